/*
 * Starts the Robolectric application, which must be MyApplication, and checks the alarm it
 * schedules. The alarm must repeat daily, and its PendingIntent must broadcast to the update
 * receiver with product id 30 and the update notification title. That receiver's log line must
 * then show that both values arrived.
 */
package Renraria.Fereydooni.Sahife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startSchedulesDailyUpdateCheckThatReachesTheReceiver() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Only the next scheduled alarm is read, so this check needs the daily alarm to be the
		// first one the app schedules.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

		alarm.operation.send();
		// The broadcast sent through the PendingIntent is delivered on the main looper, so the
		// looper must be idled before the receiver has logged anything.
		shadowOf(Looper.getMainLooper()).idle();

		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("net.pritevo.updateappapi.AuthenticationService",
				sent.getComponent().getClassName());
		assertEquals("30", sent.getStringExtra(app.getString(R.string.bndl_product_id)));
		String title = app.getString(R.string.txt_notification_update_title);
		assertEquals(title, sent.getStringExtra(app.getString(R.string.bndl_noti_title)));
		boolean received = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AuthenticationService")) {
			// Any line under this tag that carries both the product id and the title counts, so
			// other lines from the same tag do not fail the test.
			received |= item.msg.contains("product 30") && item.msg.contains(title);
		}
		assertTrue(received);
	}
}
