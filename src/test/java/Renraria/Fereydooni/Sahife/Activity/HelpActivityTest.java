/*
 * Checks the help screen in both network states: online it fetches the help address on an
 * AsyncTask and only afterwards loads it into its WebView; offline it shows tst_unsuccess and
 * finishes.
 */
package Renraria.Fereydooni.Sahife.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Renraria.Fereydooni.Sahife.LocalServer;
import Renraria.Fereydooni.Sahife.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void onlineTheWebViewLoadsTheHelpPageOnceItAnswers() throws Exception {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Queues the AsyncTask's background part instead of running it, so the test can run it on
		// a plain thread without a looper, like a device's worker.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		try (LocalServer server = new LocalServer("<html>help</html>".getBytes("UTF-8"))) {
			HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
			Thread worker = new Thread(tasks.get(0));
			worker.start();
			worker.join();
			String address = help.getString(R.string.url_help_link);
			// The first request the local server receives must name the full help address in its
			// request line.
			assertEquals("GET " + address + " HTTP/1.1", server.requests.get(0));
			// the worker thread leaves the WebView to the main thread
			WebView web = (WebView) help.findViewById(R.id.web_content);
			assertNull(shadowOf(web).getLastLoadedUrl());
			// Running the main looper delivers the worker's result, and only then does the WebView
			// load the address.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(address, shadowOf(web).getLastLoadedUrl());
		}
	}

	@Test
	public void offlineShowsTheMessageAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network is what the screen treats as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals(help.getString(R.string.tst_unsuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(help.isFinishing());
	}
}
