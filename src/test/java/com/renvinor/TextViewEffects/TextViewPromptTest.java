/*
 * Opens LoadImage on the test photo, shows the dialog that TextViewPrompt.ShowEditTextPopup
 * builds, types into its EditText and presses the positive button. It then checks that one caption
 * layout was appended to rltop and that its TextView really paints black glyphs. Touches on the
 * caption are expected to show its first child and to move it by layout margins. A second tap is
 * expected to start EditTExt, whose Done writes new text back into the same TextView.
 */
package com.renvinor.TextViewEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvinor.mirror.photo.LoadImage;
import com.renvinor.mirror.photo.PhotoInTest;
import com.renvinor.mirror.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: the text prompt dialog adds a caption that shows, drags and edits by double tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.renvinor.TextViewEffects")
public class TextViewPromptTest {

	@Test
	public void doneAddsCaptionWhoseTextShowsDragsAndEdits() throws Exception {
		LoadImage li = PhotoInTest.loadImage();
		RelativeLayout rltop = (RelativeLayout) li.findViewById(R.id.rltop);
		// The count before the dialog is the index the new caption should take, whatever children
		// the layout already holds.
		int before = rltop.getChildCount();
		// The dialog's custom view is expected to be the EditText that the next line fills in.
		AlertDialog d = TextViewPrompt.ShowEditTextPopup(li, rltop, (LinearLayout) li.findViewById(R.id.llsend),
				(ImageView) li.findViewById(R.id.imageView3), (Button) li.findViewById(R.id.save)).show();
		((EditText) shadowOf(d).getView()).setText("Prompted");
		// The positive button's handler is what should append the caption.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs any work the click posted to the main looper, so the assertions below see the
		// finished caption.
		ShadowLooper.idleMainLooper();

		assertEquals(before + 1, rltop.getChildCount());
		// Caption layout as the assertions read it: child 0 is the part whose visibility a touch
		// changes, and child 1 is the TextView.
		RelativeLayout caption = (RelativeLayout) rltop.getChildAt(before);
		TextView tv = (TextView) caption.getChildAt(1);
		assertEquals("Prompted", tv.getText().toString());
		// The bitmap takes the caption's laid-out size, so a caption that was never measured has
		// width or height 0 and createBitmap throws.
		Bitmap drawn = Bitmap.createBitmap(caption.getWidth(), caption.getHeight(), Bitmap.Config.ARGB_8888);
		caption.draw(new Canvas(drawn));
		int textPixels = 0;
		// Only the TextView's bounds are scanned, clipped to the bitmap. A single pixel exactly
		// equal to opaque black shows that glyphs were drawn, not only laid out.
		for (int x = tv.getLeft(); x < Math.min(tv.getRight(), drawn.getWidth()); x++)
			for (int y = tv.getTop(); y < Math.min(tv.getBottom(), drawn.getHeight()); y++)
				if (drawn.getPixel(x, y) == Color.BLACK)
					textPixels++;
		assertTrue("text pixels " + textPixels, textPixels > 0);
		// The test's touch helper sends the events; the DOWN at (20, 20) is expected to make child
		// 0 visible.
		MyTouchListenerTest.touch(caption, MotionEvent.ACTION_DOWN, 20, 20);
		assertEquals(View.VISIBLE, caption.getChildAt(0).getVisibility());
		// The test expects the margins to move by the drag delta from a start of 0: 60 - 20 = 40
		// left and 90 - 20 = 70 top.
		MyTouchListenerTest.touch(caption, MotionEvent.ACTION_MOVE, 60, 90);
		assertEquals(40, ((RelativeLayout.LayoutParams) caption.getLayoutParams()).leftMargin);
		assertEquals(70, ((RelativeLayout.LayoutParams) caption.getLayoutParams()).topMargin);

		MyTouchListenerTest.touch(caption, MotionEvent.ACTION_DOWN, 100, 70); // a second down, on the text
		// The intent LoadImage started is reused, so EditTExt receives whatever extras the caption
		// passed it.
		EditTExt ed = Robolectric.buildActivity(EditTExt.class, shadowOf(li).getNextStartedActivity()).setup().get();
		((EditText) ed.findViewById(R.id.addtext)).setText("Edited");
		ed.findViewById(R.id.txtDone).performClick();
		// Success means the existing TextView object changed; no new caption is added.
		assertEquals("Edited", tv.getText().toString());
	}
}
