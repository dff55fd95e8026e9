package com.rentevo.lib.manager;

import android.content.Context;

/** Replacement for the publisher library's settings store: the player's push choice, in the app's preferences. */
public class GvDataManager {
	private static final GvDataManager instance = new GvDataManager();

	public static GvDataManager shared() {
		return instance;
	}

	public void setUserAcceptC2dm(Context context, boolean accept) {
		context.getSharedPreferences("GvDataManager", Context.MODE_PRIVATE).edit().putBoolean("acceptC2dm", accept).commit();
	}

	public boolean isUserAcceptC2dm(Context context) {
		return context.getSharedPreferences("GvDataManager", Context.MODE_PRIVATE).getBoolean("acceptC2dm", true);
	}
}
