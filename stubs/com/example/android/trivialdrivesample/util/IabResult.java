package com.example.android.trivialdrivesample.util;

/** Stand-in: the outcome of a billing operation (see IabHelper); 0 is success. */
public class IabResult {
	private final int response;
	private final String message;
	private final String sku;

	public IabResult(int response, String message) {
		this(response, message, null);
	}

	public IabResult(int response, String message, String sku) {
		this.response = response;
		this.message = message;
		this.sku = sku;
	}

	public int getResponse() {
		return response;
	}

	/** The SKU the operation was about, where it names one. */
	public String GetSku() {
		return sku;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
