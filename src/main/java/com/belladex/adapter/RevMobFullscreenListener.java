/*
 * Receives RevMob events for one placement and mirrors them into the adapter's readyFlags and
 * loadingFlags before or after notifying. Rewarded-video load results go through the same receipt
 * and failure handlers as fullscreens. Video completion grants the reward. Both display and video
 * start report the ad as shown.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.revmob.RevMobAdsListener;

import java.util.List;

final class RevMobFullscreenListener extends RevMobAdsListener
{
    private final Placement placement;
    private RevMobAdapter adapter;

    RevMobFullscreenListener(RevMobAdapter revMobAdapter, Placement placement)
    {
        adapter = revMobAdapter;
        this.placement = placement;
    }


    @Override
    public final void onRevMobSessionNotStarted(String message)
    {
    }

    @Override
    public final void onRevMobSessionIsStarted() {

        // Session start is not tied to this placement; it loads every cached placement of the
        // adapter.
        for (Placement placement : (List<Placement>)adapter.getCachedAds())
        {
            placement.loadNow();
        }

    }

    @Override
    public final void onRevMobEulaWasRejected() {

    }

    @Override
    public final void onRevMobEulaWasAcceptedAndDismissed() {

    }

    @Override
    public final void onRevMobEulaIsShown() {

    }

    @Override
    public final void onRevMobAdReceived()
    {
        // Ready is set and loading cleared before notifyLoaded, so checkShowable is already true
        // when listeners react.
        adapter.readyFlags.put(placement.getZone().getId(), true);
        adapter.loadingFlags.put(placement.getZone().getId(), false);
        adapter.notifyLoaded(placement);

    }

    @Override
    public final void onRevMobAdNotReceived(String message) {

        // Unlike receipt, the failure is notified before the flags are reset, so code run inside
        // that notification still sees the zone as loading.
        adapter.notifyLoadFailedWithMessage(placement, message);
        adapter.readyFlags.put(placement.getZone().getId(), false);
        adapter.loadingFlags.put(placement.getZone().getId(), false);
    }

    @Override
    public final void onRevMobRewardedVideoLoaded() {

        // A loaded rewarded video counts as an ordinary receipt, so both kinds share one pair of
        // flags.
        this.onRevMobAdReceived();
    }

    @Override
    public final void onRevMobRewardedVideoNotCompletelyLoaded() {

        this.onRevMobAdNotReceived("Rewarded video didn't load");
    }

    @Override
    public final void onRevMobRewardedVideoCompleted() {

        // The reward is tied to completion, separately from the dismissal that reports a skip.
        adapter.rewardUser();
    }

    @Override
    public final void onRevMobRewardedVideoStarted() {

        adapter.notifyShown(placement);
    }

    @Override
    public final void onRevMobAdDisplayed()
    {
        adapter.notifyShown(placement);
    }

    @Override
    public final void onRevMobAdDismissed()
    {
        adapter.notifySkipped(placement);
    }

    @Override
    public final void onRevMobAdClicked()
    {

        adapter.notifyClicked(placement);
    }
}
