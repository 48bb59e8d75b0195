/*
 * Lets the user pick a photo from the gallery or take one with the camera, then passes its file
 * path to LoadImage and closes. A gallery pick is turned into a file path by querying the media
 * store's DATA column. A camera shot goes to a timestamped JPEG in a temp subfolder of the public
 * Pictures folder, whose Uri is made before the capture starts. If the activity is recreated while
 * the camera app runs, the pending path is restored from the saved state and current_state
 * switches to LOW_MEMORY, so the result is read from restorepath instead of fileUri. LoadImage
 * gets the path as the bmp extra and as a file Uri, with an id of 0 for gallery or 1 for camera.
 */
package com.renvinor.mirror.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valberen.services.Banner;
import com.valberen.services.Interstitial;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ApplicationLoader extends Activity implements View.OnClickListener {

	ImageView Gallery;

	ImageView Camera;

	static File mediaStorageDir;

	public static final String New_Folder = "temp";

	public static int CAMERA_REQUEST_CODE = 101;

	public static final int MEDIA_TYPE_IMAGE = 1;

	public static final int GALLERY_REQUEST_CODE = 12;

	/**
	 * Static, so it belongs to the class rather than one instance; requestforcamera sets it, and
	 * onSaveInstanceState and onActivityResult read it.
	 */
	private static Uri fileUri;

	private String restorepath;

	public String current_state;

	public static final String LOW_MEMORY = "lowmemory";

	public static final String NON_LOW_MEMORY = "notlowmemory";
	
	Banner myBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loader);

		current_state = NON_LOW_MEMORY;

		Gallery = (ImageView) findViewById(R.id.button1);
		Gallery.setOnClickListener(this);
		Camera = (ImageView) findViewById(R.id.Camera);
		Camera.setOnClickListener(this);
		adMobAdd();
	}

	protected void onSaveInstanceState(Bundle outState) {
		// keep the pending camera output path in case the activity is killed
		if (fileUri != null) {
			String mLowMemoryPath = fileUri.getPath();
			outState.putString("my_lowMemory_path", mLowMemoryPath);
		}
		super.onSaveInstanceState(outState);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Getting here means the activity was recreated, so the camera result path must come from
		// the saved bundle; restorepath is null if no capture was pending when the state was
		// saved.
		current_state = LOW_MEMORY;

		restorepath = savedInstanceState.getString("my_lowMemory_path");
	}

	public void adMobAdd() {
		myBanner = new Banner(this, R.string.banner_ad_unit_id, R.id.admob_rl);
		new Interstitial(this,
				R.string.ins_ad_unit_id, false);
	}

	protected void onPause() {
		super.onPause();
		myBanner.pause();
	}

	protected void onResume() {
		super.onResume();
		myBanner.resume();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		myBanner.destroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			openSystemGallery();
			break;
		case R.id.Camera:
			requestforcamera();
			break;
		}

	}

	private void openSystemGallery() {
		Intent galleryintent = new Intent();
		galleryintent.setType("image/*");
		galleryintent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(
				Intent.createChooser(galleryintent, "Select Picture"),
				GALLERY_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed gallery picks fall through without starting LoadImage.
		if ((requestCode == GALLERY_REQUEST_CODE) && (resultCode == RESULT_OK)) {

			Uri selectedimage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedimage,
					filePathColumn, null, null, null);
			String filePath = null;
			if (cursor != null) {
				// getColumnIndex returns -1 when the provider has no DATA column; filePath then
				// stays null and the toast is shown instead of opening LoadImage.
				int columnIdex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIdex != -1)
					filePath = cursor.getString(columnIdex);
				cursor.close();
			}
			if (filePath == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! This picture can't be opened", Toast.LENGTH_LONG)
						.show();
				return;
			}

			Intent intent = new Intent(this, LoadImage.class);
			intent.putExtra("bmp", filePath);
			intent.putExtra("id", 0);
			intent.setData(Uri.parse("file://" + filePath));
			startActivity(intent);
			finish();

		}

		// The two state checks below never both match, because current_state holds exactly one of
		// the two constants.
		if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {

			if (current_state.equalsIgnoreCase(NON_LOW_MEMORY)) {
				String path = fileUri.getPath();
				Intent i = new Intent(this, LoadImage.class);
				i.putExtra("bmp", path);
				i.putExtra("id", 1);
				i.setData(Uri.parse("file://" + path));
				startActivity(i);
				finish();
			}

			if (current_state.equalsIgnoreCase(LOW_MEMORY)) {
				Intent i = new Intent(this, LoadImage.class);
				i.putExtra("bmp", restorepath);
				i.putExtra("id", 1);
				i.setData(Uri.parse("file://" + restorepath));
				startActivity(i);
				finish();
			}
		}

	}

	public void requestforcamera() {
		if (!isDeviceSupportCamera()) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Your device doesn't has camera", Toast.LENGTH_LONG)
					.show();
		} else {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The output file is only named here, and the camera app writes it through
			// EXTRA_OUTPUT; a null Uri means the folder could not be made.
			fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
			if (fileUri == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! The picture folder can't be made", Toast.LENGTH_LONG)
						.show();
				return;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

			// start the image capture Intent
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		}

	}

	private boolean isDeviceSupportCamera() {
		// FEATURE_CAMERA reports a rear-facing camera.
		return getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);

	}

	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	private static File getOutputMediaFile(int type) {
		// The name has one-second resolution, so captures within the same second map to the same
		// path.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		// The folder is also kept in the static mediaStorageDir.
		mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), New_Folder);
		boolean mDir = false;

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {

			mDir = mediaStorageDir.mkdirs();
			if (!mDir) {
				return null;
			}
		}

		File mediaFile;
		// Any type other than MEDIA_TYPE_IMAGE returns null, which requestforcamera handles the
		// same way as a failed mkdirs.
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}

		return mediaFile;
	}

}
