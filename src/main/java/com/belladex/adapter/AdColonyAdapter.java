/*
 * Connects the AdColony SDK to the AdAdapter contract, and initialize must run before any other
 * call. It gives each cached placement's zone id a false ready flag and configures AdColony with
 * the first app key, the settings' user id and every placement's ad unit id as the zone list. It
 * also builds a plain listener, a rewarded listener and a reward listener. Loads go through one of
 * the two listeners, which store the filled ad and set readyFlags for checkShowable to read; the
 * show methods play that stored ad.
 */
package com.belladex.adapter;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.belladex.ads.BellaDex;
import com.belladex.ads.NetworkConfig;
import com.belladex.placement.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdColonyAdapter extends AdAdapter {

    /**
     * Maps a placement's zone id (getZone().getId(), not the AdColony zone, which is the ad unit
     * id) to whether a filled ad is held; the fill callbacks write it and checkShowable unboxes
     * it.
     */
    Map readyFlags = new HashMap();
    /**
     * Last filled ad of each kind that a placement matched. Each new one replaces the previous one
     * whatever its zone.
     */
    AdColonyInterstitial interstitial;
    AdColonyInterstitial rewardedInterstitial;
    /**
     * Written by showAd and showRewarded; volatile makes each write visible to other threads.
     */
    private volatile Placement currentPlacement;
    /**
     * Ad unit ids of the cached placements, in cache order, handed to AdColony.configure as its
     * zone list.
     */
    private List zoneIds;
    private AdColonyInterstitialListener interstitialListener;
    private AdColonyInterstitialListener rewardedListener;

    public AdColonyAdapter(NetworkConfig network, AdManager manager, BellaDexRewardedDelegate delegate, String... keys)
    {
        super(network, manager, delegate, keys);
    }

    @Override
    public final void initialize(Activity activity) {

        // The same cached collection is later handed to both interstitial listeners, which match
        // callback zone ids against it.
        Collection ads = this.getCachedAds();
        for (Object ad : ads)
            readyFlags.put(((Placement)ad).getZone().getId(), false);

        String appId = this.getAppKeys()[0];

        //prepare zones
        zoneIds = new ArrayList();
        for (Object ad : ads)
            zoneIds.add(((Placement)ad).getAdUnitId());

        //set options
        AdColonyAppOptions options = new AdColonyAppOptions();
        options.setUserID(BellaDex.getSettings().getUserId());

        //configure AdColony
        AdColony.configure(
                activity,
                options,
                appId,
                (String[])zoneIds.toArray(new String[zoneIds.size()]));

        //set interstitial event listener
        interstitialListener = new ColonyInterstitialCallback(this, ads);

        //set rewarded interstitial event listener
        rewardedListener = new ColonyRewardedInterstitialCallback(this, ads);

        //set reward callback
        AdColony.setRewardListener(new ColonyRewardCallback(this));
    }

    /**
     * Scans every cached placement and keeps the last whose ad unit id equals the ad's zone id,
     * returning null when none matches; with two placements sharing unit "z1", the later one wins.
     */
    public final Placement findPlacement(AdColonyInterstitial ad)
    {
        Collection placements = this.getCachedAds();
        Placement placement = null;

        for (Object obj : placements)
        {
            if (ad.getZoneID().equals(((Placement)obj).getAdUnitId()))
                placement = (Placement)obj;
        }

        return placement;
    }

    @Override
    public final void onStart(Activity activity)
    {
    }

    @Override
    public final void onResume(Activity activity)
    {
    }

    @Override
    public final void onPause(Activity activity)
    {
    }

    @Override
    public final void onStop(Activity activity)
    {
    }

    @Override
    public final void onDestroy(Activity activity)
    {
    }

    @Override
    public final void onCreate(Activity activity)
    {
    }

    @Override
    public final boolean onBackPressed() {

        return false;
    }

    @Override
    public final void loadInterstitial(Placement placement)
    {
        // Requests only while the zone is not marked ready, so a filled zone is not requested
        // again; the result arrives at interstitialListener.
        if (!this.checkShowable(placement))
            AdColony.requestInterstitial(placement.getAdUnitId(), interstitialListener);
    }

    @Override
    public final void preload(Placement placement)
    {
        if (!this.checkShowable(placement)) {

            // Rewarded requests go to rewardedListener, with AdColony's confirmation and results
            // dialogs turned on.
            AdColonyAdOptions adOptions = new AdColonyAdOptions().enableConfirmationDialog(true).enableResultsDialog(true);
            AdColony.requestInterstitial(placement.getAdUnitId(), rewardedListener, adOptions);
        }
    }

    @Override
    public final void showAd(Placement placement)
    {
        currentPlacement = placement;
        // The open and close callbacks then resolve the placement from the ad's zone through
        // findPlacement, not from the argument.
        interstitial.show();
    }

    @Override
    public final void showRewarded(Placement placement)
    {
        currentPlacement = placement;
        rewardedInterstitial.show();
    }

    @Override
    public final boolean checkShowable(Placement placement)
    {
        // Unboxing needs the entry that initialize seeded for this zone id.
        return (boolean)readyFlags.get(placement.getZone().getId());
    }

    @Override
    public final boolean isLoading(Placement placement) {

        return false;
    }

    @Override
    public final int getSdkVersion() {

        return 2;
    }

    @Override
    protected final Class getAdapterClass() {

        return AdColony.class;
    }

    @Override
    public final String createAdUnitId(NetworkConfig config) {

        return config.getAdColonyKey();
    }
}
