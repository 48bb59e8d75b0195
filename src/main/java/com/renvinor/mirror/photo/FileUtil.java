package com.renvinor.mirror.photo;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	private static final String PREFIX_IMG = "IMG_";
	private static final String PREFIX_VID = "VID_";

	private static final String ExtJPEG = ".jpg";
	private static final String ExtMp4 = ".mp4";

	private static final boolean ENABLE_LOG = false;
	private static final String TAG = FileUtil.class.getSimpleName();

	/** Create a file Uri for saving an image or video */
	public static Uri getOutputMediaFileUri(int type, String folderName) {

		File file = getOutputMediaFile(type, folderName);
		return file == null ? null : Uri.fromFile(file);
	}

	/** Create a File for saving an image or video */
	public static File getOutputMediaFile(int type, String folderName) {

		// A null folder name falls back to PhotoHoldingFrame at the root of external storage, not
		// under Pictures.
		if (folderName == null) {
			folderName = "PhotoHoldingFrame";
		}
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.
		File mediaStorageDir = getOutputFolderName(folderName);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		// Stays null, and null is returned, for any type other than image or video.
		File mediaFile = null;
		if (type == MEDIA_TYPE_IMAGE) {

			mediaFile = new File(mediaStorageDir.getPath() + File.separator + PREFIX_IMG + timeStamp
					+ ExtJPEG);

		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + PREFIX_VID + timeStamp + ExtMp4);

		} else {
			return null;
		}

		return mediaFile;
	}

	public static File getOutputFolderName(String foldername) {

		File mediaStorageDir = Environment.getExternalStorageDirectory();
		File folderDir = new File(mediaStorageDir, foldername);
		return folderDir;
	}

	@SuppressWarnings("unused")
	public static class JpegFileFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String filename) {

			// The match is case-sensitive and checks the suffix only, so .JPG and .jpeg files are
			// rejected.
			return filename.endsWith(ExtJPEG);
		}
	}

}
