package com.rentevo.kakao.common;

public class C {
	
	public static final String PREF_KEY = "pro.sr1"; //PreferenceManager KEY 값으로 설정함. 
	
	// 다음 세값은 개발자 사이트에서 할당받은 CLIENT_ID, CLIENT_SECRET, REDIRECT URI를 설정하셔야 합니다. (자세한 설명은 개발자 사이트 문서를 참고하세요.) 
	public static String CLIENT_ID = "YOUR_CLIENT_ID";
	public static String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	/**
	 * Built once when the class loads, so assigning CLIENT_ID later leaves this URI unchanged.
	 */
	public static String CLIENT_REDIRECT_URI = "kakao"+CLIENT_ID+"://exec";
	
}
