package com.rentevo.lib.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentevo.lib.notification.GvNotificationManager;

/** Replacement: shows a local push notification when its alarm goes off (see GvUtils). */
public class LocalPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(intent.getIntExtra("id", 0), GvNotificationManager.shared()
				.builder(context, context.getApplicationInfo().icon).setContentTitle(intent.getStringExtra("title"))
				.setSubText(intent.getStringExtra("sender")).setContentText(intent.getStringExtra("message")).build());
	}
}
