package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

/**
 * Turns Chartboost's location-keyed callbacks into the adapter's notify calls, finding the
 * placement in placementAds and updating loadingFlags. The rewarded cache and load-failure
 * callbacks reuse the interstitial handlers, so both ad kinds share one load path and one flag per
 * location. A rewarded video being dismissed and being closed each report skipped, and completion
 * reports the reward amount without a placement. Each override also calls the superclass handler,
 * before or after its own work.
 */
final class ChartboostAdapterDelegate extends ChartboostDelegate
{
    private ChartboostAdapter owner;

    ChartboostAdapterDelegate(ChartboostAdapter owner)
    {
        this.owner = owner;
    }

	/*
		ChartboostDelegate implementation
	 */

    @Override
    public final void didCacheInterstitial(String location)
    {
        owner.notifyLoaded((Placement) owner.placementAds.get(location));
        owner.loadingFlags.put(location, false);
        super.didCacheInterstitial(location);
    }

    @Override
    public final void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
    {
        super.didFailToLoadInterstitial(location, error);
        // The error's enum constant name becomes the failure message.
        owner.notifyLoadFailedWithMessage((Placement) owner.placementAds.get(location), error.name());
        owner.loadingFlags.put(location, false);
    }

    @Override
    public final boolean shouldDisplayInterstitial(String location)
    {
        // No filtering: display follows the default decision.
        return super.shouldDisplayInterstitial(location);
    }

    @Override
    public final void didDisplayInterstitial(String location)
    {
        super.didDisplayInterstitial(location);
        owner.notifyShown((Placement) owner.placementAds.get(location));
    }

    @Override
    public final void didCloseInterstitial(String location)
    {
        owner.notifySkipped((Placement) owner.placementAds.get(location));
        super.didCloseInterstitial(location);
    }

    @Override
    public final void didClickInterstitial(String location)
    {
        owner.notifyClicked((Placement) owner.placementAds.get(location));
        super.didClickInterstitial(location);
    }

    @Override
    public final void didCacheRewardedVideo(String location)
    {
        // Reusing the interstitial handler notifies loaded and clears the shared flag, then the
        // rewarded superclass hook runs.
        didCacheInterstitial(location);
        super.didCacheRewardedVideo(location);
    }

    @Override
    public final void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
    {
        // Reports the failure and clears the shared flag through the interstitial path.
        didFailToLoadInterstitial(location, error);
        super.didFailToLoadRewardedVideo(location, error);
    }

    @Override
    public final void didDismissRewardedVideo(String location)
    {
        // Dismiss and close both report skipped, so a single rewarded show that fires both sends
        // two skipped notices.
        owner.notifySkipped((Placement) owner.placementAds.get(location));
        super.didDismissRewardedVideo(location);
    }

    @Override
    public final void didCloseRewardedVideo(String location)
    {
        owner.notifySkipped((Placement) owner.placementAds.get(location));
        super.didCloseRewardedVideo(location);
    }

    @Override
    public final void didClickRewardedVideo(String location)
    {
        owner.notifyClicked((Placement) owner.placementAds.get(location));
        super.didClickRewardedVideo(location);
    }

    @Override
    public final void didCompleteRewardedVideo(String location, int reward)
    {
        super.didCompleteRewardedVideo(location, reward);
        // The reward count from Chartboost is passed straight through; the location is not used.
        owner.notifyRewardEarned(reward);
    }

    @Override
    public final void didDisplayRewardedVideo(String location)
    {
        super.didDisplayRewardedVideo(location);
        owner.notifyShown((Placement) owner.placementAds.get(location));
    }
}
