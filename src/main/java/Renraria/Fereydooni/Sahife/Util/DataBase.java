/*
 * Builds and fills the schema on first open: onCreate creates four tables, parses the JSON that
 * readAsset returns and inserts every passage, then seeds row 1 of LastNumber with the Id of the
 * first array entry and row 1 of Trans with 0. Later opens at the same version find the file and
 * skip all of this.
 */
package Renraria.Fereydooni.Sahife.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's database. Data(Id, Title, Text) holds the passages: Text is lines split by "\n",
 * odd lines the Arabic text and even lines its translation, and an empty Text marks a
 * section. Favorites(_id, Number) holds bookmarked passage Ids, LastNumber row 1 the passage
 * last read, and Trans row 1 whether translations are shown.
 */
public class DataBase extends SQLiteOpenHelper {

	static final String NAME = "Sahife.db";
	/** The passages that onCreate loads: a JSON array of [Id, Title, Text]. */
	static final String DATA_ASSET = "Sahife.json";

	private final Context context;

	public DataBase(Context context) {
		super(context, NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Data (Id INTEGER PRIMARY KEY, Title TEXT, Text TEXT)");
		db.execSQL("CREATE TABLE Favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, Number INTEGER)");
		db.execSQL("CREATE TABLE LastNumber (_id INTEGER PRIMARY KEY, LastNumber INTEGER)");
		db.execSQL("CREATE TABLE Trans (_id INTEGER PRIMARY KEY, Trans INTEGER)");
		// SQLiteOpenHelper runs onCreate inside a transaction, so the IllegalStateException below
		// also rolls back the tables, and the next open tries creation again.
		try {
			JSONArray rows = new JSONArray(readAsset());
			for (int i = 0; i < rows.length(); i++) {
				JSONArray row = rows.getJSONArray(i);
				ContentValues cv = new ContentValues();
				cv.put("Id", row.getInt(0));
				cv.put("Title", row.getString(1));
				cv.put("Text", row.getString(2));
				db.insert("Data", null, cv);
			}
			ContentValues last = new ContentValues();
			last.put("_id", 1);
			// An empty array has no entry 0, so this throws a JSONException and creation fails.
			last.put("LastNumber", rows.getJSONArray(0).getInt(0));
			db.insert("LastNumber", null, last);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Cannot load " + DATA_ASSET, e);
		}
		ContentValues trans = new ContentValues();
		trans.put("_id", 1);
		trans.put("Trans", 0);
		db.insert("Trans", null, trans);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String readAsset() throws IOException {
		InputStream in = context.getAssets().open(DATA_ASSET);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 at the end; the bytes are gathered whole and decoded once, so a
			// multi-byte UTF-8 character split across two 4096-byte reads still decodes correctly.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
