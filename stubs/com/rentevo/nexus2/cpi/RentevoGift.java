package com.rentevo.nexus2.cpi;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the publisher's gift and offerwall ad service: no server. Its gifts are those that
 * tests and tries put here with addGift, standing for what the gift server would grant; each is
 * handed out once. The offerwall is a plain placeholder dialog.
 */
public class RentevoGift {
	private static final String TAG = "RentevoGift";
	private static final List<JSONObject> gifts = new ArrayList<JSONObject>();
	private static Activity activity;
	private static RentevoGiftListener listener;

	public static void connect(Activity gameActivity, String gameId, int gid, byte saleCode, byte company) {
		activity = gameActivity;
		GiftData.isOfferwallEnabled = true;
		Log.i(TAG, "connected: game " + gameId + ", gid " + gid + ", sale code " + saleCode + ", company " + company);
	}

	public static void setGiftListener(RentevoGiftListener giftListener) {
		listener = giftListener;
	}

	public static void setConfirmType(int type) {
		Log.i(TAG, "confirm type " + type);
	}

	public static void startSession() {
		Log.i(TAG, "session started");
	}

	public static void endSession() {
		Log.i(TAG, "session ended");
	}

	public static synchronized void addGift(JSONObject gift) {
		gifts.add(gift);
	}

	public static void requestRentevoGift() {
		List<JSONObject> granted;
		synchronized (RentevoGift.class) {
			granted = new ArrayList<JSONObject>(gifts);
			gifts.clear();
		}
		if (granted.isEmpty()) {
			listener.onGetGiftFailed("no gift");
		}
		for (JSONObject gift : granted) {
			listener.onGetGift(gift);
		}
	}

	public static void requestOffer() {
		new AlertDialog.Builder(activity).setTitle("Offerwall").setMessage("무료 충전소 (광고 서비스 없음)")
				.setPositiveButton("닫기", null).show();
	}
}
