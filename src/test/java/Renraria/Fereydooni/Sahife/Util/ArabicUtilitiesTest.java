/*
 * Tests ArabicUtilities.reshape, which replaces each letter by a presentation form chosen from the
 * letters beside it. Also tests its Context overload, which leaves text as it is until isfarsi is
 * saved as 0.
 */
package Renraria.Fereydooni.Sahife.Util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArabicUtilitiesTest {

	@Test
	public void lettersTakeTheirFormByTheirNeighbours() {
		// initial, lam-alef joined to the letter before, isolated after an alef
		assertEquals("\uFEB3\uFEFC\uFEE1", ArabicUtilities.reshape("سلام"));
		// initial, medial, final
		assertEquals("\uFE91\uFEE8\uFE96", ArabicUtilities.reshape("بنت"));
		// Persian letters
		assertEquals("\uFB94\uFB7B \uFB58\uFBFF\uFB8F", ArabicUtilities.reshape("گچ پیک"));
		// lam-alef standing alone
		assertEquals("\uFEFB", ArabicUtilities.reshape("لا"));
	}

	@Test
	public void aLetterThatJoinsOnlyBackwardsEndsTheJoining() {
		// A letter that joins only to the letter before cannot join to the next one, so the next
		// letter starts again as if at the start of a word.
		assertEquals("\uFB58\uFEAA\uFEAD", ArabicUtilities.reshape("پدر"));
		assertEquals("\uFE8D\uFE8F", ArabicUtilities.reshape("اب"));
	}

	@Test
	public void harakatKeepTheJoinAndOtherCharactersBreakIt() {
		// A haraka keeps its place in the output and is skipped when forms are chosen, so the
		// letters on either side still join.
		assertEquals("\uFE91\u064E\uFE96", ArabicUtilities.reshape("بَت"));
		// a haraka between lam and alef follows the ligature
		assertEquals("\uFEDF\uFEFC\u064E", ArabicUtilities.reshape("للَا"));
		// Digits and spaces are not letters, so a letter beside them takes its stand-alone form,
		// and Latin text passes through unchanged.
		assertEquals("\uFE8F1\uFE8F a", ArabicUtilities.reshape("ب1ب a"));
	}

	@Test
	public void reshapeWithContextFollowsTheSavedIsfarsiSetting() {
		Context app = RuntimeEnvironment.getApplication();
		// Robolectric starts each test with empty preferences, so with no isfarsi saved the text
		// comes back unshaped.
		assertEquals("سلام", ArabicUtilities.reshape("سلام", app));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("isfarsi", 0).commit();
		assertEquals("\uFEB3\uFEFC\uFEE1", ArabicUtilities.reshape("سلام", app));
	}
}
