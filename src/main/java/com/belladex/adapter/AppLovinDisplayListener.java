/*
 * Reports a rewarded ad being displayed as shown for the placement bound in showRewarded. adHidden
 * is empty, so closing a rewarded video sends no skipped notice, unlike the dialog listener.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

final class AppLovinDisplayListener implements AppLovinAdDisplayListener
{
    private final Placement placement;
    private AppLovinAdapter owner;

    AppLovinDisplayListener(AppLovinAdapter owner, Placement placement)
    {
        this.owner = owner;
        this.placement = placement;
    }

    public final void adDisplayed(AppLovinAd appLovinAd)
    {
        owner.notifyShown(placement);
    }

    @Override
    public final void adHidden(AppLovinAd appLovinAd)
    {
    }
}
