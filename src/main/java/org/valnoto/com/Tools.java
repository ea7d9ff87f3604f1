/*
 * Reports as an int, 1 or 0, whether the active network is connected, using ConnectivityManager's
 * active NetworkInfo.
 */
package org.valnoto.com;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {

	/**
	 * 1 when a network is connected, 0 otherwise.
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, so the check returns 0 without
		// calling isConnected.
		return info != null && info.isConnected() ? 1 : 0;
	}
}
