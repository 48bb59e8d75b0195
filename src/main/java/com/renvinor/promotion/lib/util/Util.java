package com.renvinor.promotion.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network, package and bitmap helpers shared by the promotion views and services.
 */
public class Util {

	/**
	 * True when there is an active network that is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without the service there is no network to report.
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when the package is installed; a null package counts as not installed.
	 */
	public static boolean isPackageInstalled(Context context, String pkg) {
		if (pkg == null)
			return false;
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Blocking download; call it off the UI thread. Returns null on any failure.
	 */
	public static Bitmap downloadBitmapFromURL(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			try {
				// decodeStream gives null for data that is not an image, so null also covers bad
				// content.
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a failed connection, yields null.
			return null;
		} finally {
			// Runs on success too, after the stream is closed.
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * Writes the bitmap as PNG to the app's private folder (context.getDir) under the given file
	 * name, replacing any earlier file. Returns its absolute path, or null on failure.
	 */
	public static String saveBitmapInAppDir(Context context, Bitmap bitmap, String folder, String file) {
		FileOutputStream out = null;
		try {
			// getDir creates the folder if it is missing, and the stream overwrites any existing
			// file of that name.
			File imageFile = new File(context.getDir(folder, Context.MODE_PRIVATE), file);
			out = new FileOutputStream(imageFile);
			// A failed compress returns null, and the finally block still closes the stream.
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
				return null;
			out.flush();
			return imageFile.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
