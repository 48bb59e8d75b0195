/*
 * Shows a list of nine identical sample strings, each drawn in a different asset font through
 * FontArrayAdapter. Tapping a row stores that font's asset path in the launching intent under
 * "fontPath", sets result code 1 and finishes. Back presses do nothing, so the screen closes only
 * by picking a font.
 */
package com.renvinor.fonts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvinor.mirror.photo.R;

public class SetFontActivity extends Activity implements AdapterView.OnItemClickListener {
	ListView mFont_ListView;

	/**
	 * Nine entries, matching fontPath one-to-one by position; the adapter indexes both arrays with
	 * the same row position.
	 */
	static final String[] fontName = { "Text Like this", "Text Like this",
			"Text Like this", "Text Like this", "Text Like this",
			"Text Like this", "Text Like this", "Text Like this",
			"Text Like this"

	};
	String[] fontPath = {"fonts/arial.ttf", "fonts/ARLRDBD.TTF" , "fonts/BASKVILL.TTF" , "fonts/BirchStd.otf" , "fonts/BRADHITC.TTF" , "fonts/CASTELAR.TTF" , "fonts/CHILLER.TTF" , "fonts/GOTHIC.TTF" , "fonts/ITCBLKAD.TTF" }; 
			
	private final int RETURN_REQUEST_CODE = 2;
	private static final int FONT_SELECT_REQUEST = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setdefaultValue, which looks up the list view in this layout.
		setContentView(R.layout.setfont_activity);

		// Must run before the listener is attached, because mFont_ListView stays null until this
		// assigns it.
		setdefaultValue();
		mFont_ListView.setOnItemClickListener(this);
	}

	private void setdefaultValue() {
		mFont_ListView = (ListView) findViewById(R.id.lvChoosefont);
		FontArrayAdapter adapter = new FontArrayAdapter(this, fontName,
				fontPath);
		mFont_ListView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		
		// The clicked position indexes fontPath directly, so the row order must match the array
		// order.
		String fontString = fontPath[position];
		Log.d("check", "" + fontString);
		// Reuses the intent that started this activity as the result data, so any extras the
		// caller sent come back alongside fontPath.
		Intent i = getIntent();
		Log.d("check", "OnItemClick");
		i.putExtra("fontPath", fontString);
		// Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller must check
		// for 1.
		setResult(1, i);
		finish();

	}

	// Back is ignored; the screen closes only when a font is picked
	@Override
	public void onBackPressed() {
		
	}
}
