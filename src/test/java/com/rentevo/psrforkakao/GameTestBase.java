package com.rentevo.psrforkakao;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts CocosActivity as Android does; game() is what the native game received, from the libgame stand-in's log. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<CocosActivity> controller;
	protected CocosActivity activity;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(CocosActivity.class).setup();
		activity = controller.get();
	}

	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Whether a line under the tag contains the text. */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The native calls since the last one, once the main thread is idle. */
	protected static List<String> game() {
		idle();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			calls.add(item.msg);
		}
		ShadowLog.clear();
		return calls;
	}
}
