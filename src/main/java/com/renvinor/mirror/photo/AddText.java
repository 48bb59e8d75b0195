/*
 * Collects a line of text and its styling for a caller that started this activity for a result.
 * The size spinner dialog, the font picker activity and the color picker each write one static
 * field. The done button reads those fields, fills in a default for any that is still unset, and
 * returns them with the typed text in the result intent. The listeners live in a static nested
 * class, so they reach the activity, its context and the text field only through static fields
 * that onCreate assigns before any button can be pressed.
 */
package com.renvinor.mirror.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.renvinor.fonts.SetFontActivity;
import com.valberen.services.Banner;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AddText extends Activity {

	static int Color_value = 0;

	Button size;

	Button font;

	Button color;

	Button done;

	/**
	 * These style fields are static, so a value chosen in one session stays set when the activity
	 * is opened again in the same process; null, 0 or 0.0 counts as unset and makes done send a
	 * default.
	 */
	static String txtfont;

	static int txtcolor;

	static float txtsize;

	static AmbilWarnaDialog dialog;

	static EditText addtext;

	private static final int FONT_SELECT_REQUEST = 1;

	private static final int REQUEST_TEXT_ACTIVITY = 2;

	static Context ctx;

	static Activity act;
	
	Banner myBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_layout);
		setTitle("Add Text");
		// The static listeners have no reference of their own to this activity, so ctx and act
		// must be set here before any of them runs.
		ctx = this;
		act = this;

		addtext = (EditText) findViewById(R.id.addtext);
		size = (Button) findViewById(R.id.txtSize);
		font = (Button) findViewById(R.id.txtFont);
		color = (Button) findViewById(R.id.txtColor);
		done = (Button) findViewById(R.id.txtDone);
		size.setOnClickListener(ClickListeners.size);
		font.setOnClickListener(ClickListeners.font);
		color.setOnClickListener(ClickListeners.color);
		done.setOnClickListener(ClickListeners.done);

		// The picker is built once, with blue as its starting color, and the same dialog is shown
		// on every color button press.
		dialog = new AmbilWarnaDialog(this, Color.BLUE,
				ClickListeners.ColorPicker_listener);
		
		adMobAdd();
	}

	public void adMobAdd(){
		myBanner = new Banner(this, R.string.banner_ad_unit_id, R.id.admob_rl);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FONT_SELECT_REQUEST) {

			// get selected typeface filename, falling back to the default font

			txtfont = data.getStringExtra("fontPath");

			if (txtfont == null) {

				txtfont = "fonts/arial.ttf";

			}

		}
	}

	static class ClickListeners {

		static View.OnClickListener size = new View.OnClickListener() {

			public void onClick(View v) {

				AlertDialog.Builder al = new AlertDialog.Builder(ctx);

				al.setTitle("Select Font Size");

				final Spinner sp = new Spinner(ctx);

				final String sfont[] = { "12", "14", "16", "18", "20", "22",
						"24", "26", "28", "30", "32", "34" };

				ArrayAdapter<String> ad = new ArrayAdapter<String>(ctx,
						android.R.layout.simple_list_item_1, sfont);

				sp.setAdapter(ad);

				al.setView(sp);

				al.setPositiveButton("Set", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// The selected position indexes sfont directly, so choosing "18" at
						// position 3 sets txtsize to 18.0f.
						int pos = sp.getSelectedItemPosition();

						txtsize = Float.parseFloat(sfont[pos]);

						Log.d("check", "" + sp.getSelectedItem());

					}

				});

				al.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,int which) {

							}

						});

				al.show();

			}

		};

		static View.OnClickListener font = new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(ctx, SetFontActivity.class);
				act.startActivityForResult(i, FONT_SELECT_REQUEST);

			}

		};

		static View.OnClickListener color = new View.OnClickListener() {


			public void onClick(View v) {

				dialog.show();

			}

		};

		static View.OnClickListener done = new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent();
				// A size of zero means nothing was picked, so 19 is sent; picking 24 sends 24.0f
				// instead.
				if (txtsize == 0.0f) {
					i.putExtra("size", 19f);
				} else {
					i.putExtra("size", txtsize);
				}
				// Zero means no color was picked, so black is sent; a picked color whose int value
				// is 0 is also replaced by black.
				if (txtcolor == 0) {
					i.putExtra("color", Color.BLACK);
				} else {
					i.putExtra("color", txtcolor);
				}
				if (txtfont == null) {
					i.putExtra("font", "fonts/arial.ttf");
				} else {
					i.putExtra("font", txtfont);
				}

				i.putExtra("text", addtext.getText().toString());

				Log.d("check", "size:" + txtsize + "," + "Color:" + txtcolor
						+ "," + "Font:" + txtfont);
				// The caller receives REQUEST_TEXT_ACTIVITY (2) as the result code, not RESULT_OK,
				// together with the size, color, font and text extras.
				act.setResult(REQUEST_TEXT_ACTIVITY, i);
				act.finish();

			}

		};

		static AmbilWarnaDialog.OnAmbilWarnaListener ColorPicker_listener = new AmbilWarnaDialog.OnAmbilWarnaListener() {

			// Stores the chosen ARGB int for done to read; onCancel leaves any earlier choice in
			// place.
			public void onOk(AmbilWarnaDialog dialog, int color) {

				txtcolor = color;
				Log.d("check", "" + txtcolor);

			}

			public void onCancel(AmbilWarnaDialog dialog) {

			}

		};

	};

}
