package com.belladex.adapter;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.belladex.placement.Placement;

import java.util.Collection;

/**
 * Same flow as ColonyInterstitialCallback, but it stores into rewardedInterstitial. Both share
 * readyFlags keyed by zone id.
 */
final class ColonyRewardedInterstitialCallback extends AdColonyInterstitialListener
{
    private AdColonyAdapter adapter;
    private final Collection placements;

    ColonyRewardedInterstitialCallback(AdColonyAdapter adapter, Collection placements)
    {
        this.adapter = adapter;
        this.placements = placements;
    }

    @Override
    public final void onRequestFilled(AdColonyInterstitial ad) {

        Placement relatedPlacement = null;

        for (Object obj : placements)
        {
            if (ad.getZoneID().equals(((Placement)obj).getAdUnitId()))
                relatedPlacement = (Placement)obj;
        }

        // An expired ad takes the load failure path; an unmatched zone is ignored, as below.
        if (!ad.isExpired() && relatedPlacement != null) {
            //Ad passed back in request filled callback, ad can now be shown. Only a matched ad
            // is kept, so the show callbacks find its placement.
            adapter.rewardedInterstitial = ad;
            // Loaded is notified before the ready flag is set, so a check inside notifyLoaded
            // still sees false.
            this.adapter.notifyLoaded(relatedPlacement);
            adapter.readyFlags.put(relatedPlacement.getZone().getId(), true);
        } else if (relatedPlacement != null) {
            this.adapter.notifyLoadFailed(relatedPlacement);
            adapter.readyFlags.put(relatedPlacement.getZone().getId(), false);
        }
    }

    @Override
    public final void onRequestNotFilled(AdColonyZone zone) {

        //Ad request was not filled
        Placement placement = null;

        for (Object obj : placements)
        {
            if (zone.getZoneID().equals(((Placement)obj).getAdUnitId()))
                placement = (Placement)obj;
        }

        // A no-fill for an unmatched zone is dropped without any notice.
        if (placement != null) {
            this.adapter.notifyLoadFailed(placement);
            adapter.readyFlags.put(placement.getZone().getId(), false);
        }
    }

    @Override
    public final void onOpened(AdColonyInterstitial ad) {
        // Open and close are reported as for interstitials. The reward arrives separately through
        // ColonyRewardCallback.
        adapter.notifyShown(adapter.findPlacement(ad));
    }

    @Override
    public final void onClosed(AdColonyInterstitial ad) {

        adapter.notifySkipped(adapter.findPlacement(ad));
    }
}
