package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the store's purchase screen: no store takes payment here, so it answers unpaid (RESULT_CANCELED). */
public class StoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
