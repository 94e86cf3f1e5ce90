/*
 * Holds one ad network adapter with its network config and owning zone, and forwards each ad
 * operation to that adapter, passing itself as the argument. Priority and network name are read
 * from the config on every call. A failure counter lets the zone's waterfall skip this placement
 * after repeated misses; the zone clears or bumps it after each readiness check.
 */
package com.belladex.placement;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.ads.NetworkConfig;

public abstract class Placement {

    private NetworkConfig config;
    private ZoneManager zone;
    private AdAdapter network;
    private int failCount;

    public Placement(ZoneManager zone, AdAdapter network, 
            NetworkConfig config, AdManager adMng) {
        this.config = config;
        this.zone = zone;
        this.network = network;
    }

    public final AdAdapter getNetwork() {
        return network;
    }
    
    public final int getPriority() {
        return config.getPriority();
    }
    
    public final ZoneManager getZone() {
        return zone;
    }
    
    // Failure Control
    
    public final boolean hasExceededFailures() {
        // Counts 0 to 5 still pass; the sixth recorded failure puts the placement over the limit.
        return failCount > 5;
    }
    
    public final void recordFailure() {
        failCount++;
    }
    
    public final void resetFailures() {
        failCount = 0;
    }
    
    // Ad Unit
    
    public final String getNetworkName() {
        return config.getName();
    }
    
    public void show() {
        network.showAd(this);
    }
    
    public void loadNow() {
        network.loadInterstitial(this);
    }
    
    public void load() {
        network.loadOnUiThread(this);
    }
    
    public boolean isReady() {
        return network.checkShowable(this);
    }
    
    public boolean isFinished() {
        return network.canShowOnUiThread(this);
    }
    
    public boolean isLoading() {
        return network.isLoading(this);
    }
    
    public final String getAdUnitId() {
        // The adapter rebuilds the id from the config on each call, so nothing is stored here.
        return network.createAdUnitId(config);
    }
}
