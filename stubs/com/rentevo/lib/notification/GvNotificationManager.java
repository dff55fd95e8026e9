package com.rentevo.lib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

/**
 * Replacement for the publisher library's notifications. Tapping a push notification opens the
 * app's activity for ACTION_PUSH (its GvPushActivity) with the message's extras.
 */
public class GvNotificationManager {
	public static final String ACTION_PUSH = "com.rentevo.lib.notification.PUSH";
	private static final GvNotificationManager instance = new GvNotificationManager();
	private int lastId;

	public static GvNotificationManager shared() {
		return instance;
	}

	/** Posts the custom view with the intent's iconId and soundUri ("default": the default sound). */
	public void showNotification(Context context, Intent intent, RemoteViews contentView) {
		int id = ++lastId;
		String sound = intent.getStringExtra("soundUri");
		Intent open = new Intent(ACTION_PUSH).setPackage(context.getPackageName()).putExtras(intent)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = builder(context, intent.getIntExtra("iconId", context.getApplicationInfo().icon))
				.setCustomContentView(contentView)
				.setSound("default".equals(sound) ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(sound))
				.setContentIntent(PendingIntent.getActivity(context, id, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify("push", id, notification);
	}

	/** A builder on the library's notification channel, with the small icon. */
	public Notification.Builder builder(Context context, int icon) {
		if (Build.VERSION.SDK_INT < 26) {
			return new Notification.Builder(context).setSmallIcon(icon);
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
		return new Notification.Builder(context, "push").setSmallIcon(icon);
	}
}
