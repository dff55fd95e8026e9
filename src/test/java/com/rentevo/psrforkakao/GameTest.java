/*
 * Checks what CocosActivity does with the platform around the native game: services connected at
 * start, title-scene banners and the back key, gifts and the offerwall, user info, device
 * controls, local push, crash reports and stopping. Each check reads one of three things: the
 * native calls through game(), log lines through logged(), or the state Robolectric's shadows
 * record. Time-based steps advance the main looper by fixed amounts, so banner and alarm timing
 * are checked without waiting.
 */
package com.rentevo.psrforkakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.rentevo.lib.news.GvNews;
import com.rentevo.lib.utils.GvUtils;
import com.rentevo.lib.views.GvViewController;
import com.rentevo.nexus2.cpi.RentevoGift;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class GameTest extends GameTestBase {

	@Test
	public void startConnectsServicesAndPutsTheOverlayOnTheWindow() {
		// The overlay's parent is the decor view itself, so it sits on the window rather than
		// inside the content view.
		assertSame(activity.getWindow().getDecorView(), GvViewController.shared().getLayer().getParent());
		assertEquals("1.2.5", CocosActivity.mVersion);
		assertTrue(logged("GvNews", "version 1.2.5, type 1, resolution " + activity.getResolution()));
		assertTrue(logged("RentevoGift", "connected: game YOUR_RENTEVO_GAME_ID"));
		assertTrue(logged("Track", "optional param client_id=" + GvUtils.getUUID(activity)));
		assertTrue(logged("Crashlytics", "started"));
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void titleSceneShowsBannersInTurnAndKeysHideFullBannersFirst() {
		// Banners appear one at a time, 2 seconds of main-looper time apart: 2514 at once, 2515
		// after 2 s and 2516 after 4 s.
		activity.EnterTitleScene();
		assertEquals(Arrays.asList("nativeSetCPIEnable(true)"), game());
		assertTrue(GvNews.isNewsBannerVisible(2514));
		assertFalse(GvNews.isNewsBannerVisible(2515));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(GvNews.isNewsBannerVisible(2515));
		assertFalse(GvNews.isNewsBannerVisible(2516));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(GvNews.isNewsBannerVisible(2516));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Each back press is consumed: the first hides 2515 while 2514 stays, the second hides
		// 2514; 2516 is checked only after leaving the scene.
		assertTrue(activity.dispatchKeyEvent(back));
		assertFalse(GvNews.isNewsBannerVisible(2515));
		assertTrue(GvNews.isNewsBannerVisible(2514));
		assertTrue(activity.dispatchKeyEvent(back));
		assertFalse(GvNews.isNewsBannerVisible(2514));

		activity.LeaveTitleScene();
		idle();
		assertFalse(GvNews.isNewsBannerVisible(2516));
	}

	@Test
	public void leavingTheTitleStopsPendingBanners() {
		activity.EnterTitleScene();
		// At 3 s, 2514 and 2515 are showing and 2516 is due at 4 s; leaving the scene then must
		// cancel it, so 2 more seconds show neither of the later two.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		activity.LeaveTitleScene();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(GvNews.isNewsBannerVisible(2516));
		assertFalse(GvNews.isNewsBannerVisible(2515));
	}

	@Test
	public void giftsReachTheGameAndTheOfferwallShows() throws Exception {
		RentevoGift.addGift(new JSONObject("{\"item\":\"ruby\",\"count\":5}"));
		activity.RequestRentevoGift();
		assertEquals(Arrays.asList("nativeRequestCPIGift({\"item\":\"ruby\",\"count\":5})"), game());
		// Gifts are handed over once: the second request finds none, so nothing reaches the game.
		activity.RequestRentevoGift();
		assertEquals(Collections.emptyList(), game());

		activity.RequestOfferwall();
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void userInfoReportsThePushSetting() {
		activity.SetPushEnable(false);
		activity.SendUserInfo("player");
		// The expected fields are UUID, an empty field, device model, UDID, version and finally
		// the push flag set just before.
		assertEquals(Arrays.asList("nativeSetUserInfo(" + GvUtils.getUUID(activity) + ", , " + Build.MODEL + ", "
				+ GvUtils.getUDID(activity) + ", 1.2.5, false)"), game());
	}

	@Test
	public void deviceControls() {
		activity.OpenURL("https://example.com/notice");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/notice", view.getDataString());
		// An empty URL starts no activity.
		activity.OpenURL("");
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.SetClipboard("COUPON-1");
		idle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("COUPON-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		activity.Vibrater();
		assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void localPushShowsAfterTheDelayUnlessCancelled() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		activity.SendLocalPushMessage(7, 60, "Stamina", "Game", "Your stamina is full");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The 60 s delay becomes a trigger 60000 ms ahead; the 1000 ms tolerance covers the time
		// between the call and this read.
		assertEquals(60000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 1000);
		alarms.fireAlarm(alarm);
		idle();
		// The notification is posted under the id passed to SendLocalPushMessage, here 7.
		Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals("Stamina", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your stamina is full", shown.extras.getString(Notification.EXTRA_TEXT));

		activity.SendLocalPushMessage(8, 60, "Stamina", "Game", "Your stamina is full");
		activity.CancelLocalPushMessage(8);
		// Null here means neither alarm 8, just cancelled, nor the fired alarm 7 is still
		// scheduled.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void nativeCrashIsReportedWithTheBacktrace() {
		activity.onNativeCrashed("#00 pc 0001 libgame.so");
		List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("Crashlytics");
		// The report is the last line under the tag; its keys hold the backtrace, and the logged
		// throwable carries the same text as its message.
		ShadowLog.LogItem report = reports.get(reports.size() - 1);
		assertTrue(report.msg.contains("backtrace=#00 pc 0001 libgame.so"));
		assertEquals("#00 pc 0001 libgame.so", report.throwable.getMessage());
	}

	@Test
	public void stopEndsGiftAndNewsSessions() {
		// The controller runs pause before stop, in Android's lifecycle order; the sessions' end
		// is seen only in the log.
		controller.pause().stop();
		assertTrue(logged("RentevoGift", "session ended"));
		assertTrue(logged("GvNews", "session ended"));
	}
}
