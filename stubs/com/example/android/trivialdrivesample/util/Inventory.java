package com.example.android.trivialdrivesample.util;

import java.util.Map;

/** Stand-in: the owned purchases that a query found (see IabHelper). */
public class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> purchases) {
		this.purchases = purchases;
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
