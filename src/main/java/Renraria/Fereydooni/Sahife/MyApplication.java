/*
 * On each process start, sets up error logging, then schedules a daily wake-up alarm that
 * broadcasts to AuthenticationService with a product id and notification title; any failure is
 * logged instead of stopping startup.
 */
package Renraria.Fereydooni.Sahife;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import net.pritevo.logApi.logError;
import net.pritevo.updateappapi.AuthenticationService;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		try {
			super.onCreate();

			
			// log error
			logError.getInstance().initialize(getApplicationContext());
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent setalarmIntent = new Intent();
			setalarmIntent.putExtra(getString(R.string.bndl_product_id),
					 "30");
			setalarmIntent.putExtra(getString(R.string.bndl_noti_title),
					getString(R.string.txt_notification_update_title));
			setalarmIntent.setClass(getApplicationContext(),
					AuthenticationService.class);
			// The fixed request code and FLAG_UPDATE_CURRENT make repeated starts reuse one
			// PendingIntent, updating its extras.
			PendingIntent pi = PendingIntent.getBroadcast(
					getApplicationContext(), 95123, setalarmIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// A trigger time of 0 is already past, so the first broadcast fires at once.
			am.setRepeating(AlarmManager.RTC_WAKEUP, 0, AlarmManager.INTERVAL_DAY, pi); 
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}
	}

}
