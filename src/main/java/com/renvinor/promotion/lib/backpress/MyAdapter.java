/*
 * Feeds the promoted-app list into the ListView, building one horizontal row per entry with its
 * icon, loaded through ImageLoader, beside its description on a gray background. It reads the list
 * it was given on every call, so items the activity adds appear after notifyDataSetChanged.
 */
package com.renvinor.promotion.lib.backpress;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<BackPressModel> listUrl;
	public ImageLoader imageLoader;

	public MyAdapter(Activity context, ArrayList<BackPressModel> listOfUrl) {
		activity = context;
		listUrl = listOfUrl;
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return listUrl.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model; callers that need the item index the
		// list directly, as the activity's click handler does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is built on every call and convertView is not reused, so each call also starts
		// a new icon load.
		LinearLayout myView = new LinearLayout(activity);
		myView.setOrientation(LinearLayout.HORIZONTAL);
		myView.setPadding(15, 15, 15, 15);

		ImageView imageView = new ImageView(activity);
		imageLoader.DisplayImage(listUrl.get(position).getUrl(), activity, imageView);
		imageView.setId(position);

		TextView mTextView = new TextView(activity);
		mTextView.setTextColor(Color.BLACK);
		mTextView.setTextSize(17);
		mTextView.setPadding(15, 15, 15, 15);
		// Descriptions longer than two lines are cut off.
		mTextView.setMaxLines(2);
		mTextView.setText(listUrl.get(position).getDesc());

		myView.addView(imageView);
		myView.addView(mTextView);
		myView.invalidate();
		setShap(myView);
		return myView;
	}

	public void setShap(View view) {
		ShapeDrawable footerBackground = new ShapeDrawable();
		// only the top corners are rounded
		float[] outerRadii = new float[] { 10, 10, 10, 10, 0, 0, 0, 0 };

		footerBackground.setShape(new RoundRectShape(outerRadii, null, null));
		int bgcolor = Color.GRAY;
		footerBackground.getPaint().setColor(bgcolor);
		view.setBackgroundDrawable(footerBackground);
	}

}
