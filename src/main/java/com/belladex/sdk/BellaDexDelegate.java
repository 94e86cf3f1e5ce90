/*
 * Host callbacks for ad shown, skipped, failed, cached and clicked events, each given an int type.
 */
package com.belladex.sdk;

public interface BellaDexDelegate {
    
    void onAdShown(int type);
    void onAdSkipped(int type);
    
    void onAdFailToShow(int type);
    void onAdCached(int type);
    
    void onAdClicked(int type);
    
}
