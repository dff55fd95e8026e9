package com.rentevo.lib.views;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Replacement for the publisher library's overlay: one layer over the game, where GvNews puts its banners. */
public class GvViewController {
	private static final GvViewController instance = new GvViewController();
	private FrameLayout layer;

	public static GvViewController shared() {
		return instance;
	}

	public void initialize(Activity activity) {
		layer = new FrameLayout(activity);
	}

	public void addToTargetViewGroup(ViewGroup group) {
		group.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public FrameLayout getLayer() {
		return layer;
	}
}
