package net.pritevo.logApi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the publisher's error-log library: one shared instance that writes each
 * exception with its stack trace to the Android log.
 */
public class logError {

	private static final logError instance = new logError();
	private String tag = "logError";

	public static logError getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		tag = context.getPackageName();
	}

	public void LogError(Exception ex) {
		Log.e(tag, String.valueOf(ex), ex);
	}
}
