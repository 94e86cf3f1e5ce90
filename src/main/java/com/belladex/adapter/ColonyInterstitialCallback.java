package com.belladex.adapter;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.belladex.placement.Placement;

import java.util.Collection;

/**
 * Listener for non-rewarded requests. It maps each AdColony zone back to a placement by ad unit
 * id.
 */
final class ColonyInterstitialCallback extends AdColonyInterstitialListener
{
    private AdColonyAdapter adapter;
    private final Collection placements;

    ColonyInterstitialCallback(AdColonyAdapter adapter, Collection placements)
    {
        this.adapter = adapter;
        this.placements = placements;
    }

    @Override
    public final void onRequestFilled(AdColonyInterstitial ad) {

        // With duplicate ad unit ids, the last matching placement wins.
        Placement placement = null;

        for (Object obj : placements)
        {
            if (ad.getZoneID().equals(((Placement)obj).getAdUnitId()))
                placement = (Placement)obj;
        }

        // An expired ad takes the load failure path; an unmatched zone is ignored, as below.
        if (!ad.isExpired() && placement != null) {
            //Ad passed back in request filled callback, ad can now be shown. Only a matched ad
            // is kept, so the show callbacks find its placement.
            adapter.interstitial = ad;
            // Loaded is notified before the ready flag is set, so a check made inside notifyLoaded
            // still sees false.
            this.adapter.notifyLoaded(placement);
            adapter.readyFlags.put(placement.getZone().getId(), true);
        } else if (placement != null) {
            this.adapter.notifyLoadFailed(placement);
            adapter.readyFlags.put(placement.getZone().getId(), false);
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

        // An unmatched zone is ignored here, with no failure reported.
        if (placement != null) {
            this.adapter.notifyLoadFailed(placement);
            adapter.readyFlags.put(placement.getZone().getId(), false);
        }
    }

    @Override
    public final void onOpened(AdColonyInterstitial ad) {
        // Only a matched ad is kept, so findPlacement finds its placement.
        adapter.notifyShown(adapter.findPlacement(ad));
    }

    @Override
    public final void onClosed(AdColonyInterstitial ad) {

        adapter.notifySkipped(adapter.findPlacement(ad));
    }
}
