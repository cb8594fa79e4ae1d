/*
 * Tests Connection against LocalServer and the offline path. getTitle sends device parameters in
 * the query and splits the reply on commas and newlines, cutting "12abc" to "12". getDetail first
 * makes a request to a fixed host through the proxy, then fetches the page and splits it at the
 * first two commas only.
 */
package Renraria.Fereydooni.Sahife.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Renraria.Fereydooni.Sahife.LocalServer;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

	@Test
	public void getTitleAndGetDetailReadTheServersCommaSeparatedReply() throws Exception {
		Connection connection = new Connection(RuntimeEnvironment.getApplication());
		try (LocalServer server = new LocalServer("12abc,x,y\nz,w".getBytes("UTF-8"))) {
			assertEquals(Arrays.asList("12", "x", "y", "z", "w"),
					connection.getTitle(server.url("/title")));
			String request = server.requests.get(0);
			// The pattern allows an empty SIMId, needs non-empty Brand and Model, and expects a
			// space right after MobileNo=.
			assertTrue(request, request.matches("GET /title\\?SIMId=.*&Brand=.+&Model=.+&MobileNo= .*"));

			// Three parts: the newline and the last comma stay inside the third. This call makes
			// two requests, and the first is proxied, so its request line holds the full URL of
			// the ping host.
			assertEquals(Arrays.asList("12abc", "x", "y\nz,w"),
					connection.getDetail(server.url("/detail")));
			// the ping to the fixed host, then the page
			assertTrue(server.requests.get(1).startsWith("GET http://ping-host.example"));
			assertTrue(server.requests.get(2).startsWith("GET /detail "));
		}
	}

	@Test
	public void getDetailOfflineShowsTheNoNetworkToast() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, Connection treats the device as offline, returns an empty list
		// and shows the no-network toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(0, new Connection(app).getDetail("http://detail.example/").size());
		assertEquals(ArabicUtilities.reshape("امکان دسترسی به اینترنت وجود ندارد"),
				ShadowToast.getTextOfLatestToast());
	}
}
