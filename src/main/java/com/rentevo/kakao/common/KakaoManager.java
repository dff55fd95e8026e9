package com.rentevo.kakao.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoTokenListener;

/**
 * Keeps the app's one Kakao instance. Its tokens live in the preferences named C.PREF_KEY, under
 * "access_token" and "refresh_token": restored when the instance is made, saved whenever it
 * issues or clears them.
 */
public class KakaoManager {
	private static Kakao kakao;

	/** The app's Kakao instance, or null when none can be made. */
	public static synchronized Kakao getKakao(Context context) {
		if (kakao != null) {
			return kakao;
		}
		Context app = context.getApplicationContext();
		final SharedPreferences preferences = app.getSharedPreferences(C.PREF_KEY, Context.MODE_PRIVATE);
		try {
			kakao = new Kakao(app, C.CLIENT_ID, C.CLIENT_SECRET, C.CLIENT_REDIRECT_URI);
		} catch (IllegalArgumentException e) {
			Log.e("KakaoManager", "no Kakao instance: " + e.getMessage());
			return null;
		}
		kakao.setTokenListener(new KakaoTokenListener() {
			@Override
			public void onSetTokens(String accessToken, String refreshToken) {
				preferences.edit().putString("access_token", accessToken).putString("refresh_token", refreshToken).commit();
			}
		});
		kakao.setTokens(preferences.getString("access_token", null), preferences.getString("refresh_token", null));
		return kakao;
	}
}
