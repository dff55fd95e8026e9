package com.example.android.trivialdrivesample.util;

/** Stand-in: a catalogue entry, with the price as the store formats it (see IabHelper). */
public class SkuDetails {
	private final String sku;
	private final String price;
	private final String currency;

	public SkuDetails(String sku, String price, String currency) {
		this.sku = sku;
		this.price = price;
		this.currency = currency;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}
}
