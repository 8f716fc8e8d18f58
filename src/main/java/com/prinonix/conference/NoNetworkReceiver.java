/*
 * Watches connectivity broadcasts and opens DialogActivity when the extra reports that the device
 * has no connectivity at all; a missing extra counts as connected.
 */
package com.prinonix.conference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NoNetworkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean noConnectivity = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);// no
																	// connectivity
		if (noConnectivity) {// if the device has no connection, start DialogActivity
			Intent i = new Intent(context, DialogActivity.class);
			// The receiver's context need not be an Activity, and Android needs this flag to start
			// an activity from one.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
