/*
 * Reports the interstitial dialog appearing as shown and disappearing as skipped, for the
 * placement bound in showAd. Hiding is reported as skipped whether or not the user clicked,
 * because nothing here tracks clicks.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

final class AppLovinDialogDisplayListener implements AppLovinAdDisplayListener
{
    private final Placement placement;
    private AppLovinAdapter owner;

    AppLovinDialogDisplayListener(AppLovinAdapter owner, Placement placement)
    {
        this.owner = owner;
        this.placement = placement;
    }

    public final void adDisplayed(AppLovinAd appLovinAd)
    {
        owner.notifyShown(placement);
    }

    public final void adHidden(AppLovinAd appLovinAd)
    {
        owner.notifySkipped(placement);
    }
}
