/*
 * Displays one numbered text and its title as a stack of coloured rows. The user can zoom, show or
 * hide translation rows, bookmark, share, and play or download one of two audio tracks for the
 * text. onCreate reads the intent extras, the preferences and a database flag, then setText builds
 * the rows and addActions fills the action bar. Every action-bar button relaunches this activity
 * with an action string, and onNewIntent dispatches on that string. Playback state lives in mp,
 * play_mode and ArabicFarsi, which the play handlers, the completion listener, the AsyncRead
 * download task and the progress thread all read and change.
 */
package Renraria.Fereydooni.Sahife.Activity;

import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.ArabicUtilities;
import Renraria.Fereydooni.Sahife.Util.DataBase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import de.jalsatix.open.Environment2;
import de.jalsatix.open.NoSecondaryStorageException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import net.pritevo.commentapi.NetworkUtils;
import net.pritevo.logApi.logError;

public class MatnActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, Runnable {
	/**
	 * Default shared preferences: source of isfarsi, font and fontSize, and where fontSize is
	 * written back on every zoom and on back.
	 */
	SharedPreferences FarsiPrefs;
	/**
	 * Text size applied to every row built by setText; starts at 19 and changes in steps of 3.
	 */
	float FontSize = 19;
	/**
	 * 1 shows the even (translation) rows and 0 hides them; kept in step with the Trans table row
	 * _id=1.
	 */
	int showTranslation = 0;
	/**
	 * Search term from the "word" extra; when it is non-null, setText highlights every occurrence
	 * instead of rendering plain rows.
	 */
	String Word = null;
	/**
	 * When 0, the title, rows, menu labels, dialogs and most toasts go through
	 * ArabicUtilities.reshape before display; -1 when the preference is absent.
	 */
	int isFarsi = -1;
	/**
	 * 1 selects fonts/ttf.ttf; any other value, including the default -1, selects
	 * fonts/tradbdo.ttf.
	 */
	int Font = -1;
	LinearLayout ll_content;
	protected ActionBar actionBar;

	private MediaPlayer mp;
	/**
	 * Shared by both tracks; switching track releases the player and puts this back to 1.
	 */
	int play_mode = 1 ;////1 = start ---2 = play---3 = Pause---
	/**
	 * Root for the audio folder: the secondary storage when Environment2 reports one, otherwise
	 * the primary external storage.
	 */
	String externalPath=null;

	/**
	 * Last playback position in milliseconds, written by the progress thread in run.
	 */
	int currentPosition = 0;
	private SeekBar progressBar;

	/**
	 * Selects the track: 1 uses a<Number>.bin and action slot 5, while 2 uses the Farsi subfolder
	 * and slot 6.
	 */
	int ArabicFarsi = 1;

	String Text;
	int Number;
	String Title;

	/**
	 * Intent actions carried by the action-bar buttons and matched in onNewIntent.
	 */
	private static final String ACTION_SHARE = "SHARE";
	private static final String ACTION_TRANSLATION = "TRANSLATION";
	private static final String ACTION_BOOKMARK = "BOOKMARK";
	private static final String ACTION_ZOOM_IN = "ZOOM_IN";

	private static final String ACTION_ZOOM_OUT = "ZOOM_OUT";
	private static final String ACTION_PLAY = "PLAY";
	private static final String ACTION_PLAY_FARSI = "PLAY_FARSI";

	@Override
	protected void onNewIntent(Intent intent) {

		// Buttons relaunch this activity with FLAG_ACTIVITY_SINGLE_TOP, so the running instance
		// receives each press here. Only the action string is read, never the extras.
		final String action = intent.getAction();
		if (ACTION_SHARE.equals(action)) {

			Share();

		} else if (ACTION_TRANSLATION.equals(action)) {

			Translation();

		} else if (ACTION_BOOKMARK.equals(action)) {

			AddToFavorites();
		} else if (ACTION_PLAY.equals(action)) {
			// Leaving the second track: release its player so the next press starts fresh from
			// mode 1, and reset slot 6 to its play icon in case it showed pause.
			if(ArabicFarsi==2){
				if(mp != null){
					mp.release();
					mp= null;
				}
				play_mode = 1;
				actionBar.removeActionAt(6);
				actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
						R.drawable.play_farsi), 6);
			}
			ArabicFarsi = 1;

			Action_Play();

		} else if (ACTION_PLAY_FARSI.equals(action)) {

			// Leaving the first track: release its player, return to mode 1 and reset slot 5 to
			// its play icon.
			if(ArabicFarsi==1){
				if(mp != null){
					mp.release();
					mp= null;
				}
				play_mode = 1;
				actionBar.removeActionAt(5);
				actionBar.addAction(getIntentAction(ACTION_PLAY,
						R.drawable.play), 5);
			}
			ArabicFarsi = 2;
			Action_Play_farsi();

		} else if (ACTION_ZOOM_IN.equals(action)) {
			// From the default 19, steps of 3 give 22, 25 … 43; 43 still passes the < 44 test, so
			// 46 is the largest size. Each change is persisted and the rows are rebuilt.
			if (FontSize < 44) {

				FontSize += 3;
				SharedPreferences.Editor editor = FarsiPrefs.edit();
				editor.putFloat("fontSize", FontSize);
				editor.commit();
				setText();

			}

		} else if (ACTION_ZOOM_OUT.equals(action)) {
			// 19 still passes the >= 19 test, so one press there gives 16, the smallest size
			// reachable from the default.
			if (FontSize >= 19) {

				FontSize -= 3;
				SharedPreferences.Editor editor = FarsiPrefs.edit();
				editor.putFloat("fontSize", FontSize);
				editor.commit();
				setText();

			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged and the remaining setup steps are skipped.
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.matn);
			if (Environment2.isSecondaryExternalStorageAvailable()) {
				try {
					externalPath=Environment2.getSecondaryExternalStorageDirectory().getAbsolutePath();
				} catch (NoSecondaryStorageException e) {
					e.printStackTrace();
				}

			}else{
				externalPath=Environment.getExternalStorageDirectory().getAbsolutePath();
			}

			progressBar = (SeekBar) findViewById(R.id.progressBar);

			FarsiPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			isFarsi = FarsiPrefs.getInt("isfarsi", -1);
			Font = FarsiPrefs.getInt("font", -1);
			FontSize = FarsiPrefs.getFloat("fontSize", 19);

			Bundle result = this.getIntent().getExtras();
			Text = result.getString("Text");
			// Right-to-left marks in both the body and the title become spaces before any
			// rendering.
			Text = Text.replace('\u200f', ' ');

			Number = result.getInt("Number");
			Title = result.getString("Title");
			Title = Title.replace('\u200f', ' ');
			Word = result.getString("word");

			Save();

			// read whether translation lines are shown
			DataBase database = new DataBase(this);
			SQLiteDatabase db = database.getReadableDatabase();

			// Only the first row of Trans is used, and column index 1 holds the flag. An empty
			// table makes getInt throw, and the outer catch then ends setup.
			Cursor cur = db.query("Trans", null, null, null, null, null, null);
			cur.moveToNext();
			showTranslation = cur.getInt(1);
			cur.close();
			db.close();

			Text = Text.replace("\u200f", "");
			Text = Text.replace("&", "");


			ll_content = (LinearLayout) findViewById(R.id.ll_content);
			ll_content.setOnClickListener(this);
			ll_content.setGravity(getResources().getInteger(R.integer.right));

			// Only the title is reshaped here; setText reshapes each body line separately.
			if (isFarsi == 0) {
				Title = ArabicUtilities.reshape(Title);
			}

			// setText needs ll_content to be found first, and addActions needs actionBar to be
			// assigned first, hence this order.
			setText();

			actionBar = (ActionBar) findViewById(R.id.actionbar);
			actionBar.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			addActions();
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}

	}

	/**
	 * Adds seven buttons at fixed positions: zoom in 0, zoom out 1, share 2, translation 3,
	 * bookmark 4, play 5, play-farsi 6. Every removeActionAt(5)/(6) icon swap relies on this
	 * order.
	 */
	protected void addActions() {
		actionBar.setTitle("");
		actionBar.addAction(getIntentAction(ACTION_ZOOM_IN, R.drawable.zoomin));
		actionBar
				.addAction(getIntentAction(ACTION_ZOOM_OUT, R.drawable.zoomout));
		actionBar.addAction(getIntentAction(ACTION_SHARE, R.drawable.share));
		actionBar.addAction(getIntentAction(ACTION_TRANSLATION,
				R.drawable.translation));
		actionBar
				.addAction(getIntentAction(ACTION_BOOKMARK, R.drawable.bookmarks));
		actionBar.addAction(getIntentAction(ACTION_PLAY, R.drawable.play));
		actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
				R.drawable.play_farsi));
	}

	private ActionBar.IntentAction getIntentAction(String intentAction,
			int drawable) {
		// Points back at this activity; SINGLE_TOP delivers the intent to onNewIntent of the
		// current instance instead of opening a new one.
		Intent i = new Intent(MatnActivity.this, MatnActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.setAction(intentAction);

		return new ActionBar.IntentAction(MatnActivity.this, i, drawable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items 1 and 2 mirror the translation and bookmark buttons; their labels are reshaped
		// when isFarsi is 0, like the other on-screen text.
		if (isFarsi == 0) {
			menu.add(0, 1, 0,
					ArabicUtilities.reshape("\u062a\u0631\u062c\u0645\u0647")).setIcon(R.drawable.translation);
			menu.add(0, 2, 0,
					ArabicUtilities.reshape("\u0627\u0636\u0627\u0641\u0647 \u0628\u0647 \u0641\u0647\u0631\u0633\u062a \u0645\u0646"))
					.setIcon(R.drawable.bookmarks);
		} else {
			menu.add(0, 1, 0, "\u062a\u0631\u062c\u0645\u0647")
					.setIcon(R.drawable.translation);
			menu.add(0, 2, 0, "\u0627\u0636\u0627\u0641\u0647 \u0628\u0647 \u0641\u0647\u0631\u0633\u062a \u0645\u0646").setIcon(R.drawable.bookmarks);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Id 3 is consumed without doing anything; unknown ids go to the superclass.
		switch (item.getItemId()) {
		case 1:
			Translation();
			break;
		case 2:
			AddToFavorites();
			break;
		case 3:
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Persists the font size and, if a track has been started (play_mode other than 1), stops
		// and releases the player before finishing.
		SharedPreferences.Editor editor = FarsiPrefs.edit();
		editor.putFloat("fontSize", FontSize);
		editor.commit();

		if (play_mode != 1) {
			Stop();		}
		finish();
	}

	@Override
	public void onClick(View v) {
		try {
			// Tapping the content area toggles the action bar and the seek bar together, so both
			// always share one visibility.
			if (v.getId() == R.id.ll_content) {
				if (actionBar.getVisibility() == View.INVISIBLE) {
					actionBar.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
				} else {
					actionBar.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}

	}

	public void AddToFavorites() {
		try {
			DataBase database = new DataBase(this);
			SQLiteDatabase db = database.getWritableDatabase();

			// Section number
			Cursor cur = db.rawQuery("Select * From Favorites Where Number="
					+ Number, null);

			// Inserts only when no row for Number exists, so repeated presses add no duplicates. A
			// toast reports which case happened, and the database is closed in both branches.
			if (cur.moveToFirst() == false) {

				cur.close();

				ContentValues cv = new ContentValues();
				cv.put("Number", Number);
				db.insert("Favorites", null, cv);
				db.close();

				if (isFarsi == 0) {
					Toast.makeText(
							getApplicationContext(),
							ArabicUtilities.reshape("\u0635\u0641\u062d\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0634\u0645\u0627 \u0627\u0636\u0627\u0641\u0647 \u06af\u0631\u062f\u06cc\u062f"),
							Toast.LENGTH_LONG).show();
				} else {

					Toast.makeText(getApplicationContext(),
							"\u0635\u0641\u062d\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0634\u0645\u0627 \u0627\u0636\u0627\u0641\u0647 \u06af\u0631\u062f\u06cc\u062f",
							Toast.LENGTH_LONG).show();
				}

			} else {

				cur.close();
				db.close();

				if (isFarsi == 0) {

					Toast.makeText(
							getApplicationContext(),
							ArabicUtilities.reshape("\u0627\u06cc\u0646 \u0635\u0641\u062d\u0647 \u0642\u0628\u0644\u0627 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0634\u0645\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a"),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"\u0627\u06cc\u0646 \u0635\u0641\u062d\u0647 \u0642\u0628\u0644\u0627 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0634\u0645\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a",
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}

	}

	/**
	 * Overwrites the single LastNumber row (_id=1) with the current Number; a failure is only
	 * logged.
	 */
	public void Save() {
		try {
			DataBase database = new DataBase(this);
			SQLiteDatabase db = database.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("LastNumber", Number);

			db.update("LastNumber", cv, "_id=1", null);
			db.close();
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}
	}

	/**
	 * Flips showTranslation between 0 and 1, stores it in the Trans row _id=1 and rebuilds the
	 * rows, so the even lines appear or disappear.
	 */
	public void Translation() {
		try {
			if (showTranslation == 0) {
				// translation = on
				showTranslation = 1;

				DataBase database = new DataBase(this);
				SQLiteDatabase db = database.getWritableDatabase();

				ContentValues cv = new ContentValues();
				cv.put("Trans", showTranslation);
				db.update("Trans", cv, "_id=1", null);
				db.close();
				setText();
			} else {
				// translation = off
				showTranslation = 0;

				DataBase database = new DataBase(this);
				SQLiteDatabase db = database.getWritableDatabase();

				ContentValues cv = new ContentValues();
				cv.put("Trans", showTranslation);
				db.update("Trans", cv, "_id=1", null);
				db.close();
				setText();
			}
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}

	}

	/**
	 * State machine for the first track. Mode 1 starts playback or asks to download; mode 2 pauses
	 * and moves to 3; mode 3 resumes and moves back to 2. Each step swaps the icon in slot 5.
	 */
	public void Action_Play() {
		try {
			if (play_mode == 1) {

				play();

				// The pause icon is set even when play() only showed the download question; the
				// dialog's No button and AsyncRead put the play icon back.
				actionBar.removeActionAt(5);
				actionBar.addAction(getIntentAction(ACTION_PLAY,
						R.drawable.pause), 5);

			} else if (play_mode == 2) {

				Pause();

				play_mode = 3;

				actionBar.removeActionAt(5);
				actionBar.addAction(getIntentAction(ACTION_PLAY,
						R.drawable.play), 5);
			} else if (play_mode == 3) {

				Restart();
				play_mode = 2;
				actionBar.removeActionAt(5);
				actionBar.addAction(getIntentAction(ACTION_PLAY,
						R.drawable.pause), 5);
			}
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}
	}

	/**
	 * Same state machine as Action_Play for the second track, swapping the icon in slot 6 instead.
	 */
	public void Action_Play_farsi() {
		try {
			if (play_mode == 1) {

				play();

				actionBar.removeActionAt(6);
				actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
						R.drawable.pause_farsi), 6);				

			} else if (play_mode == 2) {

				Pause();
				play_mode = 3;
				actionBar.removeActionAt(6);
				actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
						R.drawable.play_farsi), 6);

			} else if (play_mode == 3) {

				Restart();
				play_mode = 2;
				actionBar.removeActionAt(6);
				actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
						R.drawable.pause_farsi), 6);
			}
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}
	}

	// ----------------------------------------------------------------------------------
	// ***** start player *****
	// ----------------------------------------------------------------------------------

	public void play() {
		// Checks for the selected track's file. If it is missing, asks whether to download it, and
		// Yes runs AsyncRead, which plays the track when done. Otherwise sets mode 2 and plays at
		// once.
		try {
			if ((ArabicFarsi == 1 && ExistAudioFile(Number) == false)
					|| (ArabicFarsi == 2 && ExistAudioFarsiFile(Number) == false)) {

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// play_mode stays 1 until AsyncRead.onPostExecute sets it to 2 and
							// calls Play.
							new AsyncRead().execute();
							break;
						// No restores the play icon of the current track; play_mode is still 1, so
						// the next press asks again.
						case DialogInterface.BUTTON_NEGATIVE:

							// No button clicked
							if (ArabicFarsi == 1) {
								actionBar.removeActionAt(5);
								actionBar.addAction(getIntentAction(ACTION_PLAY,
										R.drawable.play), 5);
							} else {
								actionBar.removeActionAt(6);
								actionBar
										.addAction(
												getIntentAction(
														ACTION_PLAY_FARSI,
														R.drawable.play_farsi),
												6);
							}

							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				if (isFarsi == 0) {

					builder.setMessage(
							ArabicUtilities
									.reshape("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0635\u0648\u062a \u0627\u06cc\u0646 \u062f\u0639\u0627 \u0631\u0627 \u0627\u0632 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f\u061f"))
							.setPositiveButton(
									ArabicUtilities.reshape("\u0628\u0644\u0647"),
									dialogClickListener)
							.setNegativeButton(ArabicUtilities.reshape("\u062e\u06cc\u0631"),
									dialogClickListener).show();
				} else {

					builder.setMessage(
							"\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0635\u0648\u062a \u0627\u06cc\u0646 \u062f\u0639\u0627 \u0631\u0627 \u0627\u0632 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f\u061f")
							.setPositiveButton("\u0628\u0644\u0647", dialogClickListener)
							.setNegativeButton("\u062e\u06cc\u0631", dialogClickListener)
							.show();
				}

			} else {
				play_mode=2;
				Play();
			}
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}
	}

	/**
	 * Stops and releases the player and clears the field, so every later null check sees no
	 * player.
	 */
	public void  Stop() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Pauses only a player that is currently playing; without a player, or with one already
	 * paused, nothing happens.
	 */
	public void Pause() {
		if (mp != null) {
			if (mp != null && mp.isPlaying()) {
				mp.pause();
			}
		}
	}

	/**
	 * Resumes from the paused position with start(); does nothing when no player exists.
	 */
	public void Restart() {

		if (mp != null) {
			mp.start();
		}

	}

	public void Play() {

		try {
			// Builds the path for the selected track, creates a player on it, then starts playback
			// and the progress thread.
			File file;

			if (ArabicFarsi == 1) {
				file = new File(externalPath+"/RenrariaSahife/a"
						+ Number + ".bin");
			} else {
				file = new File(externalPath+"/RenrariaSahife/Farsi/a"
						+ Number + ".bin");
			}

			mp = MediaPlayer.create(getApplicationContext(),
					Uri.parse(file.getPath()));

			// On natural end: back to mode 1, seek bar to 0, player released and field cleared,
			// play icon restored. The parameter mp shadows the field, hence MatnActivity.this.mp.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {

					play_mode = 1;
					progressBar.setProgress(0);
					mp.release();
					MatnActivity.this.mp = null;

					if (ArabicFarsi == 1) {
						actionBar.removeActionAt(5);
						actionBar.addAction(getIntentAction(ACTION_PLAY,
								R.drawable.play), 5);
					} else {
						actionBar.removeActionAt(6);
						actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
								R.drawable.play_farsi), 6);
					}
				}
			});

			mp.prepare();
			mp.start();
			// this is the Runnable whose run() copies the playback position into the seek bar
			// every second.
			new Thread(this).start();
		} catch (Exception ex) {
			// If a player exists when a step throws, it is still started along with the progress
			// thread.
			if (mp != null) {
				mp.start();
				new Thread(this).start();
			}
			logError.getInstance().LogError(ex);
		}
	}

	public boolean ExistAudioFile(int Number) {
		// Looks for a<Number>.bin in the app folder under externalPath; Number 12, for example,
		// looks for a12.bin. The parameter shadows the field.
		File file = new File(externalPath+"/RenrariaSahife/a" + Number
				+ ".bin");
		return file.exists();
	}

	public boolean ExistAudioFarsiFile(int Number) {
		// Same check as ExistAudioFile, but in the Farsi subfolder.
		File file = new File(externalPath+"/RenrariaSahife/Farsi/a"
				+ Number + ".bin");

		return file.exists();
	}

	// ----------------------------------------------------------------------------------

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Only user drags seek. The progress thread's own setProgress calls arrive with fromUser
		// false and are ignored.
		if (fromUser && mp != null)
			mp.seekTo(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void run() {
		// Runs on its own thread. It registers the seek listener, then, while the player plays,
		// sets the bar's max to the duration and copies the position once a second. For a 90,000
		// ms track the max is 90000 and progress rises by about 1000 per tick.
		try {
			progressBar.setOnSeekBarChangeListener(this);
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
			return;
		}

		while (true) {
			try {
				// Ends the thread once the player is gone or not playing.
				if (mp == null || !mp.isPlaying()) {
					return;
				}
			} catch (Exception ex) {
				logError.getInstance().LogError(ex);
				return;
			}

			try {
				currentPosition = 0;

				int total = mp.getDuration();
				progressBar.setMax(total);

				progressBar.setIndeterminate(false);

				// The inner loop stops when mp becomes null or the position reaches the duration;
				// the outer loop then re-checks isPlaying.
				while (mp != null && currentPosition < total) {

					Thread.sleep(1000);
					currentPosition = mp.getCurrentPosition();

					progressBar.setProgress(currentPosition);
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				return;
			}
		}
	}

	// ----------------------------------------------------------------------------------
	// ***** Download *****
	// ----------------------------------------------------------------------------------

	public class AsyncRead extends AsyncTask<Void, Void, Void> {
		/**
		 * Dialog shown only when the network is up in onPreExecute; otherwise it stays null.
		 */
		Dialog progress;

		@Override
		protected void onPreExecute() {
			// Without a network, shows a toast and restores mode 1 and the play icon instead of
			// showing the dialog.
			String DialogMessage = null;
			String DialogTitle = null;
			if (isFarsi == 0) {
				DialogMessage = ArabicUtilities
						.reshape("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
				DialogTitle = ArabicUtilities.reshape("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a");
			} else {
				DialogMessage = "\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...";
				DialogTitle = "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a";
			}

			if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

				progress = ProgressDialog.show(MatnActivity.this, DialogTitle,
						DialogMessage);
			} else {
				Toast.makeText(getApplicationContext(), "\u0639\u062f\u0645 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a",
						Toast.LENGTH_LONG).show();

				play_mode = 1;
				if (ArabicFarsi == 1) {
					actionBar.removeActionAt(5);
					actionBar.addAction(getIntentAction(ACTION_PLAY,
							R.drawable.play), 5);
				} else {
					actionBar.removeActionAt(6);
					actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
							R.drawable.play_farsi), 6);
				}
			}

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread: checks the network again and downloads the selected track's
			// file.
			if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				if (ArabicFarsi == 1) {
					DownloadAudioFile(Number);
				} else {
					DownloadAudioFarsiFile(Number);
				}
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			// Rechecks the network. If it is up, dismisses the dialog and plays the track in mode
			// 2; otherwise restores the stopped state.
			super.onPostExecute(result);
			if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				progress.dismiss();
				play_mode = 2;
				Play();
			} else {
				// the network may have dropped after the dialog was shown
				if (progress != null) {
					progress.dismiss();
				}
				play_mode = 1;
				if (ArabicFarsi == 1) {
					actionBar.removeActionAt(5);
					actionBar.addAction(getIntentAction(ACTION_PLAY,
							R.drawable.play), 5);
				} else {
					actionBar.removeActionAt(6);
					actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
							R.drawable.play_farsi), 6);
				}
			}
		}
	}

	public void DownloadAudioFile(int Part) {
		// Streams the remote file for Part into a<Part>.bin using a 1024-byte buffer; read returns
		// -1 at the end, which ends the loop.
		try {

			int ProductId = 30;
			// The request path joins the Arabic folder segment and Part with backslashes; Part 5,
			// for example, requests 5.mp3 and saves it as a5.bin.
			URL u = new URL(
					"http://media.example/Mobile/QMNav.aspx?ProductId="
							+ ProductId + "&Path=Sahife\\Arabic\\" + Part
							+ ".mp3");

			InputStream in = u.openStream();

			File folder = new File(externalPath+"/RenrariaSahife");
			// mkdir creates only this one folder level under externalPath.
			if (!folder.exists()) {
				folder.mkdir();
			}
			FileOutputStream f = new FileOutputStream(new File(externalPath+"/RenrariaSahife/a"
					+ Part + ".bin"));

			byte[] buffer = new byte[1024];
			int len1 = 0;
			while ((len1 = in.read(buffer)) > 0) {
				f.write(buffer, 0, len1);
			}
			f.close();
			in.close();
		} catch (final Exception ex) {
			logError.getInstance().LogError(ex);
			// this runs on the download's worker thread
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(MatnActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public void DownloadAudioFarsiFile(int Part) {
		// Same as DownloadAudioFile for the Farsi path; the parent folder is created before the
		// Farsi subfolder because mkdir makes only one level.
		try {

			int ProductId = 30;
			URL u = new URL(
					"http://media.example/Mobile/QMNav.aspx?ProductId="
							+ ProductId + "&Path=Sahife\\Farsi\\" + Part + ".mp3");

			InputStream in = u.openStream();

			File folder = new File(externalPath+"/RenrariaSahife");
			if (!folder.exists()) {
				folder.mkdir();
			}

			File folder2 = new File(externalPath+"/RenrariaSahife/Farsi");
			if (!folder2.exists()) {
				folder2.mkdir();
			}

			FileOutputStream f = new FileOutputStream(new File(externalPath+"/RenrariaSahife/Farsi/a"
					+ Part + ".bin"));

			byte[] buffer = new byte[1024];
			int len1 = 0;
			while ((len1 = in.read(buffer)) > 0) {
				f.write(buffer, 0, len1);
			}
			f.close();
			in.close();
		} catch (final Exception ex) {
			logError.getInstance().LogError(ex);
			// this runs on the download's worker thread
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(MatnActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	// ----------------------------------------------------------------------------------

	String shareText = "";

	public void Share() {
		// Hands the text collected by the last setText, plus Title, to EditActivity. shareText
		// holds only rows actually displayed, so hidden translation lines are left out.
		Intent intent = new Intent();
		intent.setClass(MatnActivity.this, EditActivity.class);
		intent.putExtra("Text", shareText);
		intent.putExtra("Title", Title);
		startActivity(intent);
	}

	private void setText() {
		// Rebuilds everything from scratch: clears ll_content and shareText, picks the typeface,
		// adds the title row, then adds one row per newline-terminated line of Text.
		ll_content.removeAllViews();
		shareText = "";
		Typeface t;

		if (Font == 1) {
			t = Typeface.createFromAsset(getAssets(), "fonts/ttf.ttf");

		} else {
			t = Typeface.createFromAsset(getAssets(), "fonts/tradbdo.ttf");

		}

		// Cuts only the last newline, and only when the title ends with one.
		if (Title.endsWith("\n")) {
			Title = Title.substring(0, Title.lastIndexOf("\n"));
		}

		TextView txt_row = new TextView(this);
		txt_row.setPadding(0, 0, 5, 0);
		txt_row.setLineSpacing(0, 1.5f);
		txt_row.setGravity(Gravity.RIGHT);
		txt_row.setText(Title);
		txt_row.setTextColor(Color.rgb(165, 35, 10));
		txt_row.setTextSize(FontSize);
		txt_row.setTypeface(t);
		shareText = shareText + txt_row.getText().toString() + "\n";
		
		ll_content.addView(txt_row);

			
		// Total is used up line by line, so text after the final newline never becomes a row.
		// count numbers lines from 1: for "A\nB\nC\n", A and C are odd and B is even.
		String Total = Text;
		int count = 0;
		// odd lines are the Arabic text, even lines the translation
		while (Total.indexOf('\n') > -1) {

			count++;
			TextView txt_row1;

			String Part = Total.substring(0, Total.indexOf('\n'));

			Part = Part.concat("\n").replace('\r', ' ');

			// ASCII digits become Arabic-Indic digits U+0660 to U+0669 before any reshaping.
			Part = Part.replace('0', '\u0660');
			Part = Part.replace('1', '\u0661');
			Part = Part.replace('2', '\u0662');
			Part = Part.replace('3', '\u0663');
			Part = Part.replace('4', '\u0664');
			Part = Part.replace('5', '\u0665');
			Part = Part.replace('6', '\u0666');
			Part = Part.replace('7', '\u0667');
			Part = Part.replace('8', '\u0668');
			Part = Part.replace('9', '\u0669');

			if (isFarsi == 0) {

				Part = ArabicUtilities.reshape(Part);
			}
			// Drops the line just taken, including its newline, from Total.
			Total = Total.substring(Total.indexOf('\n') + 1);

			if (Part.endsWith("\n")) {
				Part = Part.substring(0, Part.lastIndexOf("\n"));
			}

			if (Word == null) {
				// Plain path: odd lines are always shown in green; even lines are shown in brown
				// only when showTranslation is 1.
				if (count % 2 == 1) {

					txt_row1 = new TextView(this);
					txt_row1.setLineSpacing(0, 1.5f);
					txt_row1.setGravity(Gravity.RIGHT);
					txt_row1.setText(Part);
					txt_row1.setTextColor(Color.rgb(60, 90, 0));
					txt_row1.setTextSize(FontSize);
					txt_row1.setTypeface(t);
					shareText = shareText + txt_row1.getText().toString() + "\n";
					ll_content.addView(txt_row1);
				} else {

					if (showTranslation == 1) {

						txt_row1 = new TextView(this);
						txt_row1.setLineSpacing(0, 1.5f);
						txt_row1.setGravity(Gravity.RIGHT);
						txt_row1.setText(Part);

						txt_row1.setTextColor(Color.rgb(135, 70, 0));

						txt_row1.setTextSize(FontSize);
						txt_row1.setTypeface(t);
						shareText = shareText + txt_row1.getText().toString() + "\n";
						ll_content.addView(txt_row1);
					}

				}
			} else {
				// Highlight path: the row starts empty and is filled by appending spanned pieces
				// rather than by setText.
				txt_row1 = new TextView(this);
				txt_row1.setLineSpacing(0, 1.5f);
				txt_row1.setGravity(Gravity.RIGHT);
				txt_row1.setTextColor(Color.rgb(60, 90, 0));

				txt_row1.setTextSize(FontSize);
				txt_row1.setTypeface(t);
				if (count % 2 == 1) {
					String temp = Part;
					if (temp.endsWith("\n")) {
						temp = temp.substring(0, temp.lastIndexOf("\n"));
					}
					// highlight each occurrence of the searched word
					if (temp.indexOf(Word) >= 0) {
						// Each pass appends text up to and including the next match, colours the
						// prefix in the row's base colour and the match red and bold, then cuts
						// temp after the match. For temp "abXcdX e" and Word "X" it appends "abX",
						// then "cdX", leaving " e".
						while (temp.indexOf(Word) != -1) {

							SpannableStringBuilder sb = new SpannableStringBuilder(
									temp.substring(0, temp.indexOf(Word)
											+ Word.length()));
							ForegroundColorSpan fcs = new ForegroundColorSpan(
									Color.rgb(255, 20, 10));
							StyleSpan bss = new StyleSpan(Typeface.BOLD);
							sb.setSpan(
									t,
									0,
									temp.substring(
											0,
											temp.indexOf(Word) + Word.length())
											.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ForegroundColorSpan fcs2 = new ForegroundColorSpan(
									Color.rgb(60, 90, 0));
							sb.setSpan(fcs2, 0, temp.indexOf(Word),
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);

							sb.setSpan(fcs, temp.indexOf(Word),
									temp.indexOf(Word) + Word.length(),
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							sb.setSpan(bss, temp.indexOf(Word),
									temp.indexOf(Word) + Word.length(),
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							txt_row1.append(sb);

							temp = temp.substring(temp.indexOf(Word)
									+ Word.length());
						}
					}

					// The tail after the last match, or the whole line when there was none, is
					// appended in the base colour.
					SpannableStringBuilder sb = new SpannableStringBuilder(
							temp);
					ForegroundColorSpan fcs = new ForegroundColorSpan(
							Color.rgb(60, 90, 0));
					sb.setSpan(fcs, 0, temp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.setSpan(t, 0, temp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					txt_row1.append(sb);

					shareText = shareText + txt_row1.getText().toString() + "\n";
					ll_content.addView(txt_row1);

				} else {
					// Even lines get the same highlighting, in the brown base colour, only when
					// translations are shown.
					if (showTranslation == 1) {
						String temp = Part;
						if (temp.endsWith("\n")) {
							temp = temp.substring(0, temp.lastIndexOf("\n"));
						}

						if (temp.indexOf(Word) >= 0) {

							while (temp.indexOf(Word) != -1) {

								SpannableStringBuilder sb = new SpannableStringBuilder(
										temp.substring(0, temp.indexOf(Word)
												+ Word.length()));
								ForegroundColorSpan fcs = new ForegroundColorSpan(
										Color.rgb(255, 20, 10));
								StyleSpan bss = new StyleSpan(Typeface.BOLD);
								sb.setSpan(
										t,
										0,
										temp.substring(
												0,
												temp.indexOf(Word)
														+ Word.length())
												.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								ForegroundColorSpan fcs2 = new ForegroundColorSpan(
										Color.rgb(135, 70, 0));
								sb.setSpan(fcs2, 0, temp.indexOf(Word),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								sb.setSpan(fcs, temp.indexOf(Word),
										temp.indexOf(Word) + Word.length(),
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								sb.setSpan(bss, temp.indexOf(Word),
										temp.indexOf(Word) + Word.length(),
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								txt_row1.append(sb);

								temp = temp.substring(temp.indexOf(Word)
										+ Word.length());
							}
						}

						SpannableStringBuilder sb = new SpannableStringBuilder(
								temp);
						ForegroundColorSpan fcs = new ForegroundColorSpan(
								Color.rgb(135, 70, 0));
						sb.setSpan(fcs, 0, temp.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						sb.setSpan(t, 0, temp.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						txt_row1.append(sb);

						shareText = shareText + txt_row1.getText().toString() + "\n";
						ll_content.addView(txt_row1);
					}
				}

			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds the layout in place: finds the views again, re-renders, re-adds the seven
		// actions, then restores the pause icon and the seek bar range if a player exists, so
		// playback continues through the change.
		super.onConfigurationChanged(newConfig);

		try {
			setContentView(R.layout.matn);
			progressBar = (SeekBar) findViewById(R.id.progressBar);

			ll_content = (LinearLayout) findViewById(R.id.ll_content);
			ll_content.setOnClickListener(this);
			ll_content.setGravity(getResources().getInteger(R.integer.right));

			if (isFarsi == 0) {
				Title = ArabicUtilities.reshape(Title);
			}

			setText();

			actionBar = (ActionBar) findViewById(R.id.actionbar);
			actionBar.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			addActions();

			if (mp != null && mp.isPlaying()) {

				if (ArabicFarsi == 1) {
					actionBar.removeActionAt(5);
					actionBar.addAction(getIntentAction(ACTION_PLAY,
							R.drawable.pause), 5);
				} else {
					actionBar.removeActionAt(6);
					actionBar.addAction(getIntentAction(ACTION_PLAY_FARSI,
							R.drawable.pause_farsi), 6);
				}
			}

			// The seek bar is a new view, so its listener and max are set again. A running
			// progress thread reads the progressBar field on each tick, so it moves on to the new
			// bar.
			if (mp != null) {
				progressBar.setOnSeekBarChangeListener(this);
				int total = mp.getDuration();
				progressBar.setMax(total);
				progressBar.setIndeterminate(false);
			}

			
		} catch (Exception ex) {
			logError.getInstance().LogError(ex);
		}

	}

}
