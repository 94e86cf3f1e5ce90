package com.belladex.adapter;

import com.belladex.placement.Placement;

import java.util.concurrent.Callable;

/**
 * Runs the interstitial load adapter.loadInterstitial on the UI thread. Returns null because
 * callers never read the result.
 */
final class AdPreloadTask implements Callable {

	private final Placement ad;
	private AdAdapter adapter;

	AdPreloadTask(AdAdapter adapter, Placement ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public final Object call() {
		adapter.loadInterstitial(ad);
		return null;
	}
}
