package com.rentevo.nexus2.cpi;

import org.json.JSONObject;

/** Stand-in (see RentevoGift): told of each gift, or that there is none. */
public interface RentevoGiftListener {
	void onGetGift(JSONObject gift);

	void onGetGiftFailed(String message);
}
