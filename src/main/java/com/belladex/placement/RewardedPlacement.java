package com.belladex.placement;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.ads.NetworkConfig;

/**
 * Placement for the rewarded video zone. Every override sends the call to the adapter's
 * rewarded-specific methods instead of the base ones.
 */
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
    public final void dismiss() {
        getNetwork().preload(this);
    }

    @Override
    public final boolean isReady() {
        return getNetwork().canShow(this);
    }

    @Override
    public final boolean isFinished() {
        return getNetwork().canLoadOnUiThread(this);
    }
    
    @Override
    public final void load() {
        getNetwork().showOnUiThread(this);
    }
    
    @Override
    public final boolean isExpired() {
        return getNetwork().canLoad(this);
    }

}
