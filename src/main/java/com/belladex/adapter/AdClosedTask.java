package com.belladex.adapter;

import com.belladex.placement.Placement;

import java.util.TimerTask;

/**
 * Follows up a failed load 1.2 s later while a show is pending, as if the ad had loaded.
 */
final class AdClosedTask extends TimerTask
{

    private final Placement ad;
    private AdManager manager;

    AdClosedTask(AdManager manager, Placement ad)
    {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public final void run()
    {
        manager.onAdLoaded(ad);
    }

}
