package com.renvinor.TextViewEffects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: the text prompt dialog adds a draggable caption to the layout it is given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewPromptTest {

	@Test
	public void doneAddsDraggableCaptionToTheLayout() throws Exception {
		LoadImage li = PhotoInTest.loadImage();
		RelativeLayout rltop = (RelativeLayout) li.findViewById(R.id.rltop);
		int before = rltop.getChildCount();
		AlertDialog d = TextViewPrompt.ShowEditTextPopup(li, rltop, (LinearLayout) li.findViewById(R.id.llsend),
				(ImageView) li.findViewById(R.id.imageView3), (Button) li.findViewById(R.id.save)).show();
		((EditText) shadowOf(d).getView()).setText("Prompted");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(before + 1, rltop.getChildCount());
		RelativeLayout caption = (RelativeLayout) rltop.getChildAt(before);
		assertEquals("Prompted", ((TextView) caption.getChildAt(1)).getText().toString());
		MyTouchListenerTest.touch(caption, MotionEvent.ACTION_DOWN, 20, 20);
		assertEquals(View.VISIBLE, caption.getChildAt(0).getVisibility());
		MyTouchListenerTest.touch(caption, MotionEvent.ACTION_MOVE, 60, 90);
		assertEquals(40, ((RelativeLayout.LayoutParams) caption.getLayoutParams()).leftMargin);
		assertEquals(70, ((RelativeLayout.LayoutParams) caption.getLayoutParams()).topMargin);
	}
}
