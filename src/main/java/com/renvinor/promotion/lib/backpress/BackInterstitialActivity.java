/*
 * Shows a full-screen, portrait list of promoted apps loaded from a server, and reports how it was
 * left by broadcasting the action string it was started with. onCreate reads that string from the
 * launching intent. init builds the layout in code, attaches an adapter over an empty shared list,
 * and starts LongOperation, which posts a form request off the UI thread and parses each JSON
 * array element into a BackPressModel. onPostExecute copies the results into the shared list and
 * refreshes it, or closes the screen when nothing came back. Leaving by back, by the close icon or
 * by an empty result all goes through setBroadCast.
 */
package com.renvinor.promotion.lib.backpress;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvinor.promotion.lib.BaseModel;
import com.renvinor.promotion.lib.ModelAdInterstitial;
import com.renvinor.promotion.lib.TaskPerformer;
import com.renvinor.promotion.lib.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class BackInterstitialActivity extends Activity {
	ListView myListView;
	ArrayList<BackPressModel> myServerList;
	RelativeLayout mMainRelativeLayout;
	private ImageView closeImage;
	MyAdapter mListAdapter;
	/**
	 * Mode string taken from the launching intent; it is later used as the action of the closing
	 * broadcast.
	 */
	public String current_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent myIntent = getIntent();
		// The launching intent must carry extras. A null bundle throws here, and a missing key
		// throws at the equalsIgnoreCase check below.
		current_state = myIntent.getExtras().getString(MyBackBroadCastReciver.CALLING_FROM_KEY);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// With no network and a finish-state caller, loading is skipped and the finish action is
		// broadcast at once, so the registered receiver closes the calling activity. Other modes
		// still build the screen, and the empty load then closes it.
		if (!(Util.isNetworkAvailable(BackInterstitialActivity.this)) && current_state.equalsIgnoreCase(MyBackBroadCastReciver.FINISH_STATE)) {
			Intent intent = new Intent(current_state);
			sendBroadcast(intent);
			finish();
		} else {
			init();
		}
	}

	public void init() {
		mMainRelativeLayout = new RelativeLayout(this);
		closeImage = new ImageView(this);
		myListView = new ListView(this);

		// add Text View
		TextView myTextView = new TextView(this);
		myTextView.setTextSize(15);
		myTextView.setText("Top Apps on google play store ");
		RelativeLayout.LayoutParams text = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		text.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		text.setMargins(10, 2, 2, 5);
		myTextView.setLayoutParams(text);
		mMainRelativeLayout.addView(myTextView);

		// The same list instance is handed to the adapter and filled on the UI thread from the
		// list that the background task loads, so the adapter sees the loaded items without being
		// given a new list.
		myServerList = new ArrayList<BackPressModel>();
		myServerList.clear();
		mListAdapter = new MyAdapter(this, myServerList);
		myListView.setAdapter(mListAdapter);
		myListView.setDividerHeight(15);
		myListView.setBackgroundColor(Color.WHITE);
		// Runs the load with a fresh empty list, which doInBackground fills and returns.
		// myServerList only receives the items on the UI thread in onPostExecute.
		new LongOperation().execute(new ArrayList<BackPressModel>());

		closeImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeImage.setLayoutParams(closeLayout);
		// The list below is placed under this id, so both must keep the same value.
		closeImage.setId(1001);
		mMainRelativeLayout.addView(closeImage);

		RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		listLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		listLayout.addRule(RelativeLayout.BELOW, 1001);
		myListView.setLayoutParams(listLayout);
		mMainRelativeLayout.addView(myListView);
		setContentView(mMainRelativeLayout);

		closeImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setBroadCast();
			}
		});

		myListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens the tapped app's store page by package name. The position indexes
				// myServerList directly because the adapter shows that same list in the same
				// order.
				intent.setData(Uri.parse("market://details?id="
						+ myServerList.get(position).getPkgName()));
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * The default back handling finishes this activity. Then current_state is broadcast as an
	 * action, and for FINISH_STATE the receiver finishes the caller half a second later.
	 */
	public void setBroadCast() {
		super.onBackPressed();
		Intent intent = new Intent(current_state);
		sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {
		// Routed through setBroadCast so that leaving by back also sends the broadcast.
		setBroadCast();
	}

	private class LongOperation extends AsyncTask<ArrayList<BackPressModel>, Void, ArrayList<BackPressModel>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ArrayList<BackPressModel> doInBackground(final ArrayList<BackPressModel>... params) {
			// Checked again on the worker thread. Without network, the passed-in list is returned
			// empty and unchanged.
			boolean networkStatus = Util.isNetworkAvailable(BackInterstitialActivity.this);
			try {
				if (networkStatus) {
					HttpClient promClient = new DefaultHttpClient();
					HttpPost promHttpPost = new HttpPost(
							"https://www.promo-server.example/selfpro/iconintertial/icon_intertials.php");
					List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
					// The form body has a single field, named by ModelAdInterstitial.add_id, that
					// carries the app id value.
					data.add(new BasicNameValuePair(ModelAdInterstitial.add_id, "YOUR_APP_ID"));

					promHttpPost.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
					HttpResponse response = promClient.execute(promHttpPost);
					String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					final JSONArray myServerArray = new JSONArray(result);
					for (int i = 0; i < myServerArray.length(); i++) {
						// Each element is read back as a string and parsed by TaskPerformer. The
						// cast below relies on parse returning a BackPressModel for that class.
						BaseModel baseModel = TaskPerformer.parse(myServerArray.getString(i),
								BackPressModel.class);
						BackPressModel myModel = (BackPressModel) baseModel;
						params[0].add(myModel);
					}
				}
			} catch (Exception e) {
				// A failure in the request, the JSON or the parsing is only logged. Items added
				// before it stay in the list, so a partial result is still shown.
				e.printStackTrace();
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(ArrayList<BackPressModel> result) {
			myServerList.addAll(result);
			// An empty result, from no network or a failed request, closes the screen as its close
			// button does instead of showing an empty list.
			if (myServerList.size() > 0) {
				mListAdapter.notifyDataSetChanged();
				myListView.invalidate();

			} else {
				setBroadCast();
			}

		}

	}

}
