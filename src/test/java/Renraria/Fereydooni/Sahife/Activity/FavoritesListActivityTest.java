/*
 * Drives the favorites screen against a real database: two bookmarked Numbers are stored, the
 * screen lists their titles in that order, a tap opens the passage, and two presses of Button01
 * around a check select and delete one favorite, after which the screen restarts itself showing
 * the rest.
 */
package Renraria.Fereydooni.Sahife.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.DataBase;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesListActivityTest {

	@Test
	public void listsOpensAndDeletesTheCheckedFavorites() {
		// Opening the helper creates and seeds the database, so Numbers 1 and 4 name seeded
		// passages; closing it before the screen starts leaves the file to the screen's own
		// connection.
		SQLiteDatabase db = new DataBase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (int number : new int[] { 1, 4 }) {
			ContentValues cv = new ContentValues();
			cv.put("Number", number);
			db.insert("Favorites", null, cv);
		}
		db.close();

		FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class)
				.setup().get();
		ListView list = (ListView) favorites.findViewById(R.id.List1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("دعای نخست: در ستایش خداوند", list.getAdapter().getItem(0));
		assertEquals("دعای سوم: در طلب آمرزش", list.getAdapter().getItem(1));
		// Position 1 holds Number 4; the Title extra keeps the stored trailing newline that the
		// list row drops.
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(favorites).getNextStartedActivity();
		assertEquals(MatnActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(4, opened.getIntExtra("Number", 0));
		assertEquals("دعای سوم: در طلب آمرزش\n", opened.getStringExtra("Title"));

		// The first press switches the list to multiple choice, the tap checks row 0 (Number 1),
		// and the second press deletes it, finishes the screen and starts it again.
		favorites.findViewById(R.id.Button01).performClick();
		assertEquals(ListView.CHOICE_MODE_MULTIPLE, list.getChoiceMode());
		list.performItemClick(null, 0, 0);
		favorites.findViewById(R.id.Button01).performClick();
		assertTrue(favorites.isFinishing());
		Intent reopened = shadowOf(favorites).getNextStartedActivity();
		assertEquals(FavoritesListActivity.class.getName(), reopened.getComponent().getClassName());

		favorites = Robolectric.buildActivity(FavoritesListActivity.class, reopened).setup().get();
		list = (ListView) favorites.findViewById(R.id.List1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("دعای سوم: در طلب آمرزش", list.getAdapter().getItem(0));
	}
}
