package com.rentevo.kakao.common;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

public class MessageUtil {

	/** Shows a toast telling the error: the result's message, else the statuses. */
	public static void toastForError(Context context, int httpStatus, int kakaoStatus, JSONObject result) {
		String message = result == null ? "" : result.optString("message");
		if (message.length() == 0) {
			message = "오류가 발생했습니다. (" + httpStatus + ", " + kakaoStatus + ")";
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
