/*
 * Passes a click on a rewarded AppLovin ad to the adapter's notifyClicked, using the placement
 * bound in showRewarded; the AppLovinAd argument is ignored.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

final class AppLovinClickListener implements AppLovinAdClickListener
{
    private final Placement placement;
    private AppLovinAdapter owner;

    AppLovinClickListener(AppLovinAdapter owner, final Placement placement)
    {
        this.owner = owner;
        this.placement = placement;
    }

    public final void adClicked(AppLovinAd appLovinAd)
    {
        owner.notifyClicked(placement);
    }
}
