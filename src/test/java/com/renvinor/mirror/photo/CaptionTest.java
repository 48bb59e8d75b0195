/*
 * Drives captions from LoadImage's Text button through AddText and back: AddText is started,
 * filled in, finished, and its result handed to LoadImage by hand. pickSize, pickColour and
 * pickFont need only an Activity with the txtSize, txtColor and txtFont buttons, so they also
 * serve EditTExt. The tests check that picked size, colour and font reach the new caption's
 * TextView, and that with nothing picked the defaults are size 19, black and the Arial asset.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvinor.fonts.SetFontActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1 and 2 of the captions: LoadImage's Text button, AddText, SetFontActivity. Helpers serve the other caption tests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionTest {

	/** Text button: the AddText screen LoadImage starts for a result. */
	public static AddText openAddText(LoadImage li) {
		// The click is expected to start AddText, and the next line takes that started intent from
		// the shadow.
		li.findViewById(R.id.savenew).performClick();
		// Building AddText from LoadImage's own intent gives it the same extras the real launch
		// would carry.
		return Robolectric.buildActivity(AddText.class, shadowOf(li).getNextStartedActivity()).setup().get();
	}

	/** Done in AddText, its result handed back to LoadImage; returns the caption added to rltop. */
	public static RelativeLayout done(LoadImage li, AddText at) {
		// Done must finish AddText, which the next assertion checks.
		at.findViewById(R.id.txtDone).performClick();
		assertTrue(at.isFinishing());
		// receiveResult delivers AddText's result code and intent to LoadImage's onActivityResult.
		// The request code is matched through the intent AddText was started with.
		shadowOf(li).receiveResult(at.getIntent(), shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
		ViewGroup rltop = (ViewGroup) li.findViewById(R.id.rltop);
		// The caption is taken as rltop's last child, so done() relies on the result handler
		// appending to the end.
		return (RelativeLayout) rltop.getChildAt(rltop.getChildCount() - 1);
	}

	/**
	 * Open, type, Done in one call; returns the caption that was added.
	 */
	public static RelativeLayout addCaption(LoadImage li, String text) {
		AddText at = openAddText(li);
		((EditText) at.findViewById(R.id.addtext)).setText(text);
		return done(li, at);
	}

	/** Size button, spinner moved to pos, Set (AddText and EditTExt share the layout). */
	public static void pickSize(Activity a, int pos) {
		// The size dialog is expected to show a Spinner as its custom view.
		a.findViewById(R.id.txtSize).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) shadowOf(d).getView()).setSelection(pos);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's work can be posted, so the looper is run before the caller reads
		// the chosen size.
		ShadowLooper.idleMainLooper();
	}

	/** Colour button, the picker's bars set to r, g, b, OK. */
	public static void pickColour(Activity a, int r, int g, int b) {
		// The colour dialog's view is expected to hold SeekBars for red, green and blue at
		// children 1, 2 and 3.
		a.findViewById(R.id.txtColor).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup bars = (ViewGroup) shadowOf(d).getView();
		((SeekBar) bars.getChildAt(1)).setProgress(r);
		((SeekBar) bars.getChildAt(2)).setProgress(g);
		((SeekBar) bars.getChildAt(3)).setProgress(b);
		// The colour is read from the bars' progress when OK is pressed, so the bars must be set
		// first.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Font button, row tapped in SetFontActivity, its result handed back; returns SetFontActivity. */
	public static SetFontActivity pickFont(Activity a, int row) {
		a.findViewById(R.id.txtFont).performClick();
		// The Font button starts SetFontActivity for a result; this request carries the request
		// code used below.
		Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
		SetFontActivity fonts = Robolectric.buildActivity(SetFontActivity.class, req).setup().get();
		((ListView) fonts.findViewById(R.id.lvChoosefont)).performItemClick(null, row, row);
		// SetFontActivity's chosen font goes back to the activity that asked, as the system would
		// deliver it.
		shadowOf(a).receiveResult(req, shadowOf(fonts).getResultCode(), shadowOf(fonts).getResultIntent());
		return fonts;
	}

	@Test
	public void addsCaptionInPickedSizeColourAndFont() throws Exception {
		LoadImage li = PhotoInTest.loadImage();
		AddText at = openAddText(li);
		((EditText) at.findViewById(R.id.addtext)).setText("Hello");
		// Spinner position 3 is expected to give a text size of 18 px.
		pickSize(at, 3);
		SetFontActivity fonts = pickFont(at, 2);
		ListView list = (ListView) fonts.findViewById(R.id.lvChoosefont);
		// Nine font rows, each expected to render in its own loaded typeface rather than the
		// default.
		assertEquals(9, list.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			Typeface face = ((TextView) list.getAdapter().getView(i, null, list)).getTypeface();
			assertNotNull(face);
			assertNotEquals(Typeface.DEFAULT, face);
		}
		pickColour(at, 200, 10, 30);
		RelativeLayout caption = done(li, at);

		// Row 2 of the list is expected to send the asset path fonts/BASKVILL.TTF.
		assertEquals("fonts/BASKVILL.TTF", shadowOf(at).getResultIntent().getStringExtra("font"));
		TextView tv = (TextView) caption.getChildAt(1);
		assertEquals("Hello", tv.getText().toString());
		assertEquals(18f, tv.getTextSize(), 0.01);
		assertEquals(Color.rgb(200, 10, 30), tv.getCurrentTextColor());
		assertNotEquals(Typeface.DEFAULT, tv.getTypeface());
		// The caption's first child stays hidden until the caption is touched.
		assertEquals(View.INVISIBLE, caption.getChildAt(0).getVisibility());
		// LoadImage.tx is a static list, and the new TextView must be its last entry.
		assertEquals(tv, LoadImage.tx.get(LoadImage.tx.size() - 1));
	}

	@Test
	public void doneWithNothingPickedSendsSize19BlackAndArial() throws Exception {
		// AddText keeps its choices in static fields across launches; start as a fresh process does.
		AddText.txtsize = 0;
		// Zero size, zero colour and a null font stand for nothing picked.
		AddText.txtcolor = 0;
		AddText.txtfont = null;
		LoadImage li = PhotoInTest.loadImage();
		AddText at = openAddText(li);
		((EditText) at.findViewById(R.id.addtext)).setText("Plain");
		TextView tv = (TextView) done(li, at).getChildAt(1);

		// With no font picked AddText sends the Arial asset path.
		assertEquals("fonts/arial.ttf", shadowOf(at).getResultIntent().getStringExtra("font"));
		// With no size picked the text size is expected to be 19 px.
		assertEquals(19f, tv.getTextSize(), 0.01);
		assertEquals(Color.BLACK, tv.getCurrentTextColor());
		assertEquals("Plain", tv.getText().toString());
	}
}
