/*
 * Builds the home screen, a three-column grid of eight entries that each pair a drawable with a
 * label, and sends a tap on an entry to the matching screen. onCreate picks the label set from the
 * "isfarsi" preference. onItemClick relies on grid positions following the order in which image
 * and list are filled. The last-read entry first reads the stored position from the LastNumber
 * table, then loads that row from Data before opening MatnActivity. Both callbacks pass any
 * exception to logError rather than letting it escape.
 */
package Renraria.Fereydooni.Sahife.Activity;

import Renraria.Fereydooni.Sahife.Adapter.AdapterGrid;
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
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import net.pritevo.aboutapi.AboutActivity;
import net.pritevo.commentapi.CommentActivity;
import net.pritevo.logApi.logError;

public class MainSahifeActivity extends Activity implements
		AdapterView.OnItemClickListener {

	GridView listView;
	/**
	 * Labels and drawables are parallel lists handed together to AdapterGrid, where index i of
	 * each describes grid cell i, so both must keep the same length and order.
	 */
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<Integer> image = new ArrayList<Integer>();
	SharedPreferences FarsiPrefs;
	/**
	 * -1 means the preference was never written; only 0 selects reshaped labels, so -1 and 1 both
	 * show the plain strings.
	 */
	int isFarsi = -1;

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the analytics library sees when this screen
		// becomes visible and when it stops.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.main);

			FarsiPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			isFarsi = FarsiPrefs.getInt("isfarsi", -1);

			image.add(R.drawable.menu);
			image.add(R.drawable.search);
			image.add(R.drawable.setting);
			image.add(R.drawable.star);
			image.add(R.drawable.last);
			image.add(R.drawable.help);
			image.add(R.drawable.info);
			image.add(R.drawable.comment);

			// With isfarsi 0 every label goes through ArabicUtilities.reshape before display;
			// otherwise the same eight strings are added unchanged, and in both cases their order
			// must match the positions handled in onItemClick.
			if (isFarsi == 0) {
				list.add(ArabicUtilities.reshape("فهرست"));
				list.add(ArabicUtilities.reshape("جستجو"));
				list.add(ArabicUtilities.reshape("تنظیمات"));
				list.add(ArabicUtilities.reshape("فهرست من"));
				list.add(ArabicUtilities.reshape("آخرین قسمت خوانده شده"));
				list.add(ArabicUtilities.reshape("راهنمای نرم افزار"));
				list.add(ArabicUtilities.reshape("درباره نرم افزار"));
				list.add(ArabicUtilities.reshape("نظردهی"));
			} else {
				list.add("فهرست");
				list.add("جستجو");
				list.add("تنظیمات");
				list.add("فهرست من");
				list.add("آخرین قسمت خوانده شده");
				list.add("راهنمای نرم افزار");
				list.add("درباره نرم افزار");
				list.add("نظردهی");
			}

			listView = (GridView) findViewById(R.id.gridView1);
			listView.setOnItemClickListener(this);
			AdapterGrid adapter = new AdapterGrid(this, list, image);
			adapter.setActivity(this);
			listView.setAdapter(adapter);
			listView.setNumColumns(3);
		} catch (Exception e) {
			logError.getInstance().LogError(e);
		}
	}

	/**
	 * item_selected is the grid position, 0 to 7, in the order the labels and images were added in
	 * onCreate.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int item_selected,
			long arg3) {
		try {
			if (item_selected == 0) {
				Intent intent = new Intent(getApplicationContext(),
						FehrestActivity.class);
				startActivity(intent);
			}
			// Search
			else if (item_selected == 1) {
				Intent intent = new Intent(getApplicationContext(),
						GetWordActivity.class);
				intent.putExtra("Matn_Trans", 1);
				startActivity(intent);
			}
			// setting
			else if (item_selected == 2) {
				// Finishing first removes this screen from the back stack; after a choice
				// SettingActivity starts a new MainSahifeActivity, so the grid is rebuilt with the
				// updated labels.
				finish();
				Intent intent = new Intent(getApplicationContext(),
						SettingActivity.class);
				startActivity(intent);
			}
			// My Favorites
			else if (item_selected == 3) {
				Intent intent = new Intent(getApplicationContext(),
						FavoritesListActivity.class);
				startActivity(intent);
			}
			// Last read
			else if (item_selected == 4) {
				DataBase database_obj = new DataBase(this);
				SQLiteDatabase database = database_obj.getReadableDatabase();
				// Only the first row of LastNumber is read; its column 1 holds the Id of the last
				// text read, and that Id then selects its row in Data.
				Cursor cur = database.query("LastNumber", null, null, null,
						null, null, null);
				cur.moveToNext();
				int LastNumber = cur.getInt(1);
				cur.close();

				Cursor cur2 = database.query("Data", new String[] { "Title",
						"Text" }, "Id=" + LastNumber, null, null, null, null);
				cur2.moveToNext();
				String Title = cur2.getString(0);
				String Text = cur2.getString(1);

				Intent intent = new Intent(getApplicationContext(),
						MatnActivity.class);
				intent.putExtra("Number", LastNumber);
				intent.putExtra("Text", Text);
				// A newline is appended to the title before it is passed on, the same way the
				// search result screens do it.
				intent.putExtra("Title", Title + "\n");
				startActivityForResult(intent, 3);

				cur2.close();
				database.close();
			}
			// Help
			else if (item_selected == 5) {
				Intent intent = new Intent(getApplicationContext(),
						HelpActivity.class);
				startActivity(intent);
			}

			else if (item_selected == 6) {
				Intent aboutInt = new Intent(getApplicationContext(),
						AboutActivity.class);
				// The About and Comment screens come from an external library and read their
				// extras under keys taken from string resources; About receives the product id as
				// text and the installed version code converted to a string.
				aboutInt.putExtra(getString(R.string.product_id), "30");
				aboutInt.putExtra(getString(R.string.version_code), "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
				startActivity(aboutInt);
			}
			// comment
			else if (item_selected == 7) {
				Intent commentIntent = new Intent(getApplicationContext(), CommentActivity.class);
				commentIntent.putExtra(getString(R.string.product_id), 30);
				startActivity(commentIntent);
			}

		} catch (Exception e) {
			logError.getInstance().LogError(e);
		}
	}

}
