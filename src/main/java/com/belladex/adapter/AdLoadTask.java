/*
 * Callable that calls the adapter's preload for one placement and returns null; preloadOnUiThread
 * posts it to the UI thread without waiting for it.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;

import java.util.concurrent.Callable;

final class AdLoadTask implements Callable {

	private final Placement ad;
	private AdAdapter adapter;

	AdLoadTask(AdAdapter adapter, Placement ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public final Object call() {
		adapter.preload(ad);
		return null;
	}
}
