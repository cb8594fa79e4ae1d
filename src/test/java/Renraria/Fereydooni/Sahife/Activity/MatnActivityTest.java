/*
 * Drives the passage screen MatnActivity through its action bar, menu and audio. open starts it on
 * a fixed two-verse text, and press clicks an action-bar button, feeds the intent that button
 * starts back through onNewIntent and returns whatever the screen starts in turn. queryInt reads
 * database rows back, audio files live under RenrariaSahife on external storage, and the network
 * tests use a local server or a closed port.
 */
package Renraria.Fereydooni.Sahife.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Renraria.Fereydooni.Sahife.LocalServer;
import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.DataBase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatnActivityTest {

	/**
	 * Four lines alternating Arabic and translation; with the seeded Trans value of 0, only the
	 * two Arabic lines are shown.
	 */
	static final String TEXT = "اللَّهُمَّ صَلِّ عَلَى مُحَمَّدٍ وَ آلِهِ\nخدایا بر محمد و خاندانش درود فرست\n"
			+ "وَ اجْعَلْ لَنَا نُوراً (1)\nو برای ما نوری قرار ده (1)\n";

	ActivityController<MatnActivity> controller;
	MatnActivity matn;

	void open(int number) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatnActivity.class)
				.putExtra("Number", number).putExtra("Text", TEXT)
				.putExtra("Title", "دعای دوم: در درود بر پیامبر\n");
		controller = Robolectric.buildActivity(MatnActivity.class, intent).setup();
		matn = controller.get();
	}

	ViewGroup actions() {
		// Child 1 of the action bar holds the seven buttons: 0 zoom in, 1 zoom out, 2 share, 3
		// translation, 4 bookmark, 5 play, 6 play Farsi, as their labels in the phone test show.
		return (ViewGroup) ((ViewGroup) matn.findViewById(R.id.actionbar)).getChildAt(1);
	}

	/**
	 * Presses the action bar's button, whose intent comes back to the screen, and returns what
	 * the screen then starts.
	 */
	Intent press(int index) {
		actions().getChildAt(index).performClick();
		// The button's intent comes back to MatnActivity itself, so it must be delivered through
		// newIntent before the action runs.
		controller.newIntent(shadowOf(matn).getNextStartedActivity());
		return shadowOf(matn).getNextStartedActivity();
	}

	TextView button(int index) {
		return (TextView) actions().getChildAt(index);
	}

	int drawableAt(int index) {
		// Index 1 of the compound drawables is the one above the text.
		return shadowOf(button(index).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	static boolean lightBackground(android.app.Activity activity) {
		android.content.res.TypedArray a = activity.getTheme()
				.obtainStyledAttributes(new int[] { android.R.attr.colorBackground });
		// Black is the fallback when the theme sets no background colour, and it counts as dark.
		float luminance = Color.luminance(a.getColor(0, Color.BLACK));
		a.recycle();
		return luminance > 0.5f;
	}

	ViewGroup content() {
		return (ViewGroup) matn.findViewById(R.id.ll_content);
	}

	String line(int index) {
		return ((TextView) content().getChildAt(index)).getText().toString();
	}

	/**
	 * Reads the first column of the first row; an empty result would make getInt throw.
	 */
	static int queryInt(String sql) {
		SQLiteDatabase db = new DataBase(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor cur = db.rawQuery(sql, null);
		cur.moveToFirst();
		int value = cur.getInt(0);
		cur.close();
		db.close();
		return value;
	}

	@Test
	public void readShowsTitleAndTextSavesLastReadAndATapTogglesTheBar() {
		open(2);
		assertEquals(3, content().getChildCount());
		assertEquals("دعای دوم: در درود بر پیامبر", line(0));
		assertEquals("اللَّهُمَّ صَلِّ عَلَى مُحَمَّدٍ وَ آلِهِ", line(1));
		assertEquals("وَ اجْعَلْ لَنَا نُوراً (\u0661)", line(2));
		// Opening the passage already stores its Number as the last read.
		assertEquals(2, queryInt("SELECT LastNumber FROM LastNumber WHERE _id=1"));

		View bar = matn.findViewById(R.id.actionbar);
		content().performClick();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(View.INVISIBLE, matn.findViewById(R.id.progressBar).getVisibility());
		content().performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, matn.findViewById(R.id.progressBar).getVisibility());
	}

	/**
	 * At xhdpi one dp is two pixels, so the 360dp screen is 720 pixels wide, the bound every
	 * button must fit inside.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void onAPhoneEveryBarButtonLiesOnTheScreenWithAWordAndThePagesAreLight() {
		open(2);
		shadowOf(Looper.getMainLooper()).idle();
		String[] words = { "zoomin", "zoomout", "share", "translation", "bookmarks", "play",
				"play farsi" };
		assertEquals(words.length, actions().getChildCount());
		for (int i = 0; i < words.length; i++) {
			int[] at = new int[2];
			button(i).getLocationOnScreen(at);
			assertTrue(words[i], button(i).getWidth() > 0 && at[0] >= 0
					&& at[0] + button(i).getWidth() <= 720);
			assertEquals(words[i], button(i).getText().toString());
		}
		// Both the passage screen and the share editor must have a light theme background.
		assertTrue(lightBackground(matn));
		assertTrue(lightBackground(Robolectric.buildActivity(EditActivity.class,
				matn.getIntent()).setup().get()));
	}

	@Test
	public void translationActionAndMenuItemShowOrHideTranslationLines() {
		open(2);
		// Showing translations adds the two translation lines after their Arabic lines and stores
		// 1 in Trans; menu item 1 undoes both.
		press(3);
		assertEquals(5, content().getChildCount());
		assertEquals("خدایا بر محمد و خاندانش درود فرست", line(2));
		assertEquals(1, queryInt("SELECT Trans FROM Trans WHERE _id=1"));
		shadowOf(matn).clickMenuItem(1);
		assertEquals(3, content().getChildCount());
		assertEquals(0, queryInt("SELECT Trans FROM Trans WHERE _id=1"));
	}

	@Test
	public void zoomStepsTheTextSizeByThreeWithinItsBounds() {
		android.content.SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Each zoom press moves the size by 3: 43 becomes 46, and a further press leaves 46 as the
		// largest size; likewise 19 becomes 16, and 16 stays as the smallest.
		prefs.edit().putFloat("fontSize", 43).commit();
		open(2);
		press(0);
		assertEquals(46f, prefs.getFloat("fontSize", 0), 0);
		assertEquals(46f, ((TextView) content().getChildAt(1)).getTextSize(), 0);
		press(0);
		assertEquals(46f, prefs.getFloat("fontSize", 0), 0);

		prefs.edit().putFloat("fontSize", 19).commit();
		open(2);
		press(1);
		assertEquals(16f, prefs.getFloat("fontSize", 0), 0);
		press(1);
		assertEquals(16f, prefs.getFloat("fontSize", 0), 0);
	}

	@Test
	public void bookmarkAddsThePassageToFavoritesOnce() {
		open(2);
		// The first bookmark toasts success; menu item 2 bookmarks again, which is refused with a
		// toast and leaves a single Favorites row for Number 2.
		press(4);
		assertEquals("صفحه مورد نظر به لیست شما اضافه گردید", ShadowToast.getTextOfLatestToast());
		shadowOf(matn).clickMenuItem(2);
		assertEquals("این صفحه قبلا به لیست شما اضافه شده است", ShadowToast.getTextOfLatestToast());
		assertEquals(1, queryInt("SELECT count(*) FROM Favorites WHERE Number=2"));
	}

	@Test
	public void shareSendsTheShownTextOnceThroughEditAndTheChooser() {
		open(2);
		press(0);
		Intent edit = press(2);
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		// The shared text is what the screen shows: the title and the Arabic lines, each ending in
		// a newline, without the hidden translations.
		String shown = "دعای دوم: در درود بر پیامبر\nاللَّهُمَّ صَلِّ عَلَى مُحَمَّدٍ وَ آلِهِ\n"
				+ "وَ اجْعَلْ لَنَا نُوراً (\u0661)\n";
		assertEquals(shown, edit.getStringExtra("Text"));

		EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
		EditText field = (EditText) editor.findViewById(R.id.editText1);
		assertEquals(shown, field.getText().toString());
		field.setText("متن ویرایش شده");
		// The send intent carries the edited text, not the original, with the title minus its
		// newline as subject.
		editor.findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("متن ویرایش شده", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("دعای دوم: در درود بر پیامبر", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void lastReadCellOpensThePassageLastShown() {
		// Showing passage 4 records it as last read, so the menu's cell 4 opens it with Title and
		// Text read back from the database.
		open(4);
		MainSahifeActivity menu = Robolectric.buildActivity(MainSahifeActivity.class).setup().get();
		((android.widget.GridView) menu.findViewById(R.id.gridView1)).performItemClick(null, 4, 4);
		Intent opened = shadowOf(menu).getNextStartedActivity();
		assertEquals(MatnActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(4, opened.getIntExtra("Number", 0));
		assertEquals("دعای سوم: در طلب آمرزش\n", opened.getStringExtra("Title"));
		assertEquals("رَبِّ اغْفِرْ لِي\nپروردگارا مرا بیامرز\n", opened.getStringExtra("Text"));
	}

	/** Answers the download question with yes and runs the download. */
	static void downloadAnswerYes() {
		// The question the play buttons ask when the audio file is missing; the positive button
		// starts the download, and idling the main looper runs what it posts.
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("آیا می خواهید صوت این دعا را از اینترنت دانلود کنید؟",
				shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void audioIsDownloadedPlayedPausedAndResumedInArabicAndFarsi() throws Exception {
		// Runs each AsyncTask in place, and every media source reports a 60000 ms duration, so
		// playback can start.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		File folder = new File(Environment.getExternalStorageDirectory(), "RenrariaSahife");
		try (LocalServer server = new LocalServer("audio".getBytes("UTF-8"))) {
			open(2);
			press(5);
			downloadAnswerYes();
			// The request asks for the Arabic file of passage 2, and the response body is saved as
			// a2.bin in the folder.
			assertTrue(server.requests.get(0).startsWith("GET http://media.example/Mobile/"
					+ "QMNav.aspx?ProductId=30&Path=Sahife\\Arabic\\2.mp3 "));
			assertEquals("audio", new String(Files.readAllBytes(new File(folder, "a2.bin").toPath()), "UTF-8"));
			assertEquals(R.drawable.pause, drawableAt(5));
			assertEquals("pause", button(5).getText().toString());
			// Each further press toggles between pause and play on the same player.
			press(5);
			assertEquals(R.drawable.play, drawableAt(5));
			press(5);
			assertEquals(R.drawable.pause, drawableAt(5));

			// Starting Farsi stops the Arabic player, whose button returns to play, and downloads
			// its own file into the Farsi subfolder.
			press(6);
			assertEquals(R.drawable.play, drawableAt(5));
			downloadAnswerYes();
			assertTrue(server.requests.get(1).contains("Path=Sahife\\Farsi\\2.mp3 "));
			assertTrue(new File(folder, "Farsi/a2.bin").exists());
			assertEquals(R.drawable.pause_farsi, drawableAt(6));
			press(6);
			assertEquals(R.drawable.play_farsi, drawableAt(6));
			press(6);
			assertEquals(R.drawable.pause_farsi, drawableAt(6));
		}
	}

	/** Runs an AsyncTask's background part on a thread without a looper, as a device does. */
	static void onAWorkerThread(Runnable task) {
		// join makes the test wait for the background part, while any results it posts still wait
		// for the main looper.
		Thread worker = new Thread(task);
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aFailedOrCutDownloadShowsWhyClosesItsDialogAndLeavesTheScreenUsable() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(MatnActivityTest::onAWorkerThread);
		// A free port taken and released leaves nothing listening on it, so a connection to it is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// HttpURLConnection sends plain http through this proxy, so every download fails with a
		// refused connection.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			open(2);
			press(5);
			downloadAnswerYes();
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
					.contains("refused"));
			// The progress dialog must be closed after the failure.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			ShadowToast.reset();
			press(6);
			downloadAnswerYes();
			assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// The screen still answers the back key after both failures.
			matn.onBackPressed();
			assertTrue(matn.isFinishing());
		} finally {
			// Cleared so later tests reach the network directly again.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}

		// the network drops while the file comes down
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The background part runs and then the network disappears, so what runs afterwards on the
		// main thread sees no active network.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			task.run();
			shadowOf(cm).setActiveNetworkInfo(null);
		});
		try (LocalServer server = new LocalServer("audio".getBytes("UTF-8"))) {
			open(3);
			press(5);
			downloadAnswerYes();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Nothing is played, so button 5 keeps the play icon.
			assertEquals(R.drawable.play, drawableAt(5));
		}
	}

	@Test
	public void movingTheSeekBarOnceTheAudioHasEndedDoesNothing() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// a released player throws, as on a device
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow
				.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		File folder = new File(Environment.getExternalStorageDirectory(), "RenrariaSahife");
		folder.mkdirs();
		// The file already exists, so pressing play starts playback without asking to download.
		Files.write(new File(folder, "a2.bin").toPath(), "audio".getBytes("UTF-8"));
		open(2);
		press(5);
		assertEquals(R.drawable.pause, drawableAt(5));
		// Sixty-one seconds passes the 60-second duration, so playback completes and the button
		// returns to play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(R.drawable.play, drawableAt(5));
		// With fromUser true, as in a user's drag, the test passes as long as this call does not
		// throw on the finished player.
		matn.onProgressChanged((SeekBar) matn.findViewById(R.id.progressBar), 1000, true);
	}
}
