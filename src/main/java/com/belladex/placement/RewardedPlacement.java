/*
 * Rewarded variant of a placement: each ad operation goes to the adapter's rewarded-video calls
 * instead of the interstitial ones, while priority, failure counting and ad unit ids stay in the
 * base class.
 */
package com.belladex.placement;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.ads.NetworkConfig;

public final class RewardedPlacement extends Placement {
    
    public RewardedPlacement(ZoneManager zone, AdAdapter network, 
            NetworkConfig config, AdManager adMng) {
        super(zone, network, config, adMng);
    }

    @Override
    public final void show() {
        getNetwork().showRewarded(this);
    }

    @Override
    public final void loadNow() {
        getNetwork().preload(this);
    }

    @Override
    public final boolean isReady() {
        return getNetwork().canShowRewarded(this);
    }

    @Override
    public final boolean isFinished() {
        // Finished here means the adapter reports the rewarded ad can be shown on the UI thread;
        // the zone's isAnyFinished polls this for every placement.
        return getNetwork().canShowRewardedOnUiThread(this);
    }
    
    @Override
    public final void load() {
        getNetwork().preloadOnUiThread(this);
    }
    
    @Override
    public final boolean isLoading() {
        return getNetwork().isRewardedLoading(this);
    }

}
