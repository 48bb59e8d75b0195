// Stand-in for the AmbilWarna colour picker library's AmbilWarnaDialog, written for this project
// (the library is not served by the package registries). A small working picker: three seek bars.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.View;

/**
 * An AlertDialog with red, green and blue seek bars (0..255) over a preview of the colour.
 * OK hands the colour, fully opaque, to onOk; Cancel or back calls onCancel.
 */
public class AmbilWarnaDialog {
	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	final AlertDialog dialog;
	private final OnAmbilWarnaListener listener;
	private final SeekBar red, green, blue;
	private final View preview;

	/**
	 * Colour is picked here with three RGB seek bars and handed over fully opaque. The real
	 * AmbilWarna dialog picks hue on a bar and saturation and value on a square.
	 */
	public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
		this.listener = listener;
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		preview = new View(context);
		layout.addView(preview, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 3 * pad));
		red = addBar(context, layout, Color.red(color));
		green = addBar(context, layout, Color.green(color));
		blue = addBar(context, layout, Color.blue(color));
		updatePreview();

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						chosen();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						cancelled();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						cancelled();
					}
				})
				.create();
	}

	private SeekBar addBar(Context context, LinearLayout layout, int value) {
		SeekBar bar = new SeekBar(context);
		bar.setMax(255);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				updatePreview();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		layout.addView(bar);
		return bar;
	}

	private int getColor() {
		return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
	}

	private void updatePreview() {
		preview.setBackgroundColor(getColor());
	}

	private void chosen() {
		if (listener != null) {
			listener.onOk(this, getColor());
		}
	}

	private void cancelled() {
		if (listener != null) {
			listener.onCancel(this);
		}
	}

	public void show() {
		dialog.show();
	}
}
