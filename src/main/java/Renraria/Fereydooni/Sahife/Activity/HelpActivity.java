/*
 * Shows a help page from a web address in a WebView, but only after confirming the address is
 * reachable. onCreate leaves at once with a toast when NetworkUtils reports no network. Otherwise
 * it starts loadHttpUrl, which sends a GET on a background thread. Only on an HTTP 200 reply does
 * it set up the WebView on the main thread and load the same address into it. Any other reply just
 * prints a message, leaving the view blank.
 */
package Renraria.Fereydooni.Sahife.Activity;

import Renraria.Fereydooni.Sahife.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.pritevo.commentapi.NetworkUtils;
import net.pritevo.logApi.logError;

public class HelpActivity extends Activity {

    WebView web_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                setContentView(R.layout.activity_help);
                web_content = (WebView) findViewById(R.id.web_content);
                // The reachability check runs in the AsyncTask because Android does not allow
                // network calls on the main thread.
                new loadHttpUrl().execute();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.tst_unsuccess), Toast.LENGTH_SHORT).show();
                this.finish();
            }

        } catch (Exception ex) {
            logError.getInstance().LogError(ex);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added means the menu has nothing to show.
        return true;
    }

    class loadHttpUrl extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL(getString(R.string.url_help_link));
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Only the status code is used; the connection is closed right after, and the
                // WebView later requests the page again on its own.
                int r = urlConnection.getResponseCode();
                urlConnection.disconnect();
                if (r == HttpURLConnection.HTTP_OK) {
                    // success, server could return the resource

                    // the WebView is used on the main thread only
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The client is set before loadUrl so its error and link handlers
                            // apply to this first load.
                            web_content.setWebViewClient(new WebViewClient() {
                                // Error Of Loading Url In WebView
                                public void onReceivedError(WebView view,
                                                            int errorCode, String description,
                                                            String failingUrl) {
                                    // description is the WebView's own error text, shown as is.
                                    Toast.makeText(getApplicationContext(), description,
                                            Toast.LENGTH_SHORT).show();

                                }

                                // Links under the site address below open in the user's
                                // default browser; other links stay in the WebView.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view,
                                                                        String url) {
                                    boolean Override = false;
                                    // Returning true tells the WebView not to load the link
                                    // itself, since an external activity has been started for it.
                                    if (url.startsWith("http://publisher.example")) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                .parse(url)));
                                        Override = true;
                                    }
                                    // True If Started New Browser.
                                    return Override;
                                }
                            });

                            web_content.loadUrl(getString(R.string.url_help_link));
                        }
                    });

                } else {
                    System.out.println("url is not available");
                }

            } catch (MalformedURLException e) {
                // Malformed-address and IO failures are logged here; the task then ends without
                // touching the WebView.
                logError.getInstance().LogError(e);

            } catch (IOException e) {
                logError.getInstance().LogError(e);
            }
            return null;

        }
    }
}
