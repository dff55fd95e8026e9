package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the crash-report SDK: keeps the keys and log lines, and writes each report
 * (exception, keys and log) to android.util.Log under "Crashlytics", as no report server is here.
 */
public class Crashlytics {
	private static final String TAG = "Crashlytics";
	private static final Map<String, String> keys = new LinkedHashMap<String, String>();
	private static final List<String> lines = new ArrayList<String>();

	public static void start(Context context) {
		Log.i(TAG, "started for " + context.getPackageName());
	}

	public static synchronized void setString(String key, String value) {
		keys.put(key, value);
	}

	public static synchronized void log(String message) {
		lines.add(message);
	}

	public static synchronized void logException(Throwable throwable) {
		Log.e(TAG, "report: keys " + keys + ", log " + lines, throwable);
	}
}
