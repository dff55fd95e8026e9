/*
 * Optional params persist in insertion order, a repeated name overwrites its value, and every
 * later payment line logs them.
 */
package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the install and payment tracking service: each call writes one log line under "Track". */
public class Track {
	private static final String TAG = "Track";
	private static final Map<String, String> optionalParams = new LinkedHashMap<String, String>();

	public static void start(Context context, int appId, String appKey) {
		Log.i(TAG, "start app " + appId);
	}

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "debug mode " + debug);
	}

	public static void setOptionalparam(String name, String value) {
		optionalParams.put(name, value);
		Log.i(TAG, "optional param " + name + "=" + value);
	}

	public static void payment(String item, float price, String currency, int count) {
		Log.i(TAG, "payment " + item + " " + price + " " + currency + " x" + count + " " + optionalParams);
	}
}
