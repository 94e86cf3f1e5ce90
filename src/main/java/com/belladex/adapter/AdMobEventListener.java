/*
 * Relays AdMob load and display events for one placement to its AdMobAdapter. Load callbacks clear
 * the adapter's loadingFlags entry for the zone before notifying. Closing an ad in a rewarded zone
 * also grants the reward.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.google.android.gms.ads.AdListener;

final class AdMobEventListener extends AdListener
{
    private final Placement placement;
    private AdMobAdapter adapter;

    AdMobEventListener(AdMobAdapter adMobAdapter, Placement placement)
    {
        adapter = adMobAdapter;
        this.placement = placement;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {

        String error;

        // Codes 0 to 3 get readable labels; any other code is passed on as its number, so 7
        // becomes "7".
        switch (errorCode) {
            case 0:
                error = "INTERNAL ERROR";
                break;
            case 1:
                error = "INVALID REQUEST";
                break;
            case 2:
                error = "NETWORK ERROR";
                break;
            case 3:
                error = "NO FILL";
                break;
            default:
                error = String.valueOf(errorCode);
        }

        // Clearing the flag makes isLoading report no load in progress for this zone.
        adapter.loadingFlags.put(placement.getZone().getId(), false);
        adapter.notifyLoadFailedWithMessage(placement, error);
    }

    @Override
    public final void onAdClosed() {

        super.onAdClosed();
        adapter.notifySkipped(placement);

        // Rewarded zones grant the reward on every close, after the skip notification.
        if (placement.getZone().isRewarded()) {
            adapter.rewardUser();
        }
    }

    @Override
    public final void onAdLeftApplication() {

        super.onAdLeftApplication();
        // Leaving the application is what is reported as a click.
        adapter.notifyClicked(placement);
    }

    @Override
    public final void onAdOpened() {

        super.onAdOpened();
        adapter.notifyShown(placement);
    }

    @Override
    public final void onAdLoaded() {

        super.onAdLoaded();
        // Loading is cleared before notifyLoaded, so isLoading is already false when listeners react.
        adapter.loadingFlags.put(placement.getZone().getId(), false);
        adapter.notifyLoaded(placement);
    }
}
