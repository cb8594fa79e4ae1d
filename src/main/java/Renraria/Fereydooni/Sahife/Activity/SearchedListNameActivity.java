/*
 * Searches entry titles for the word in the "SearchWord" extra and lists every Data row whose
 * title contains it. search() fills the parallel list and Id arrays from the cursor. onCreate
 * attaches the adapter only when a match was found; otherwise search() has already shown a toast
 * and finished the activity. A tapped row is loaded by its Id. A row with empty Text opens as a
 * section in FehrestActivity, and any other row opens its text in MatnActivity.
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

public class SearchedListNameActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ListView listView;
	/**
	 * list holds display titles and Id the row ids as strings at the same indexes; both remain
	 * null when search() finds no row.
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

	/**
	 * The body is empty, so any click delivered to this listener has no effect.
	 */
	@Override
	public void onClick(View v) {
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int item_selected,
			long arg3) {
		try {
			if (arg0.getId() == R.id.List1) {
				DataBase database_obj = new DataBase(this);
				SQLiteDatabase database = database_obj.getReadableDatabase();

				// item_selected indexes Id, which search() filled in the same order as the
				// displayed titles.
				int Number = Integer.parseInt(Id[item_selected]);
				Cursor cur = database.query("Data", new String[] { "Title",
						"Text" }, "Id=" + Number, null, null, null, null);
				cur.moveToNext();
				String Title = cur.getString(0);
				String Text = cur.getString(1);
				cur.close();
				database.close();

				// an entry without text is a section; open its children
				if (Text.equals("")) {
					Intent intent = new Intent(getApplicationContext(),
							FehrestActivity.class);
					// The Id is parsed again from the array and sent under "Father".
					intent.putExtra("Father", Integer.parseInt(Id[item_selected]));
					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							MatnActivity.class);
					intent.putExtra("Number", Number);
					intent.putExtra("Text", Text);
					intent.putExtra("Title", Title + "\n");
					startActivityForResult(intent, 3);
				}
			}
		} catch (Exception e) {
			logError.getInstance().LogError(e);
		}
	}

	public void search() {
		try {
			DataBase database_obj = new DataBase(this);
			SQLiteDatabase database = database_obj.getReadableDatabase();
			// Only the Title column is matched, after three nested Replace calls, and the word is
			// bound as the LIKE argument wrapped in % so it matches anywhere in the title.
			Cursor cur = database
					.query("Data",
							new String[] { "Title", "Id" },
							"Replace(" + "Replace(" + "Replace(" + "Title, '\u0651','')," + " '\u064a','\u06cc')," + " '\u0643','\u06a9')"
									+ " like ?", new String[] { "%" + word + "%" }, null,
							null, null);

			Vector<String> vector = new Vector<String>();
			String Title;
			if (cur.moveToFirst()) {
				// U+200F characters become spaces, and reshaping applies only when isfarsi is 0.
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
					// Splitting at the last hyphen lets a title keep its own hyphens, so "X-Y-7"
					// gives title "X-Y" and Id "7".
					this.list[i] = temp.substring(0, temp.lastIndexOf('-'));
					this.Id[i] = temp.substring(temp.lastIndexOf('-') + 1);
				}
			}
			cur.close();
			// Closed before the empty check; with no match list stays null and onCreate builds no
			// adapter.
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
