/*
 * Imitates the in-app billing helper with owned purchases and the catalogue kept in static maps
 * shared by all instances.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Stand-in for the in-app billing helper and the store behind it, which are not part of this
 * project. It answers unpaid: the store's purchase screen (StoreActivity) takes no payment, and a
 * purchase becomes owned only from the data of a paying store handed to handleActivityResult,
 * which only a test supplies. The catalogue is empty unless a test fills it.
 */
public class IabHelper {
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	private static final Map<String, SkuDetails> catalogue = new HashMap<String, SkuDetails>();

	private int requestCode;
	private OnIabPurchaseFinishedListener purchaseListener;
	private String debugTag;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The key is ignored, so no purchase signature is verified, unlike the real helper, which
	 * checks each purchase against it.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void addToCatalogue(SkuDetails details) {
		catalogue.put(details.getSku(), details);
	}

	/**
	 * Answers at once with success, while the real helper binds to the billing service and reports
	 * later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void enableDebugLogging(boolean enable, String tag) {
		debugTag = enable ? tag : null;
	}

	public void dispose() {
		purchaseListener = null;
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		launchPurchaseFlow(activity, sku, requestCode, listener, "");
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) {
		if (owned.containsKey(sku)) {
			listener.onIabPurchaseFinished(new IabResult(7, "Item already owned", sku), null);
			return;
		}
		debug("purchase flow for " + sku);
		this.requestCode = requestCode;
		purchaseListener = listener;
		activity.startActivityForResult(new Intent(activity, StoreActivity.class).putExtra("sku", sku)
				.putExtra("developerPayload", extraData), requestCode);
	}

	/** False for another request code; else answers the purchase listener and returns true. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			return true;
		}
		Purchase purchase = null;
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (resultCode == Activity.RESULT_OK && json != null && signature != null && data.getIntExtra("RESPONSE_CODE", -1) == 0) {
			try {
				purchase = new Purchase(json, signature);
			} catch (JSONException e) {
				debug("bad purchase data: " + e.getMessage());
			}
		}
		if (purchase == null) {
			listener.onIabPurchaseFinished(new IabResult(-1002, "Bad purchase response."), null);
		} else {
			owned.put(purchase.getSku(), purchase);
			debug("purchased " + purchase.getSku());
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		}
		return true;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."),
				new Inventory(new HashMap<String, Purchase>(owned)));
	}

	/**
	 * Calls the listener on the caller's thread; the real helper consumes on a background thread
	 * and posts the result.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed = owned.remove(purchase.getSku()) != null;
		listener.onConsumeFinished(purchase, consumed ? new IabResult(0, "Successful consume of sku " + purchase.getSku())
				: new IabResult(8, "Item not owned"));
	}

	/** The details of the listed SKUs that the catalogue holds. */
	public ArrayList<SkuDetails> getSkuDetail(List<String> skus) throws RemoteException, JSONException {
		ArrayList<SkuDetails> details = new ArrayList<SkuDetails>();
		for (String sku : skus) {
			if (catalogue.containsKey(sku)) {
				details.add(catalogue.get(sku));
			}
		}
		return details;
	}

	private void debug(String message) {
		if (debugTag != null) {
			Log.d(debugTag, "In-app billing: " + message);
		}
	}
}
