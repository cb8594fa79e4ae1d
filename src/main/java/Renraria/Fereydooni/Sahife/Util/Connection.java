/*
 * Fetches comma-separated text from HTTP URLs into lists of strings, after checking connectivity
 * with a short HTTP probe. getDetail calls isNetworkAvailable, which asks the ConnectivityManager
 * and then calls ping; getTitle reads without that check. ping connects on a separate thread and,
 * on an unexpected exception, falls back to the AsyncTask held in read. The context given to the
 * constructor is kept in a static field, so each new Connection replaces the context that every
 * instance uses.
 */
package Renraria.Fereydooni.Sahife.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.pritevo.logApi.logError;

public class Connection
{

	/**
	 * Static and shared by all instances; set by the constructor and used by every method that
	 * reaches a system service or a preference.
	 */
	static Context myContext;

	AsyncTask<String, Void, Boolean> read = new AsyncTask<String, Void, Boolean>()
	{
		// A field of the anonymous task, not a local, so doInBackground sets it and onPostExecute
		// returns it; when the generic Exception branch runs, it keeps its previous value, false
		// for a fresh task.
		boolean result = false;

		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		protected Boolean doInBackground(String... params)
		{
			try
			{
				URL url = new URL(params[0]);
				HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
				// The 1000 ms limit covers only connecting; no read timeout is set here.
				urlc.setConnectTimeout(1000);
				urlc.connect();
				// Only a 200 response counts as reachable; a 301 or a 503, for example, gives
				// false.
				if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					Log.i("", "* ping  with ResponseCode: " + urlc.getResponseCode());
					result = true;
				}
				else
				{
					Log.i("",
							"* Connection is too slow with ResponseCode: "
									+ urlc.getResponseCode());
					result = false;
				}
			}
			catch (MalformedURLException e1)
			{
				Log.e("", "Erroe in URL to ping" + e1);
				result = false;
			}
			catch (IOException e)
			{
				Log.e("", "Error in ping" + e);
				result = false;
			}
			catch(Exception ex)
			{
				logError.getInstance().LogError(ex);
			}
			return result;
		}

		protected Boolean onPostExecute(Void res)
		{
			return result;
		}

	};

	public Connection(Context context)
	{
		myContext = context;
	}

	public ArrayList<String> getTitle(String strUrl)
	{
		ArrayList<String> titles = new ArrayList<String>();
		try
		{
				TelephonyManager telMgr = (TelephonyManager) myContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				String simId = telMgr.getSimSerialNumber();

				String mobileNo = "";

				// mobileNo is always empty, so the query ends with "&MobileNo=". simId and the
				// Build values are concatenated without URL encoding.
				URL url = new URL(strUrl + "?SIMId=" + simId + "&Brand=" + Build.BRAND
						+ "&Model=" + Build.DEVICE + "&MobileNo=" + mobileNo);

				BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
				int line = 1;
				while (true)
				{
					String str = in.readLine();
					if (str == null)
						break;
					// line is incremented only inside this branch, so only the first line takes
					// it.
					if (line == 1)
					{
						// the first line starts with a number that is stored on its own
						Pattern intsOnly = Pattern.compile("\\d+");
						Matcher makeMatch = intsOnly.matcher(str);
						// The result of find() is not checked; if the first line has no digits,
						// group() throws, and the outer catch logs it and returns an empty list.
						makeMatch.find();
						String number = makeMatch.group();

						// Example: "12,Intro,Chapter" gives ["12", "Intro", "Chapter"]; words[0]
						// is skipped because the extracted number stands in for it.
						String[] words = str.split(",");
						titles.add(number);
						for (int i = 1; i < words.length; i++)
							titles.add(words[i]);
						line++;
					}
					else
					{
						String[] words = str.split(",");
						for (int i = 0; i < words.length; i++)
							titles.add(words[i]);
					}

				}
				in.close();
			
		}
		 catch(Exception ex)
		{
		 logError.getInstance().LogError(ex);
		}

		// Any exception leaves titles holding only the entries read before the failure instead of
		// propagating.
		return titles;
	}

	public ArrayList<String> getDetail(String strUrl)
	{
		ArrayList<String> details = new ArrayList<String>();
		SharedPreferences MySettings = PreferenceManager
				.getDefaultSharedPreferences(myContext);
		// Gives -1 when the key is absent, which takes the second toast branch below.
		int isFarsi = MySettings.getInt("isfarsi", -1);

		try
		{
			if (isNetworkAvailable())
			{
			
				URL url = new URL(strUrl);

				BufferedReader in = new BufferedReader(
						new InputStreamReader(url.openStream()));
				int line = 0;
			
				while (true)
				{
			
					String str = in.readLine();
					if (str == null)
						break;
					if (line == 0)
					{
						// Example: the lines "A,B", "c" and "d" give ["A", "B\nc\nd"].
						String[] words = str.split(",");
						for (int i = 0; i < words.length; i++)
				
							details.add(words[i]);
				
						line++;
					}
					else
					{
						// later lines are appended to the last entry
						int endIndex = details.size() - 1;
						
						
						String temp = details.get(endIndex) + "\n" + str;

						details.remove(endIndex);
						details.add(temp);

					}
				
				}
			
				in.close();
			}
			else
			{
				if (isFarsi == 1)//farsi
				{
					Toast.makeText(myContext, "امکان دسترسی به اینترنت وجود ندارد", Toast.LENGTH_SHORT).show();

				}
				else
				{
					Toast.makeText(
							myContext,
							ArabicUtilities
									.reshape("امکان دسترسی به اینترنت وجود ندارد"),
							Toast.LENGTH_SHORT).show();

				}

			}

		}
		catch(Exception ex)
		{
		 logError.getInstance().LogError(ex);
		}
	
		// Empty when the network check fails or when the first read fails.
		return details;
	
	}

	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	
	
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting also passes, and the answer then rests on the HTTP
		// probe.
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			return ping("http://ping-host.example");
	
		}
		return false;
	}

	public boolean ping(String u)
	{
		boolean result = false;

		try
		{
			URL url = new URL(u);
			// Declared final so the Runnable can use it; the thread only calls connect, and the
			// response code is read back on the calling thread.
			final HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			urlc.setConnectTimeout(1000);
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						urlc.connect();

					}
					catch (Exception e)
					{
						// A failed connect is only printed, so this method learns of it only
						// through getResponseCode below.
						e.printStackTrace();
					}
				}
			});

			thread.start();
			// the answer is read only once the thread has connected
			thread.join();

			// If this throws a runtime exception, such as Android's NetworkOnMainThreadException
			// when called on the main thread, the last catch below retries through the task.
			if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				Log.i("", "* ping  with ResponseCode: " + urlc.getResponseCode());
				result = true;
			}
			else
			{
				Log.i("",
						"* Connection is too slow with ResponseCode: "
								+ urlc.getResponseCode());
				result = false;
			}
		}
		catch (MalformedURLException e1)
		{
			Log.e("", "Erroe in URL to ping" + e1);
			result = false;
		}
		catch (IOException e)
		{
			Log.e("", "Error in ping" + e);
			result = false;
		}
		catch(Exception ex)
		{
			// fall back to checking in the background task; a task runs only once, so each
			// fallback takes a fresh one
			read = new Connection(myContext).read;
			read.execute(u);
			logError.getInstance().LogError(ex);
			try
			{
				// get() blocks the calling thread until the task ends, for at most the connect
				// timeout and as long again for the answer. An interrupt, a task failure or a
				// time-out leaves result false.
				result = read.get(2000, TimeUnit.MILLISECONDS);
			}
			catch (InterruptedException | ExecutionException | TimeoutException e)
			{

			}
	
		}

		// false unless a 200 was seen, either directly or from the task within 2000 ms.
		return result;

	}
	



}
