/*
 * Passes a click on the interstitial dialog to the adapter's notifyClicked, using the placement
 * bound when showAd created the dialog; the ad argument is ignored.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

final class AppLovinDialogClickListener implements AppLovinAdClickListener
{
    private final Placement placement;
    private AppLovinAdapter owner;

    AppLovinDialogClickListener(AppLovinAdapter owner, final Placement placement)
    {
        this.owner = owner;
        this.placement = placement;
    }

    public final void adClicked(AppLovinAd appLovinAd)
    {
        owner.notifyClicked(placement);
    }
}
