/*
 * Robolectric tests of editing a caption on LoadImage. openEditor double-taps a caption and starts
 * EditTExt from the intent that LoadImage started; the tests then drive its size, font and colour
 * pickers and its Done button. They check that only the tapped caption changes, and that picks
 * made in one editing session do not carry into the next.
 */
package com.renvinor.TextViewEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvinor.mirror.photo.CaptionTest;
import com.renvinor.mirror.photo.LoadImage;
import com.renvinor.mirror.photo.PhotoInTest;
import com.renvinor.mirror.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: two quick downs on a caption open EditTExt, whose Done changes that caption. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.renvinor.TextViewEffects")
public class EditCaptionTest {

	static EditTExt openEditor(LoadImage li, RelativeLayout caption) {
		// Down, up, down with no clock advance falls inside the 300 ms double-tap window, so the
		// second down starts the editor.
		MyTouchListenerTest.touch(caption, MotionEvent.ACTION_DOWN, 10, 10);
		MyTouchListenerTest.touch(caption, MotionEvent.ACTION_UP, 10, 10);
		MyTouchListenerTest.touch(caption, MotionEvent.ACTION_DOWN, 10, 10);
		return Robolectric.buildActivity(EditTExt.class, shadowOf(li).getNextStartedActivity()).setup().get();
	}

	@Test
	public void doubleTapEditsTextSizeFontAndColourOfThatCaption() throws Exception {
		LoadImage li = PhotoInTest.loadImage();
		// Child 1 of a caption layout is its TextView; the first caption is kept so the test can
		// show it is left alone.
		TextView tv = (TextView) CaptionTest.addCaption(li, "First").getChildAt(1);
		RelativeLayout other = CaptionTest.addCaption(li, "Second");
		EditTExt ed = openEditor(li, other);
		EditText field = (EditText) ed.findViewById(R.id.addtext);
		assertEquals("Second", field.getText().toString());

		// Size pick 9 is asserted below to give a text size of 30 pixels.
		CaptionTest.pickSize(ed, 9);
		// The typeface is read before the font pick so the assertion can show that it changed.
		Typeface before = ((TextView) other.getChildAt(1)).getTypeface();
		CaptionTest.pickFont(ed, 5);
		CaptionTest.pickColour(ed, 0, 128, 255);
		field.setText("Edited");
		ed.findViewById(R.id.txtDone).performClick();

		TextView edited = (TextView) other.getChildAt(1);
		assertTrue(ed.isFinishing());
		// The editor's index extra must point at the edited TextView in LoadImage.tx.
		assertSame(edited, LoadImage.tx.get(ed.getIntent().getIntExtra("index", -1)));
		assertEquals("Edited", edited.getText().toString());
		assertEquals(30f, edited.getTextSize(), 0.01);
		assertEquals(Color.rgb(0, 128, 255), edited.getCurrentTextColor());
		assertNotEquals(before, edited.getTypeface());
		assertEquals("First", tv.getText().toString());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void doneWithNothingPickedKeepsSizeColourAndFontAfterAnotherEditPickedThem() throws Exception {
		LoadImage li = PhotoInTest.loadImage();
		// An earlier session picks font and colour and confirms. The later session on another
		// caption picks nothing, and its Done must leave that caption's size, colour and typeface
		// as they were.
		EditTExt earlier = openEditor(li, CaptionTest.addCaption(li, "Picked"));
		CaptionTest.pickFont(earlier, 5);
		CaptionTest.pickColour(earlier, 0, 128, 255);
		earlier.findViewById(R.id.txtDone).performClick();
		TextView tv = (TextView) CaptionTest.addCaption(li, "Keep").getChildAt(1);
		float size = tv.getTextSize();
		int colour = tv.getCurrentTextColor();
		Typeface font = tv.getTypeface();
		openEditor(li, (RelativeLayout) tv.getParent()).findViewById(R.id.txtDone).performClick();

		assertEquals(size, tv.getTextSize(), 0.01);
		assertEquals(colour, tv.getCurrentTextColor());
		assertSame(font, tv.getTypeface());
	}
}
