/*
 * Callable that reports whether the adapter's InterstitialAd for the placement's zone has loaded;
 * checkShowable wraps it in a FutureTask, runs it on the UI thread and blocks for the result.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.Callable;

final class AdMobReadinessCheck implements Callable
{
    private AdMobAdapter adapter;
    private final Placement placement;

    AdMobReadinessCheck(AdMobAdapter adMobAdapter, Placement placement)
    {
        adapter = adMobAdapter;
        this.placement = placement;
    }

    @Override
    public final Object call() {

        return ((InterstitialAd)adapter.interstitials.get(placement.getZone().getId())).isLoaded();
    }
}
