package com.kakao.api;

/** Stand-in for the Kakao SDK's token listener: told whenever tokens are issued or cleared. */
public interface KakaoTokenListener {
	void onSetTokens(String accessToken, String refreshToken);
}
