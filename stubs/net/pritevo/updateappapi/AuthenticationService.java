package net.pritevo.updateappapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the publisher's update check: reads the product id and notification title
 * that the app's daily alarm sends. The publisher's server is not part of this build, so it
 * finds no newer version and posts no notification.
 */
public class AuthenticationService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String productId = intent.getStringExtra(context.getString(R.string.bndl_product_id));
		String title = intent.getStringExtra(context.getString(R.string.bndl_noti_title));
		Log.i("AuthenticationService", "Update check for product " + productId + " ("
				+ title + "): no newer version");
	}
}
