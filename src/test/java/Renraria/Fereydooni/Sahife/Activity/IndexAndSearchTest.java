/*
 * Exercises the index and both searches against the seeded database plus passages each test
 * inserts. FehrestActivity lists every passage and starts a title search with the typed word as
 * SearchWord; SearchedListNameActivity lists matching titles and opens a passage or, for a
 * section, the index. GetWordActivity and SearchedListMatnActivity do the same over passage text,
 * and MatnActivity highlights the word it is passed.
 */
package Renraria.Fereydooni.Sahife.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.DataBase;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexAndSearchTest {

	/**
	 * The toast both search screens show when their field is empty.
	 */
	static final String PROMPT = "لطفا کلمه مورد نظر را وارد نمایید";

	/**
	 * Each call opens the helper, which creates and seeds the database on first use, so the
	 * inserted passage joins the rows loaded from the asset.
	 */
	static void putPassage(int id, String title, String text) {
		ContentValues cv = new ContentValues();
		cv.put("Id", id);
		cv.put("Title", title);
		cv.put("Text", text);
		SQLiteDatabase db = new DataBase(RuntimeEnvironment.getApplication())
				.getWritableDatabase();
		db.insert("Data", null, cv);
		db.close();
	}

	/**
	 * Finds items by text so a test does not depend on where the seed rows place a passage; an
	 * item that is not listed fails the test.
	 */
	static int position(Adapter adapter, String item) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).equals(item)) {
				return i;
			}
		}
		throw new AssertionError(item + " not listed");
	}

	/**
	 * The row id passed equals the position; returns null when the tap starts nothing.
	 */
	static Intent tap(android.app.Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.List1);
		list.performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void indexListsEveryPassageAndOpensTheTappedOne() {
		putPassage(10, "عنوان\u200fدهم", "سطر\nترجمه\n");
		FehrestActivity index = Robolectric.buildActivity(FehrestActivity.class).setup().get();
		Adapter rows = ((ListView) index.findViewById(R.id.List1)).getAdapter();
		// Four seeded passages plus passage 10, each row shown as its Id, a dot and its title.
		assertEquals(5, rows.getCount());
		assertEquals("1.دعای نخست: در ستایش خداوند", rows.getItem(0));

		Intent opened = tap(index, position(rows, "10.عنوان دهم"));
		assertEquals(MatnActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(10, opened.getIntExtra("Number", 0));
		assertEquals("سطر\nترجمه\n", opened.getStringExtra("Text"));
		assertEquals("عنوان\u200fدهم\n", opened.getStringExtra("Title"));
	}

	@Test
	public void titleSearchMatchesPersianLettersAndOpensPassagesOrTheIndex() {
		// Arabic kaf and yeh and a shadda in the title
		putPassage(11, "دعای المتّكي", "سطر\nترجمه\n");
		FehrestActivity index = Robolectric.buildActivity(FehrestActivity.class).setup().get();
		((EditText) index.findViewById(R.id.editText1)).setText("متکی");
		// The button passes the typed word unchanged; matching it against the Arabic kaf, yeh and
		// shadda happens in the results screen.
		index.findViewById(R.id.button1).performClick();
		Intent search = shadowOf(index).getNextStartedActivity();
		assertEquals("متکی", search.getStringExtra("SearchWord"));

		SearchedListNameActivity found = Robolectric.buildActivity(
				SearchedListNameActivity.class, search).setup().get();
		Adapter rows = ((ListView) found.findViewById(R.id.List1)).getAdapter();
		assertEquals(1, rows.getCount());
		assertEquals("دعای المتّكي", rows.getItem(0));
		Intent passage = tap(found, 0);
		assertEquals(MatnActivity.class.getName(), passage.getComponent().getClassName());
		assertEquals(11, passage.getIntExtra("Number", 0));

		// The same intent is reused with a new word; tapping its first match opens the index
		// rather than a passage, as a section row does.
		search.putExtra("SearchWord", "بخش");
		found = Robolectric.buildActivity(SearchedListNameActivity.class, search).setup().get();
		Intent section = tap(found, 0);
		assertEquals(FehrestActivity.class.getName(), section.getComponent().getClassName());
	}

	@Test
	public void titleSearchRefusesAnEmptyWordAndClosesWithoutMatch() {
		FehrestActivity index = Robolectric.buildActivity(FehrestActivity.class).setup().get();
		index.findViewById(R.id.button1).performClick();
		assertEquals(PROMPT, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(index).getNextStartedActivity());

		// A word no title contains makes the results screen toast and finish at once.
		Intent search = new Intent().putExtra("SearchWord", "واژه ناموجود");
		SearchedListNameActivity found = Robolectric.buildActivity(
				SearchedListNameActivity.class, search).setup().get();
		assertEquals("موردی یافت نشد.", ShadowToast.getTextOfLatestToast());
		assertTrue(found.isFinishing());
	}

	@Test
	public void fullTextSearchOpensThePassageWithTheWordHighlighted() {
		putPassage(12, "متن آزمون", "بِسْمِ الله\nبه نام خدا\n");
		// Pressing search with the field empty only toasts PROMPT and starts nothing.
		GetWordActivity getWord = Robolectric.buildActivity(GetWordActivity.class).setup().get();
		getWord.findViewById(R.id.btn_search).performClick();
		assertEquals(PROMPT, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(getWord).getNextStartedActivity());

		((TextView) getWord.findViewById(R.id.EditText1)).setText("بسم الله");
		getWord.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(getWord).getNextStartedActivity();
		SearchedListMatnActivity found = Robolectric.buildActivity(
				SearchedListMatnActivity.class, search).setup().get();
		Adapter rows = ((ListView) found.findViewById(R.id.List1)).getAdapter();
		// the seed passage 1 holds the same words with diacritics
		assertEquals(2, rows.getCount());
		// The search word travels on to the passage as the "word" extra.
		Intent opened = tap(found, position(rows, "متن آزمون"));
		assertEquals("بسم الله", opened.getStringExtra("word"));

		// Child 0 of ll_content is the title and child 1 the first Arabic line, which holds the
		// swapped-in word.
		opened.putExtra("word", "الله");
		MatnActivity matn = Robolectric.buildActivity(MatnActivity.class, opened).setup().get();
		TextView line = (TextView) ((android.view.ViewGroup) matn.findViewById(R.id.ll_content))
				.getChildAt(1);
		assertEquals("بِسْمِ الله", line.getText().toString());
		Spanned text = (Spanned) line.getText();
		int start = text.toString().indexOf("الله");
		boolean highlighted = false;
		// Passes when some span over the word's four characters has the highlight colour rgb(255,
		// 20, 10) and begins exactly where the word does.
		for (ForegroundColorSpan span : text.getSpans(start, start + 4, ForegroundColorSpan.class)) {
			highlighted |= span.getForegroundColor() == Color.rgb(255, 20, 10)
					&& text.getSpanStart(span) == start;
		}
		assertTrue(highlighted);
	}
}
