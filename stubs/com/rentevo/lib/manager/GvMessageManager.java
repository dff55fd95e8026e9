package com.rentevo.lib.manager;

import android.util.Log;

/** Stand-in for the message channel to the publisher's server: writes what it would send to the log. */
public class GvMessageManager {
	private static final GvMessageManager instance = new GvMessageManager();

	public static GvMessageManager shared() {
		return instance;
	}

	public void sendMessage(int type, String data, int arg1, int arg2) {
		Log.i("GvMessageManager", "send message " + type + ": " + data + ", " + arg1 + ", " + arg2);
	}
}
