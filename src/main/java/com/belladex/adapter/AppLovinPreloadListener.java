/*
 * Receives the result of the incentivized preload started in AppLovinAdapter.preload. It clears
 * the adapter's rewardPending flag and sends the outcome to each cached placement whose zone is
 * rewarded. The adapter's own load callbacks do the same for non-rewarded zones.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

final class AppLovinPreloadListener implements AppLovinAdLoadListener
{
    private AppLovinAdapter owner;

    AppLovinPreloadListener(AppLovinAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void failedToReceiveAd(int errorCode)
    {
        // Cleared on failure as well as success, so isRewardedLoading turns false either way.
        owner.rewardPending = false;
        // One preload serves every rewarded zone. For example, two rewarded zones both receive the
        // same error code.
        for (Object zoneObject : owner.getCachedAds())
        {
            Placement placement = (Placement) zoneObject;
            if (placement.getZone().isRewarded())
                owner.notifyLoadFailedWithCode(placement, errorCode);
        }
    }

    @Override
    public final void adReceived(AppLovinAd appLovinAd)
    {
        owner.rewardPending = false;
        for (Object zoneObject : owner.getCachedAds())
        {
            Placement placement = (Placement) zoneObject;
            // The adapter's canShowRewarded then reads readiness from the incentivized ad itself.
            if (placement.getZone().isRewarded())
                owner.notifyLoaded(placement);
        }
    }
}
