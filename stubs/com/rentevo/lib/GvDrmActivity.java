package com.rentevo.lib;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.rentevo.lib.profile.GvProfileData;

/**
 * Replacement for the publisher library's launcher base. startGameActivity() runs the licence
 * check against the publisher's licence server; that server is not here, and its stand-in always
 * refuses, so the game activity is never started from here.
 */
public class GvDrmActivity extends Activity {

	public void startGameActivity() {
		Log.w("GvDrm", "licence check refused: " + GvProfileData.getComponentName() + " not started with "
				+ GvProfileData.getProfileBundle());
		Toast.makeText(this, "라이선스를 확인하지 못해 게임을 시작할 수 없습니다.", Toast.LENGTH_LONG).show();
		finish();
	}
}
