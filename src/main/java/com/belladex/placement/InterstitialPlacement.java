package com.belladex.placement;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.ads.NetworkConfig;

/**
 * Placement for the interstitial zone, with Placement's own routing to the adapter.
 */
public final class InterstitialPlacement extends Placement {

    public InterstitialPlacement(ZoneManager zone, AdAdapter network,
            NetworkConfig config, AdManager adMng) {
        super(zone, network, config, adMng);
    }

}
