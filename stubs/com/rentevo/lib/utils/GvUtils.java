package com.rentevo.lib.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

/** Replacement for the publisher library's utilities that the game calls. */
public class GvUtils {
	private static final String TAG = "GvLib";
	private static boolean debugLog;

	public static void setDebugLogEnable(boolean enable) {
		debugLog = enable;
	}

	public static void log(String message) {
		if (debugLog) {
			Log.d(TAG, message);
		}
	}

	/** Made once, then the same on every call: kept in the app's preferences. */
	public static synchronized String getUUID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("GvUtils", Context.MODE_PRIVATE);
		String uuid = preferences.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			preferences.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	/** The device's line number; "" where there is none or it is not allowed. */
	public static String getPhoneNumber(Context context) {
		try {
			String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getUDID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** After delaySeconds, LocalPushReceiver shows a notification with these texts under this id. */
	public static void setLocalPushNotification(Context context, int id, String title, String sender, String message,
			String extra, int delaySeconds) {
		Intent intent = new Intent().putExtra("id", id).putExtra("title", title).putExtra("sender", sender)
				.putExtra("message", message).putExtra("extra", extra);
		alarms(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L,
				localPush(context, id, intent));
	}

	public static void cancelLocalPushNotification(Context context, int id) {
		alarms(context).cancel(localPush(context, id, new Intent()));
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent localPush(Context context, int id, Intent intent) {
		return PendingIntent.getBroadcast(context, id, intent.setClass(context, LocalPushReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
