package com.kakao.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/** Stand-in for the Kakao consent screen: "동의" (agree) answers RESULT_OK, back answers RESULT_CANCELED. */
public class ConsentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button agree = new Button(this);
		agree.setText("동의");
		agree.setOnClickListener(v -> {
			setResult(RESULT_OK);
			finish();
		});
		setContentView(agree);
	}
}
