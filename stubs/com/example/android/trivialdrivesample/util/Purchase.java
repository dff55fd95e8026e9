package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in: a purchase read from the store's INAPP_PURCHASE_DATA JSON and its signature (see IabHelper). */
public class Purchase {
	private final String sku;
	private final String orderId;
	private final long purchaseTime;
	private final int purchaseState;
	private final String developerPayload;
	private final String token;
	private final String signature;

	public Purchase(String json, String signature) throws JSONException {
		JSONObject data = new JSONObject(json);
		// A missing productId throws JSONException here, unlike the TrivialDrive sample, which
		// reads it with optString and does not throw.
		sku = data.getString("productId");
		orderId = data.optString("orderId");
		purchaseTime = data.optLong("purchaseTime");
		purchaseState = data.optInt("purchaseState");
		developerPayload = data.optString("developerPayload");
		token = data.optString("purchaseToken");
		this.signature = signature;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	public String getSignature() {
		return signature;
	}
}
