package com.rentevo.lib.gcm;

import android.content.Context;
import android.util.Log;

/** Stand-in for the publisher's push server: no network; it logs and records what it is sent. */
public class GvGCMServer {
	private static final String TAG = "GvGCMServer";

	public static void sendGcmRegistrationId(Context context, String registrationId) {
		Log.i(TAG, "registration id sent to the push server: " + registrationId);
		GCMRegistrar.preferences(context).edit().putString("registeredId", registrationId).commit();
	}

	public static void sendGcmUnregistration(Context context, String registrationId) {
		Log.i(TAG, "unregistration sent to the push server: " + registrationId);
		GCMRegistrar.preferences(context).edit().remove("registeredId").commit();
	}
}
