/*
 * Callable that runs the adapter's checkShowable for one placement, so canShowOnUiThread can run
 * it on the UI thread and read back the boxed boolean.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;

import java.util.concurrent.Callable;

final class AdCanShowTask implements Callable {

	private final Placement ad;
	private AdAdapter adapter;

	AdCanShowTask(AdAdapter adapter, Placement ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public final Object call() {
		return adapter.checkShowable(ad);
	}
}
