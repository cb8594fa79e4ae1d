/*
 * Runs a text search for the word in the "SearchWord" extra and lists the title of every Data row
 * whose normalised Text contains it. onCreate calls search(), which fills the parallel list and Id
 * arrays; the adapter is attached only when list was set. When nothing matches, search() shows a
 * toast and finishes the activity. Tapping a row uses the same position in Id to load that row's
 * title and text, then opens MatnActivity and passes the search word along with them.
 */
package Renraria.Fereydooni.Sahife.Activity;

import Renraria.Fereydooni.Sahife.Adapter.AdapterList;
import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.ArabicUtilities;
import Renraria.Fereydooni.Sahife.Util.DataBase;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Vector;

import net.pritevo.logApi.logError;

public class SearchedListMatnActivity extends Activity implements
		AdapterView.OnItemClickListener {

	ListView listView;
	/**
	 * list holds display titles and Id the matching row ids as strings, index for index; both stay
	 * null until search() finds at least one row.
	 */
	String list[], word;
	String Id[];
	SharedPreferences FarsiPrefs;
	int isFarsi = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.menu);

			FarsiPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			isFarsi = FarsiPrefs.getInt("isfarsi", -1);

			// String.valueOf turns the extra into text, so a missing value becomes the string
			// "null" and is searched as such.
			word = String.valueOf(getIntent().getExtras().get("SearchWord"));

			search();

			if (list != null) {
				listView = (ListView) findViewById(R.id.List1);
				listView.setOnItemClickListener(this);
				AdapterList adapter = new AdapterList(this,
						R.layout.simple_list_item, list);
				adapter.setActivity(this);
				listView.setAdapter(adapter);
				listView.setFooterDividersEnabled(false);
				listView.setHeaderDividersEnabled(false);
			}
		} catch (Exception e) {
			logError.getInstance().LogError(e);
		}
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int item_selected,
			long arg3) {
		try {
			if (arg0.getId() == R.id.List1) {
				DataBase database_obj = new DataBase(this);
				SQLiteDatabase database = database_obj.getReadableDatabase();

				// The tapped position indexes Id directly; for example, tapping the third row
				// reads Id[2] and loads the Data row with that numeric Id.
				int Number = Integer.parseInt(Id[item_selected]);
				Cursor cur = database.query("Data", new String[] { "Title",
						"Text" }, "Id=" + Number, null, null, null, null);
				cur.moveToNext();
				String Title = cur.getString(0);
				String Text = cur.getString(1);
				cur.close();
				database.close();

				Intent intent = new Intent(getApplicationContext(),
						MatnActivity.class);
				intent.putExtra("Number", Number);
				intent.putExtra("Text", Text);
				intent.putExtra("Title", Title + "\n");
				// Unlike the title search, this screen also forwards the searched word to the
				// reader.
				intent.putExtra("word", word);
				startActivityForResult(intent, 3);
			}
		} catch (Exception e) {
			logError.getInstance().LogError(e);
		}
	}

	public void search() {
		try {
			DataBase database_obj = new DataBase(this);
			SQLiteDatabase database = database_obj.getReadableDatabase();
			// match against the text with diacritics stripped and Arabic yeh/kaf mapped to Persian
			Cursor cur = database
					.query("Data",
							new String[] { "Title", "Id" },
							"Replace("
									+ "Replace("
									+ "Replace("
									+ "Replace("
									+ "Replace("
									+ "Replace("
									+ "Replace("
									+ "Replace("
									+ "Replace("
									+ "Replace(" + "Replace("
									+ "Text, '\u0651','')," + " '\u064a','\u06cc')," + " '\u0643','\u06a9')," + " '\u0652','')," + " '\u064d','')," + " '\u064c','')," + " '\u064b','')," + " '\u064e','')," + " '\u064f','')," + " '\u0650','')," + " '\u0651','')"
									+ " like ?", new String[] { "%" + word + "%" }, null,
							null, null);

			// Each match is first stored as title, hyphen, id, and split back apart once the
			// cursor has been read.
			Vector<String> vector = new Vector<String>();
			String Title;
			if (cur.moveToFirst()) {
				// Every U+200F character in the title becomes a space, and the title is reshaped
				// only when isfarsi is 0.
				Title = cur.getString(0).replace('\u200f', ' ');
				if (isFarsi == 0)
					Title = ArabicUtilities.reshape(Title);
				vector.add(Title + "-" + cur.getString(1));

				while (cur.moveToNext()) {
					Title = cur.getString(0).replace('\u200f', ' ');
					if (isFarsi == 0)
						Title = ArabicUtilities.reshape(Title);
					vector.add(Title + "-" + cur.getString(1));

				}

				list = new String[vector.size()];
				Id = new String[vector.size()];
				String temp;
				for (int i = 0; i < vector.size(); i++) {
					temp = vector.elementAt(i);
					// Splitting at the last hyphen keeps hyphens inside a title, so "A-B-12"
					// yields title "A-B" and Id "12".
					this.list[i] = temp.substring(0, temp.lastIndexOf('-'));
					this.Id[i] = temp.substring(temp.lastIndexOf('-') + 1);
				}
			}
			// The cursor and database are closed whether or not rows matched; on an empty result
			// list stays null, so onCreate skips building the adapter.
			cur.close();
			database.close();
			// When nothing matched, a long toast is shown and the activity finishes.
			if (vector.size() == 0) {
				Toast.makeText(getApplicationContext(),
						"موردی یافت نشد.", Toast.LENGTH_LONG).show();
				finish();
			}

		} catch (Exception e) {
			logError.getInstance().LogError(e);
		}
	}

       @Override
       public void onBackPressed() {
    	   finish();
       }
	
}
