/*
 * Shows every passage title from the Data table as a tappable list and offers a title search.
 * onCreate fills passageIds and list in the same cursor order, so a list position indexes
 * passageIds directly in onItemClick. That handler loads the passage's title and text and opens
 * MatnActivity. The button hands a non-empty search word to SearchedListNameActivity and otherwise
 * shows a prompt toast.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

import net.pritevo.logApi.logError;

public class FehrestActivity extends Activity implements
		OnItemClickListener, OnClickListener {
	ListView listView;
	SharedPreferences FarsiPrefs;
	int count;
	/**
	 * Passage ids in list order; filled only by onCreate, so list[i] and passageIds.elementAt(i)
	 * describe the same passage.
	 */
	Vector<Integer> passageIds = new Vector<Integer>();
	String[] list;
	String[] Id;
	EditText edittext;
	int isFarsi = -1;

	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.fehrest);

			Button button = (Button) findViewById(R.id.button1);
			button.setOnClickListener(this);

			edittext = (EditText) findViewById(R.id.editText1);

			FarsiPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			isFarsi = FarsiPrefs.getInt("isfarsi", -1);

			DataBase database = new DataBase(this);
			SQLiteDatabase db = database.getReadableDatabase();
			Cursor cur = db.query("Data", new String[] { "Title", "Id" }, null,
					null, null, null, null);

			// On an empty Data table the cursor has no row, so getString throws and the catch logs
			// it before any adapter is set.
			cur.moveToNext();
			Vector<String> vector = new Vector<String>();
			vector.add(cur.getString(0));
			passageIds.add(cur.getInt(1));

			while (cur.moveToNext()) {
				vector.add(cur.getString(0));
				passageIds.add(cur.getInt(1));
			}
			list = new String[vector.size()];

			for (int i = 0; i < vector.size(); i++) {
				String Title = vector.elementAt(i).replace('\u200f', ' ');
				if (isFarsi == 0) {
					Title = ArabicUtilities.reshape(Title);
				}
				// Each entry is the id, a dot and the title: id 5 with title T gives "5.T". Any
				// U+200F in the title has already been turned into a space.
				list[i] = passageIds.elementAt(i) + "." + Title;
			}
			cur.close();
			db.close();
			if (list != null) {
				listView = (ListView) findViewById(R.id.List1);
				listView.setOnItemClickListener(this);

				AdapterList a1 = new AdapterList(this,
						R.layout.simple_list_item, list);
				a1.setActivity(this);

				listView.setAdapter(a1);
				listView.setFooterDividersEnabled(false);
				listView.setHeaderDividersEnabled(false);
			}

			TextView textView = (TextView) findViewById(R.id.textView2);
			if (isFarsi == 0) {
				textView.setText(ArabicUtilities
						.reshape("جستجو در عناوین"));
			}
			// Gravity and text size come from resources, so they can vary by device configuration;
			// a size resource of 25 picks 26, and any other value picks 22.
			textView.setGravity(getResources().getInteger(R.integer.left));
			if (getResources().getInteger(R.integer.size) == 25) {
				textView.setTextSize(26);
			} else {
				textView.setTextSize(22);
			}
			textView.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/BTABASSO.TTF"));
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}
	}

	public void onItemClick(AdapterView<?> adapter, View view,
			int item_selected, long arg3) {
		try {
			if (adapter.getId() == R.id.List1) {

				DataBase database = new DataBase(this);
				SQLiteDatabase db = database.getReadableDatabase();
				// item_selected indexes passageIds, which keeps the same order as the adapter's
				// list array.
				int Number = passageIds.elementAt(item_selected);
				Cursor cur = db.query("Data", new String[] { "Title", "Text" },
						"Id=" + Number, null, null, null, null);
				cur.moveToNext();
				String Title = cur.getString(0);
				String Text = cur.getString(1);
				cur.close();
				db.close();

				Intent intent = new Intent(getApplicationContext(),
						MatnActivity.class);
				intent.putExtra("Number", Number);
				intent.putExtra("Text", Text);
				// The title is passed with a trailing newline and request code 3, matching what
				// FavoritesListActivity sends to MatnActivity.
				intent.putExtra("Title", Title + "\n");
				startActivityForResult(intent, 3);

			}
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}
	}

	public void onBackPressed() {
		finish();
	}

	public void onClick(View v) {
		try {

			if (v.getId() == R.id.button1) {
				// Only an exactly empty string is refused; whitespace-only input is still sent as
				// the search word.
				if (!edittext.getText().toString().equals("")) {
					Intent intent = new Intent(getApplicationContext(),
							SearchedListNameActivity.class);
					intent.putExtra("SearchWord", edittext.getText().toString());
					startActivity(intent);
				} else {
					if (isFarsi == 0) {
						// The prompt is reshaped only when isfarsi is 0, as for the other strings
						// on this screen.
						Toast.makeText(
								getApplicationContext(),
								ArabicUtilities
										.reshape("لطفا کلمه مورد نظر را وارد نمایید"),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(),
								"لطفا کلمه مورد نظر را وارد نمایید",
								Toast.LENGTH_LONG).show();
					}
				}
			}

		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}
	}
}
