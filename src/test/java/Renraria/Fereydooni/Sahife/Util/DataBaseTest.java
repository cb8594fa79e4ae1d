/*
 * Opens the app's DataBase helper on a fresh Robolectric file system, so the creation path runs.
 * Then checks the seed rows of Data, LastNumber and Trans, and checks that Favorites accepts a
 * Number.
 */
package Renraria.Fereydooni.Sahife.Util;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

	@Test
	public void createsTheTablesAndSeedRowsAsTheScreensReadThem() {
		SQLiteDatabase db = new DataBase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		Cursor data = db.query("Data", new String[] { "Title", "Id", "Text" }, null, null, null,
				null, null);
		// Four seed rows: the third has a title but empty text, and the first row's text splits
		// into four lines.
		assertEquals(4, data.getCount());
		data.moveToPosition(2);
		assertEquals("بخش دوم", data.getString(0));
		assertEquals("", data.getString(2));
		data.moveToFirst();
		String[] lines = data.getString(2).split("\n");
		assertEquals(4, lines.length);
		assertEquals("به نام خداوند بخشنده مهربان", lines[1]);
		data.close();

		Cursor last = db.query("LastNumber", null, null, null, null, null, null);
		last.moveToNext();
		// Columns are read by position, so the column order of these tables is part of what is
		// checked: LastNumber starts at 1 and 1, Trans at 1 and 0.
		assertEquals(1, last.getInt(0));
		assertEquals(1, last.getInt(1));
		last.close();
		Cursor trans = db.query("Trans", null, null, null, null, null, null);
		trans.moveToNext();
		assertEquals(1, trans.getInt(0));
		assertEquals(0, trans.getInt(1));
		trans.close();

		db.execSQL("INSERT INTO Favorites (Number) VALUES (4)");
		Cursor favorites = db.query("Favorites", null, null, null, null, null, null);
		favorites.moveToNext();
		// Number is read from column 1, so Favorites has a column before it.
		assertEquals(4, favorites.getInt(1));
		favorites.close();
		db.close();
	}
}
