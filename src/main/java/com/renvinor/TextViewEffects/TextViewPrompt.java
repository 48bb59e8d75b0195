/*
 * Builds the "Enter Text" dialog that adds draggable text labels to a parent layout. The arguments
 * of the latest call are kept in static fields, which the dialog callbacks read later. Pressing
 * Done wraps a new TextView and an initially hidden close icon in their own RelativeLayout. It
 * registers the icon in al and the text view in LoadImage.tx, and attaches MyTouchListener for
 * dragging and double-tap editing. The wrapper joins the parent only when the text is non-empty,
 * and the caller must show the returned builder.
 */
package com.renvinor.TextViewEffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvinor.mirror.photo.LoadImage;

import java.util.ArrayList;

public class TextViewPrompt {

	/**
	 * Uses Android's built-in close icon for each label's delete button.
	 */
	public static final int resClose=android.R.drawable.ic_menu_close_clear_cancel;
	static Activity act;
	static RelativeLayout rl;
	static Context ctx;
	static ImageView img;
	static LinearLayout send;
	static Button save;
	/**
	 * Collects every close icon created so saveClk can hide them all in one pass.
	 */
	public static  ArrayList<ImageView> al=new ArrayList<ImageView>();

	@SuppressLint("ClickableViewAccessibility") 
	public static AlertDialog.Builder ShowEditTextPopup(Activity act,RelativeLayout rl,LinearLayout send,ImageView giant, Button save)
	{
		TextViewPrompt.act=act;
		ctx=act;
		TextViewPrompt.rl=rl;
		img=giant;
		TextViewPrompt.send=send;
		TextViewPrompt.save=save;

		// ClickListenersList is an inner class, so a throwaway outer instance is created just to
		// build it.
		TextViewPrompt.send.setOnClickListener(new TextViewPrompt().new ClickListenersList().sendclk);

		AlertDialog.Builder al=new AlertDialog.Builder(act);
		al.setTitle("Enter Text");
		final EditText et=new EditText(act);
		al.setView(et);

		al.setPositiveButton("Done", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				TextView tv=new TextView(ctx);
				// This local wrapper shadows the static rl; TextViewPrompt.rl below still names
				// the parent layout.
				final RelativeLayout rl=new RelativeLayout(ctx);
				final ImageView imgv=new ImageView(ctx);
				imgv.setImageResource(resClose);
				imgv.setPadding(0,0,10,10);

				rl.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						Toast.makeText(ctx, "Hogya", Toast.LENGTH_LONG).show();
						return true;
					}
				});
				// Any touch on the icon removes the whole wrapper from the parent. The icon only
				// receives touches while it is visible, which MyTouchListener arranges on touch
				// down.
				imgv.setOnTouchListener( new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						TextViewPrompt.rl.removeView(rl);
						return true;
					}
				});


				imgv.setVisibility(ImageView.INVISIBLE);
				tv.setText(et.getText());
				tv.setTextColor(Color.BLACK);
				rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// The text sits in a fixed 150 by 50 pixel box, offset 50 pixels from the
				// wrapper's top and left.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(150, 50);
				layoutParams.leftMargin = 50;
				layoutParams.topMargin = 50;
				layoutParams.bottomMargin = -250;
				layoutParams.rightMargin = -250;
				tv.setLayoutParams(layoutParams);

				// The icon and the text view are registered even when empty input keeps the
				// wrapper out of the parent.
				TextViewPrompt.al.add(imgv);
				rl.addView(imgv);
				rl.addView(tv);
				LoadImage.tx.add(tv);

				// An empty entry adds nothing visible.
				if(et.getText().length()>=1)
					TextViewPrompt.rl.addView(rl);
				
				TextViewPrompt.send.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Toast.makeText(ctx, "Touched", Toast.LENGTH_LONG).show();
						return false;
					}
				});

				// The integer overload applies scaled sp units.
				tv.setTextSize(22);

				// The listener moves the wrapper it is attached to and invalidates the parent
				// layout after each touch.
				rl.setOnTouchListener(new MyTouchListener(TextViewPrompt.act,tv,TextViewPrompt.rl,imgv));

			}
		});

		al.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Returned unshown, so the caller decides when to call show().
		return al;

	}


	class ClickListenersList{

		/**
		 * Hides every registered close icon, for example before saving the image.
		 */
		View.OnClickListener saveClk=new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				for(int i=0;i<al.size();i++)
				{
					al.get(i).setVisibility(ImageView.INVISIBLE);
				}
			}
		};

		View.OnClickListener sendclk=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ctx, "Hogaya", Toast.LENGTH_LONG).show();

			}
		};
	}

}
