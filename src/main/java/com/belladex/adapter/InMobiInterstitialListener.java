/*
 * Receives InMobi callbacks for each interstitial the adapter created and maps each one back to
 * its placement. It does this with a linear search of the adapter's interstitials map, using
 * equals, followed by getAdById on the zone id. Load outcomes are notified and recorded in
 * loadStates. Display, dismissal and the user leaving the app become shown, skipped and clicked. A
 * completed reward action rewards the user only when the placement's zone is rewarded.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

final class InMobiInterstitialListener implements InMobiInterstitial.InterstitialAdListener
{
    private InMobiAdapter owner;

    InMobiInterstitialListener(InMobiAdapter owner)
    {
        this.owner = owner;
    }

    // Finds the placement whose zone owns the given interstitial
    private Placement findPlacement(InMobiInterstitial interstitial)
    {
        // The cost grows with the number of zones, and callbacks that call this twice scan the map
        // twice.
        for (Object object : owner.interstitials.entrySet())
        {
            Map.Entry entry = (Map.Entry) object;
            if (entry.getValue().equals(interstitial))
            {
                // Keys were stored from getZone().getId(), so they unbox here as Integer.
                int zoneId = (int) entry.getKey();
                return owner.getAdById(zoneId);
            }
        }

        // Reached when no stored interstitial equals the argument.
        return null;
    }

	/*
		InterstitialAdListener implementation
	 */

    @Override
    public final void onAdLoadSucceeded(InMobiInterstitial interstitial)
    {
        owner.notifyLoaded(findPlacement(interstitial));
        // Recorded after notifying, so listeners reacting to notifyLoaded still see the previous
        // state.
        owner.loadStates.put(findPlacement(interstitial).getZone().getId(), true);
    }

    @Override
    public final void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus inMobiAdRequestStatus)
    {
        owner.notifyLoadFailedWithMessage(findPlacement(interstitial), inMobiAdRequestStatus.getMessage());
        owner.loadStates.put(findPlacement(interstitial).getZone().getId(), false);
    }

    @Override
    public final void onAdDisplayed(InMobiInterstitial interstitial)
    {
        owner.notifyShown(findPlacement(interstitial));
    }

    @Override
    public final void onAdDismissed(InMobiInterstitial interstitial)
    {
        owner.notifySkipped(findPlacement(interstitial));
    }

    @Override
    public final void onUserLeftApplication(InMobiInterstitial interstitial)
    {
        // Leaving the app is counted as a click.
        owner.notifyClicked(findPlacement(interstitial));
    }

    @Override
    public final void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map map)
    {
        // The reward map is ignored; rewardUser takes no amount, unlike the notifyRewardEarned
        // used by the other adapters.
        if (findPlacement(interstitial).getZone().isRewarded())
        {
            owner.rewardUser();
        }
    }

    /**
     * Interactions are not reported.
     */
    @Override
    public final void onAdInteraction(InMobiInterstitial interstitial, Map map)
    {
    }
}
