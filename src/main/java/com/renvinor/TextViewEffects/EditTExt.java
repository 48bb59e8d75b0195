/*
 * Activity that edits one text view's content, size, color and font, then applies the result
 * directly to that view and closes. onCreate reads the starting text, pixel size, color and list
 * position from the launching Intent, and resets the picked color and font. The static listeners
 * in ClickListeners share state with the activity through static fields, which always hold the
 * most recently created instance. The size dialog, the color dialog and the font activity (its
 * result arrives in onActivityResult) each record a choice. Done then applies each choice, or the
 * incoming value where none was made.
 */
package com.renvinor.TextViewEffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvinor.fonts.SetFontActivity;
import com.renvinor.mirror.photo.LoadImage;
import com.renvinor.mirror.photo.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The fields are static so the static listener objects can reach the running activity's views and
 * choices; the most recent onCreate overwrites them.
 */
public class EditTExt extends Activity {

	static int colorval;
	static EditText addtext;
	static EditTExt et;
	
	Button size;
	Button font;
	Button color;
	Button done;
	
	/**
	 * Zero means no size was picked in the dialog, so Done falls back to sizeval.
	 */
	int txtsize=0;
	/**
	 * Starting size in pixels, as produced by TextView.getTextSize in MyTouchListener.
	 */
	float sizeval=0;
	/**
	 * Zero means no color was picked; a picked color whose int value is 0 is treated the same way.
	 */
	static int txtcolor=0;
	static String txtfont;
	
	static Activity act;
	static AmbilWarnaDialog dialog;
	static Context ctx;
	static String text;
	static int index;
	private static final int FONT_SELECT_REQUEST = 1;
	private static final int REQUEST_TEXT_ACTIVITY=2;
	static int Color_value=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_layout);

		et=this;
		// Reset because static values would otherwise carry a previous session's color and font
		// into this one.
		txtcolor=0;
		txtfont=null;

		setTitle("Edit Text");

		addtext=(EditText)findViewById(R.id.addtext);
		size=(Button)findViewById(R.id.txtSize);
		font=(Button)findViewById(R.id.txtFont);
		color=(Button)findViewById(R.id.txtColor);
		done=(Button)findViewById(R.id.txtDone);

		//************ 	Setting Listeners 	**************************
		size.setOnClickListener(ClickListeners.size);
		font.setOnClickListener(ClickListeners.font);
		color.setOnClickListener(ClickListeners.color);
		done.setOnClickListener(ClickListeners.done);
		//***********************************************************

		dialog=new AmbilWarnaDialog(this,Color.BLUE,ClickListeners.ColorPicker_listener);

		act=this;
		ctx=act;
		
		Intent i=getIntent();

		text=i.getStringExtra("text");
		// Without extras the size defaults to 12, the color to blue and the index to 0.
		sizeval=i.getFloatExtra("size",12);
		colorval=i.getIntExtra("color",Color.BLUE);
		index=i.getIntExtra("index",0);

		addtext.setText(text);

	}

	static class ClickListeners {

		static View.OnClickListener size=new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder al=new AlertDialog.Builder(ctx);
				al.setTitle("Select Font Size");

				final Spinner sp = new Spinner(ctx);
				// Every entry is a plain number, so parseInt below cannot fail; picking position 3
				// gives txtsize 18.
				final String[] array={"12","14","16","18","20","22","24","26","28","30","32","34"};
				ArrayAdapter<String> ad=new ArrayAdapter<String>(ctx,android.R.layout.simple_list_item_1, array);
				sp.setAdapter(ad);
				al.setView(sp);

				al.setPositiveButton("Set", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						int pos=sp.getSelectedItemPosition();
						et.txtsize=Integer.parseInt(array[pos]);
						Log.d("check", ""+sp.getSelectedItem());

					}
				});
				al.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				al.show();

			}

		};

		static View.OnClickListener font =new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ctx,SetFontActivity.class);
				// The chosen font path comes back through onActivityResult under this request
				// code.
				act.startActivityForResult(i, FONT_SELECT_REQUEST);

			}
		};

		static View.OnClickListener color=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		};

		static AmbilWarnaDialog.OnAmbilWarnaListener ColorPicker_listener=new AmbilWarnaDialog.OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				txtcolor=color;
				Log.d("check", ""+txtcolor);
			}
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				
			}
		};

		static View.OnClickListener done =new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				TextView tv=LoadImage.tx.get(index);	
				// Example: an incoming 33.0 px is restored unchanged with the pixel unit, while a
				// picked 18 goes through setTextSize(float), which uses scaled sp units.
				if(et.txtsize==0)
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, et.sizeval);
				else
					tv.setTextSize(et.txtsize);

				if(txtcolor==0)
					tv.setTextColor(colorval);
				else
					tv.setTextColor(txtcolor);

				
				// The path is opened from the app's assets folder.
				if(txtfont!=null)
				{
					Typeface tp=Typeface.createFromAsset(ctx.getAssets(), txtfont);
					tv.setTypeface(tp);
				}

				if(addtext.getText()==null)
					tv.setText(text);
				else 
					tv.setText(addtext.getText());

				// Finishing is enough, since the changes were already written to the shared view.
				act.finish();
			
			}
		};	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data updates the font; resultCode is not checked.
		if(requestCode==FONT_SELECT_REQUEST && data!=null)
		{
			
			txtfont=data.getStringExtra("fontPath");
		}
	}

}
