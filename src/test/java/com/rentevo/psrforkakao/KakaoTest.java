/*
 * Exercises CocosActivity's Kakao menu calls against the Kakao library used in tests, which serves
 * a local user and friend lists and can be told to fail a request with given statuses and result.
 * signIn() empties KakaoManager's cached instance by reflection, so each test gets a new Kakao
 * that restores at-1 and rt-1 from preferences. Results reach the game as native calls whose first
 * argument is a request id: 1 login, 3 logout, 5 unregister, 6 profile, 7 friends, 8 message, 9
 * invite.
 */
package com.rentevo.psrforkakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kakao.api.ConsentActivity;
import com.kakao.api.Kakao;
import com.rentevo.kakao.common.C;
import com.rentevo.kakao.common.KakaoManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class KakaoTest extends GameTestBase {
	private static final String PROFILE = "{\"nickname\":\"yuri\"}";
	private static final String LISTS = "{\"app_friends_info\":[],\"friends_info\":[]}";
	private SharedPreferences preferences;

	/** A fresh Kakao instance over stored tokens, with an account that has a profile and lists. */
	@Before
	public void signIn() throws Exception {
		// The cached instance is static and outlives a test; without clearing it, getKakao would
		// skip reading the tokens written next.
		Field cached = KakaoManager.class.getDeclaredField("kakao");
		cached.setAccessible(true);
		cached.set(null, null);
		preferences = activity.getSharedPreferences(C.PREF_KEY, Context.MODE_PRIVATE);
		// Tokens must be stored before the first kakao() call, since the instance reads them only
		// when it is made.
		preferences.edit().putString("access_token", "at-1").putString("refresh_token", "rt-1").commit();
		// After the first call kakao() returns the same cached instance, so these settings and
		// later fail() calls all act on it.
		kakao().setLocalUser(new JSONObject(PROFILE));
		kakao().setFriends(new JSONObject(LISTS));
		ShadowLog.clear();
	}

	private Kakao kakao() {
		return KakaoManager.getKakao(activity);
	}

	private static List<String> chain(String access, String refresh) {
		// The login chain: start, profile result (id 6), lists result (id 7), then completion with
		// the tokens, client id and version.
		return Arrays.asList("nativeStartLogin()", "nativeKakaoSuccess(6, 200, 0, " + PROFILE + ")",
				"nativeKakaoSuccess(7, 200, 0, " + LISTS + ")", "nativeLoginComplete(" + access + ", " + refresh + ", YOUR_CLIENT_ID, 1.2.5)");
	}

	private static JSONObject body(String message) throws Exception {
		return new JSONObject().put("message", message);
	}

	private static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void storedTokensRunTheLoginChain() {
		activity.kakaoMenuCheckToken();
		assertEquals(chain("at-1", "rt-1"), game());
	}

	@Test
	public void withoutTokensTheLoginButtonShows() {
		kakao().setTokens(null, null);
		activity.kakaoMenuCheckToken();
		assertEquals(Arrays.asList("nativeShowLoginButton()"), game());
	}

	@Test
	public void loginAsksConsentThenRunsTheChainWithNewTokens() {
		kakao().setTokens(null, null);
		activity.kakaoMenuLogin();
		idle();
		Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ConsentActivity.class.getName(), consent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(ConsentActivity.class, consent).setup().get();
		((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
		shadowOf(activity).receiveResult(consent, shadowOf(screen).getResultCode(), null);
		// New tokens are read from preferences, where the token listener saves whatever the
		// instance issues.
		assertEquals(chain(preferences.getString("access_token", null), preferences.getString("refresh_token", null)), game());
		assertNotEquals("at-1", preferences.getString("access_token", null));
	}

	@Test
	public void refusedLoginTellsNative() {
		kakao().setTokens(null, null);
		activity.kakaoMenuLogin();
		idle();
		Activity screen = Robolectric.buildActivity(ConsentActivity.class).setup().get();
		screen.onBackPressed();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, shadowOf(screen).getResultCode(), null);
		// Backing out of consent gives a login failure (id 1) with statuses 0 and -1 and the
		// library's message.
		assertEquals(Arrays.asList("nativeKakaoFailure(1, 0, -1, {\"message\":\"consent not given\"})"), game());
	}

	@Test
	public void profileErrors() throws Exception {
		// A 400 profile failure only toasts the result's message; nothing reaches the game.
		kakao().fail("localUser", 400, -400, body("token expired"));
		activity.kakaoMenuLocalUser();
		assertEquals(Arrays.asList(), game());
		assertEquals("token expired", ShadowToast.getTextOfLatestToast());

		kakao().fail("localUser", 500, -500, body("server"));
		activity.kakaoMenuLocalUser();
		idle();
		// A 500 profile failure shows a dialog whose positive button brings back the login button.
		press(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Arrays.asList("nativeShowLoginButton()"), game());
	}

	@Test
	public void friendsFailures() throws Exception {
		// Friend data without the lists fails request 7 with statuses -1 and a plain message.
		kakao().setFriends(new JSONObject("{}"));
		activity.kakaoMenuFriendList();
		assertEquals(Arrays.asList("nativeKakaoFailure(7, -1, -1, friends info is null.)"), game());

		kakao().setFriends(new JSONObject(LISTS));
		kakao().fail("friends", 500, -500, body("server"));
		activity.kakaoMenuFriendList();
		idle();
		press(ShadowAlertDialog.getLatestAlertDialog());
		// After a 500 friends failure the dialog's positive button retries: the lists arrive and
		// login completes, the chain's last two calls.
		assertEquals(chain("at-1", "rt-1").subList(2, 4), game());

		kakao().fail("friends", 400, -400, body("token expired"));
		// A 400 friends failure toasts its message and logs out, so request 3 succeeds.
		activity.kakaoMenuFriendList();
		assertEquals(Arrays.asList("nativeKakaoSuccess(3, 200, 0, {})"), game());
		assertEquals("token expired", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageAndInviteCarryTheId() {
		activity.kakaoSendMessage("1001", "hello");
		activity.kakaoSendInviteMessage("1002", "yuri");
		idle();
		// The second Kakao log line is the invite, carrying template 774 and the sender's
		// nickname.
		assertTrue(ShadowLog.getLogsForTag("Kakao").get(1).msg.matches("sendInviteLinkMessage to 1002, template 774 .*sender_nick=yuri.*"));
		assertEquals(Arrays.asList("nativeKakaoSuccess(8, 200, 0, 1001)", "nativeKakaoSuccess(9, 200, 0, 1002)"), game());
	}

	@Test
	public void logoutAndUnregisterGoBackToTheLauncher() {
		// Logout restarts DRMLicensing, finishes this activity, and the token listener clears the
		// stored access token.
		activity.kakaoMenuLogout();
		assertEquals(Arrays.asList("nativeKakaoSuccess(3, 200, 0, {})"), game());
		assertEquals(DRMLicensing.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertNull(preferences.getString("access_token", null));

		activity.kakaoMenuUnregisterGame();
		assertEquals(Arrays.asList("nativeKakaoSuccess(5, 200, 0, {})"), game());
		assertEquals(DRMLicensing.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failuresCarryTheResult() throws Exception {
		// Each request fails with its own name as message, so each failure shows its result passed
		// through unchanged, in call order.
		for (String request : new String[] {"sendMessage", "sendInviteLinkMessage", "logout", "unregister"}) {
			kakao().fail(request, 500, -500, body(request));
		}
		activity.kakaoSendMessage("1001", "hello");
		activity.kakaoSendInviteMessage("1002", "yuri");
		activity.kakaoMenuLogout();
		activity.kakaoMenuUnregisterGame();
		assertEquals(Arrays.asList("nativeKakaoFailure(8, 500, -500, {\"message\":\"sendMessage\"})",
				"nativeKakaoFailure(9, 500, -500, {\"message\":\"sendInviteLinkMessage\"})",
				"nativeKakaoFailure(3, 500, -500, {\"message\":\"logout\"})",
				"nativeKakaoFailure(5, 500, -500, {\"message\":\"unregister\"})"), game());
	}
}
