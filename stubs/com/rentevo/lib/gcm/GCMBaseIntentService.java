package com.rentevo.lib.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Replacement for the publisher library's GCM service base: hands GCM's REGISTRATION and RECEIVE
 * intents to the subclass. A recoverable error asks GCM for the registration again.
 */
public abstract class GCMBaseIntentService extends IntentService {
	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				if (!GCMRegistrar.preferences(this).getBoolean("disableToast", false)) {
					new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), "푸시 알림이 등록되었습니다.", Toast.LENGTH_SHORT).show());
				}
				onRegistered(this, registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(this, intent.getStringExtra("unregistered"));
			} else if (!"SERVICE_NOT_AVAILABLE".equals(error)) {
				onError(this, error);
			} else if (onRecoverableError(this, error)) {
				Log.i("GCMBaseIntentService", "registration retried after " + error);
				startService(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf")
						.putExtra("sender", TextUtils.join(",", senderIds)));
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				onDeletedMessages(this, Integer.parseInt(intent.getStringExtra("total_deleted")));
			} else {
				onMessage(this, intent);
			}
		}
	}

	/** True asks for a retry. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onDeletedMessages(Context context, int total);
}
