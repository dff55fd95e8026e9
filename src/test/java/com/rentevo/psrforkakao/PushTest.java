/*
 * Hands GCM intents to GCMIntentService and checks what follows: the notification built from a
 * pushed message, the screen a tap opens, and how registration, unregistration and errors are
 * handled. deliver() is the single entry: it builds the intent, runs one start command and idles
 * every looper before the assertions. Registration state is read back through GCMRegistrar, and
 * each step of a test builds on the state the previous delivery left.
 */
package com.rentevo.psrforkakao;

import static com.rentevo.psrforkakao.GameTestBase.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentevo.lib.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts GCMIntentService with the intent as Android would, and waits for it. */
	private void deliver(String action, String... extras) {
		Intent intent = new Intent(action);
		// Extras come as key, value pairs, so the count must be even.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// Idling every looper, not just the main one, lets work the service posts to its own
		// thread finish before the test looks.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	private Notification push(String displayType) {
		// display_type picks the layout: "1" shows the message body, "2" the image banner.
		deliver("com.google.android.c2dm.intent.RECEIVE", "sender", "운영자", "msg", "점검 안내", "display_type", displayType);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each test posts one message, so the first notification is the one just built.
		return shadowOf(manager).getAllNotifications().get(0);
	}

	@Test
	public void messageShowsSenderTimeAndText() {
		// The custom content view is inflated to read its views as the user would see them.
		View view = push("1").contentView.apply(app, null);
		assertEquals("운영자", ((TextView) view.findViewById(R.id.noti_sender)).getText().toString());
		// The time shows as two-digit hours and minutes.
		assertTrue(((TextView) view.findViewById(R.id.noti_time)).getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals("점검 안내", ((TextView) view.findViewById(R.id.noti_message)).getText().toString());
		assertEquals(View.GONE, view.findViewById(R.id.noti_image_banner).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.noti_message_body).getVisibility());
	}

	@Test
	public void bannerTypeKeepsTheBanner() {
		View view = push("2").contentView.apply(app, null);
		assertEquals(View.VISIBLE, view.findViewById(R.id.noti_image_banner).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.noti_message_body).getVisibility());
	}

	@Test
	public void tappingOpensThePushScreen() throws Exception {
		// The tap's pending intent resolves to PushActivity and carries the sender and message to
		// it.
		Intent tap = shadowOf(push("1").contentIntent).getSavedIntent();
		assertEquals(PushActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
		PushActivity screen = Robolectric.buildActivity(PushActivity.class, tap).setup().get();
		assertEquals("운영자", ((TextView) screen.findViewById(R.id.message_title)).getText().toString());
		assertEquals("점검 안내", ((TextView) screen.findViewById(R.id.message_content)).getText().toString());
		assertEquals(R.drawable.icon, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.message_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_message).getVisibility());

		// The right button starts the launcher and finishes the screen; the left one only
		// finishes, checked on a second instance since the first is already finishing.
		screen.findViewById(R.id.message_btn_right).performClick();
		assertEquals(DRMLicensing.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		PushActivity second = Robolectric.buildActivity(PushActivity.class, tap).setup().get();
		second.findViewById(R.id.message_btn_left).performClick();
		assertTrue(second.isFinishing());
	}

	@Test
	public void registrationReachesThePushServer() {
		// Receiving a registration id sends it to the push server and marks the app registered.
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "reg-1");
		assertTrue(logged("GvGCMServer", "registration id sent to the push server: reg-1"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		deliver("com.google.android.c2dm.intent.REGISTRATION", "unregistered", "reg-1");
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		ShadowLog.clear();
		// A second unregistration while not registered is ignored and sends nothing to the server.
		deliver("com.google.android.c2dm.intent.REGISTRATION", "unregistered", "reg-1");
		assertTrue(logged("#GvLib##", "Ignoring onUnregistered callback"));
		assertFalse(logged("GvGCMServer", "unregistration"));
	}

	@Test
	public void errorsAreLoggedAndRecoverableOnesRetried() {
		// ACCOUNT_MISSING is only logged and starts nothing; SERVICE_NOT_AVAILABLE counts as
		// recoverable and starts a REGISTER service.
		deliver("com.google.android.c2dm.intent.REGISTRATION", "error", "ACCOUNT_MISSING");
		assertTrue(logged("#GvLib##", "Received error: ACCOUNT_MISSING"));
		assertEquals(null, shadowOf(app).getNextStartedService());
		deliver("com.google.android.c2dm.intent.REGISTRATION", "error", "SERVICE_NOT_AVAILABLE");
		assertTrue(logged("#GvLib##", "Received recoverable error: SERVICE_NOT_AVAILABLE"));
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());
	}
}
