package com.rentevo.lib.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevo.lib.views.GvViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the publisher's news-banner ad service: no server. A shown banner is a plain
 * placeholder in GvViewController's layer, coloured by its id: type 1 covers the layer, type 2 is
 * a strip at the top (position 0) or the bottom.
 */
public class GvNews {
	private static final String TAG = "GvNews";
	private static final Map<Integer, int[]> banners = new HashMap<Integer, int[]>();
	private static final Map<Integer, View> shown = new HashMap<Integer, View>();

	public static void addNewsBannerAddressId(Context context, int id, int type, int position) {
		banners.put(id, new int[] {type, position});
	}

	public static void connect(Activity activity, String gameId, String version, String type, String resolution) {
		Log.i(TAG, "session opened: game " + gameId + ", version " + version + ", type " + type + ", resolution " + resolution);
	}

	public static void showNewsBanner(int id) {
		int[] banner = banners.get(id);
		if (banner == null || shown.containsKey(id)) {
			return;
		}
		FrameLayout layer = GvViewController.shared().getLayer();
		TextView view = new TextView(layer.getContext());
		view.setText("NEWS " + id);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.HSVToColor(new float[] {id * 67 % 360, 0.8f, 0.45f}));
		int height = banner[0] == 2 ? 120 : ViewGroup.LayoutParams.MATCH_PARENT;
		layer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
				banner[1] == 0 ? Gravity.TOP : Gravity.BOTTOM));
		shown.put(id, view);
	}

	public static void hideNewsBanner(int id) {
		View view = shown.remove(id);
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public static boolean isNewsBannerVisible(int id) {
		return shown.containsKey(id);
	}

	public static void hideAllNewsBanners() {
		for (Integer id : new ArrayList<Integer>(shown.keySet())) {
			hideNewsBanner(id);
		}
	}

	public static void endSession() {
		hideAllNewsBanners();
		Log.i(TAG, "session ended");
	}
}
