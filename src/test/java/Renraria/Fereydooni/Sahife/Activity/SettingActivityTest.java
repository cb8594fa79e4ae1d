/*
 * Robolectric test of the settings screen. Each of four sample views, clicked on a freshly set-up
 * activity, must store isfarsi and font in the default shared preferences, finish the screen and
 * start MainSahifeActivity. Pressing back must also finish and start MainSahifeActivity, with no
 * saved values checked.
 */
package Renraria.Fereydooni.Sahife.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Renraria.Fereydooni.Sahife.R;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void eachSampleSavesItsChoiceAndOpensANewMenu() {
		int[] samples = { R.id.textq1, R.id.textq2, R.id.textq3, R.id.textq4 };
		// Row i holds the isfarsi and font values expected after clicking samples[i]; for example,
		// textq3 gives isfarsi 1 and font 2.
		int[][] saved = { { 1, 1 }, { 0, 1 }, { 1, 2 }, { 0, 2 } };
		for (int i = 0; i < samples.length; i++) {
			// A new activity is built for each sample because each click finishes the one it was
			// made on. Preferences are not cleared between rounds, so each pair of values must
			// overwrite the last.
			SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
			setting.findViewById(samples[i]).performClick();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
			assertEquals(saved[i][0], prefs.getInt("isfarsi", -1));
			assertEquals(saved[i][1], prefs.getInt("font", -1));
			assertTrue(setting.isFinishing());
			assertEquals(MainSahifeActivity.class.getName(), shadowOf(setting)
					.getNextStartedActivity().getComponent().getClassName());
		}

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.onBackPressed();
		assertTrue(setting.isFinishing());
		assertEquals(MainSahifeActivity.class.getName(), shadowOf(setting)
				.getNextStartedActivity().getComponent().getClassName());
	}
}
