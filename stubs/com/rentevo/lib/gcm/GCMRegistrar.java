package com.rentevo.lib.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/** Replacement for the publisher library's GCM settings, kept in the app's preferences. */
public class GCMRegistrar {

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("GCMRegistrar", Context.MODE_PRIVATE);
	}

	public static void setDisableToast(Context context, boolean disable) {
		preferences(context).edit().putBoolean("disableToast", disable).commit();
	}

	/** Whether GvGCMServer last recorded a registration. */
	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).contains("registeredId");
	}
}
