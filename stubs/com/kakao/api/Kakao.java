package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the Kakao sign-in service's SDK, which is not part of this project: no network.
 * The account's profile and friend lists are what tests and tries give it with setLocalUser and
 * setFriends; fail() makes the next request of that name answer onError. Handlers are called on
 * the main thread.
 */
public class Kakao {
	private static final String TAG = "Kakao";
	public static final int LOGIN_REQUEST = 0x4b4b;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<String, Object[]> failures = new HashMap<String, Object[]>();
	private String accessToken;
	private KakaoTokenListener tokenListener;
	private JSONObject localUser = new JSONObject();
	private JSONObject friends = new JSONObject();

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
		if (clientId == null || clientId.length() == 0 || redirectUri == null) {
			throw new IllegalArgumentException("client id and redirect uri are required");
		}
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	/** Restores tokens kept by the app, without telling the listener. */
	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
	}

	public boolean hasTokens() {
		return accessToken != null;
	}

	public void setLocalUser(JSONObject profile) {
		localUser = profile;
	}

	public void setFriends(JSONObject lists) {
		friends = lists;
	}

	/** The next request named so (localUser, friends, logout, ...) answers onError with these. */
	public void fail(String request, int httpStatus, int kakaoStatus, JSONObject body) {
		failures.put(request, new Object[] {httpStatus, kakaoStatus, body});
	}

	/** Starts the consent screen; its result comes back through onActivityResult. */
	public void login(Activity activity, KakaoResponseHandler handler) {
		activity.startActivityForResult(new Intent(activity, ConsentActivity.class), LOGIN_REQUEST);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
			KakaoResponseHandler handler) {
		if (resultCode != Activity.RESULT_OK) {
			JSONObject body = new JSONObject(Collections.singletonMap("message", "consent not given"));
			main.post(() -> handler.onError(0, -1, body));
		} else if (!failed("login", handler)) {
			changeTokens(UUID.randomUUID().toString(), UUID.randomUUID().toString());
			complete(handler, new JSONObject());
		}
	}

	public void localUser(KakaoResponseHandler handler) {
		if (!failed("localUser", handler)) {
			complete(handler, localUser);
		}
	}

	public void friends(KakaoResponseHandler handler) {
		if (!failed("friends", handler)) {
			complete(handler, friends);
		}
	}

	public void sendMessage(Context context, KakaoResponseHandler handler, String receiverId, boolean secret,
			String message, ArrayList<Map<String, String>> metaInfo) {
		if (!failed("sendMessage", handler)) {
			Log.i(TAG, "sendMessage to " + receiverId + ": " + message + " " + metaInfo);
			complete(handler, new JSONObject());
		}
	}

	public void sendInviteLinkMessage(Context context, KakaoResponseHandler handler, String receiverId,
			String templateId, HashMap<String, Object> metaInfo) {
		if (!failed("sendInviteLinkMessage", handler)) {
			Log.i(TAG, "sendInviteLinkMessage to " + receiverId + ", template " + templateId + " " + metaInfo);
			complete(handler, new JSONObject());
		}
	}

	public void logout(KakaoResponseHandler handler) {
		signOut("logout", handler);
	}

	public void unregister(KakaoResponseHandler handler) {
		signOut("unregister", handler);
	}

	/** Clears the tokens, telling the listener, unless the request was told to fail. */
	private void signOut(String request, KakaoResponseHandler handler) {
		if (!failed(request, handler)) {
			changeTokens(null, null);
			complete(handler, new JSONObject());
		}
	}

	private void changeTokens(String access, String refresh) {
		setTokens(access, refresh);
		if (tokenListener != null) {
			tokenListener.onSetTokens(access, refresh);
		}
	}

	private boolean failed(String request, KakaoResponseHandler handler) {
		final Object[] failure = failures.remove(request);
		if (failure != null) {
			main.post(() -> handler.onError((Integer) failure[0], (Integer) failure[1], (JSONObject) failure[2]));
		}
		return failure != null;
	}

	private void complete(KakaoResponseHandler handler, JSONObject body) {
		main.post(() -> handler.onComplete(200, 0, body));
	}
}
