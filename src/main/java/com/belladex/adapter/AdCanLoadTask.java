package com.belladex.adapter;

import com.belladex.placement.Placement;

import java.util.concurrent.Callable;

/**
 * Callable wrapper that lets canShowRewarded run on the UI thread through a FutureTask. The result
 * is a boxed Boolean.
 */
final class AdCanLoadTask implements Callable {

	private final Placement ad;
	private AdAdapter adapter;

	AdCanLoadTask(AdAdapter adapter, Placement ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public final Object call() {
		return adapter.canShowRewarded(ad);
	}
}
