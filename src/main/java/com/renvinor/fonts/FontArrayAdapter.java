/*
 * Binds parallel arrays of display text and font asset paths to list rows. Each row shows the text
 * at its position, drawn in the typeface loaded from the asset path at the same position.
 */
package com.renvinor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvinor.mirror.photo.R;

public class FontArrayAdapter extends ArrayAdapter<String> {
	private final Context context;

	/**
	 * Read by position alongside fontPath, so both arrays must be at least as long as the row
	 * count the superclass derives from values.
	 */
	private final String[] values;
	private final String[] fontPath;

	public FontArrayAdapter(Context context, String[] values, String[] fontsPath) {
		super(context, R.layout.fonts_list_row, values);
		this.context = context;
		this.values = values;
		this.fontPath = fontsPath;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so nothing from a
		// previous row carries over.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.fonts_list_row, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.fontTV);
		String fontPathString = fontPath[position];
		Log.d("check", "fontPathString " + fontPathString);
		// The Typeface is created from the asset on every getView call, so scrolling reloads
		// fonts. A path missing from assets makes createFromAsset throw instead of falling back to
		// a default font.
		Typeface type = Typeface.createFromAsset(getContext().getAssets(),
				fontPathString);
		textView.setText(values[position]);
		// The single-argument setTextSize is in scaled pixels, so 35 follows the user's font-size
		// setting.
		textView.setTextSize(35);
		textView.setTypeface(type);
		return rowView;
	}
}
