/*
 * Drives in-app purchases through CocosActivity and checks the native calls that game() collects.
 * Each test starts with billing already initialised and the log cleared, so game() holds only the
 * calls the test causes. buy() starts a purchase, checks that it opens StoreActivity, then hands
 * that screen's result back to the activity. The tests use different SKUs because owned purchases
 * sit in the billing helper's static map, which nothing here clears.
 */
package com.rentevo.psrforkakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.SkuDetails;
import com.example.android.trivialdrivesample.util.StoreActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BillingTest extends GameTestBase {

	@Before
	public void setUpBilling() {
		// The finished call for id 77 reaches the log only once the main looper idles, so clearing
		// the log afterwards drops it before any test runs.
		CocosActivity.initBilling(77);
		idle();
		ShadowLog.clear();
	}

	/** Buys the SKU; the store answers with a paying store's data when paid, else with resultCode alone. */
	private void buy(String sku, int resultCode, boolean paid) {
		CocosActivity.purchaseItem(sku, "payload-" + sku);
		idle();
		Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		// RESPONSE_CODE 0 with purchase data and a signature is what the helper counts as paid;
		// the order, payload and token values are what purchase() expects back.
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "sig").putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"" + sku + "\",\"orderId\":\"order-" + sku + "\",\"purchaseTime\":1700000000000,"
				+ "\"purchaseState\":0,\"developerPayload\":\"payload-" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}");
		// RESULT_CANCELED makes the helper answer -1005, and RESULT_OK without data answers -1002.
		shadowOf(activity).receiveResult(store, resultCode, paid ? data : null);
	}

	private static String purchase(int result, String sku) {
		// Argument order of the native call: result, purchase time, payload, order, token, state
		// 0, SKU, signature; in these tests 4 marks a new purchase and 5 a restored one.
		return "nativePurchaseResult(" + result + ", 1700000000000, payload-" + sku + ", order-" + sku + ", token-" + sku + ", 0, " + sku + ", sig)";
	}

	@Test
	public void initReportsTheOutcome() {
		CocosActivity.initBilling(78);
		assertEquals(Arrays.asList("nativeInitBillingFinished(78, 1)"), game());
		// With no activity set the init reports 0 instead of 1; me is put back at once so the
		// teardown and later steps still see the activity.
		CocosActivity.me = null;
		CocosActivity.initBilling(79);
		CocosActivity.me = activity;
		assertEquals(Arrays.asList("nativeInitBillingFinished(79, 0)"), game());
	}

	@Test
	public void paidPurchaseIsDeliveredAndTracked() {
		// The catalogue entry supplies the price, so "₩1,100" is tracked as 1100.0 KRW.
		IabHelper.addToCatalogue(new SkuDetails("ruby_10", "₩1,100", "KRW"));
		buy("ruby_10", Activity.RESULT_OK, true);
		assertEquals(1, ShadowLog.getLogsForTag("Track").size());
		assertTrue(ShadowLog.getLogsForTag("Track").get(0).msg.startsWith("payment ruby_10 1100.0 KRW x1 {client_id="));
		assertEquals(Arrays.asList(purchase(4, "ruby_10")), game());
	}

	@Test
	public void cancelledAndFailedPurchases() {
		buy("ruby_20", Activity.RESULT_CANCELED, false);
		buy("ruby_20", Activity.RESULT_OK, false);
		// A failed purchase has empty fields; the helper's -1005 cancel comes out as 7 and its
		// -1002 bad response as 6, in call order.
		String nothing = ", 0, , , , 0, , )";
		assertEquals(Arrays.asList("nativePurchaseResult(7" + nothing, "nativePurchaseResult(6" + nothing), game());
	}

	@Test
	public void ownedPurchaseIsRestored() {
		buy("ruby_30", Activity.RESULT_OK, true);
		game();
		// Registering the SKU before the query lets the purchase owned from the earlier buy come
		// back with result 5.
		CocosActivity.addSku("ruby_30");
		idle();
		CocosActivity.queryPurchases();
		assertEquals(Arrays.asList(purchase(5, "ruby_30")), game());
	}

	@Test
	public void consumeOnlyWhatIsOwned() {
		buy("ruby_40", Activity.RESULT_OK, true);
		game();
		// The first consume removes the owned purchase and reports 9; the second finds nothing
		// owned, and the helper's "not owned" result comes out as 0.
		CocosActivity.consumeItem("ruby_40");
		CocosActivity.consumeItem("ruby_40");
		assertEquals(Arrays.asList("nativeConsumeResult(9)", "nativeConsumeResult(0)"), game());
	}
}
