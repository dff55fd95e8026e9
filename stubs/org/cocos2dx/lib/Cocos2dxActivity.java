package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity, which is not part of this project. It shows a
 * plain view where the game's GL view would be.
 */
public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}

	/** The display size as "WIDTHxHEIGHT". */
	public String getResolution() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	/** Sends the player back to the app's launch activity, where authentication runs, and finishes. */
	public void requestAuthAndFinish() {
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launch);
		finish();
	}
}
