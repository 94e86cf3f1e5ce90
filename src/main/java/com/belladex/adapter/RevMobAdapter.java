/*
 * Wraps RevMob fullscreen and rewarded-video ads behind AdAdapter. initialize starts a RevMob
 * session with the first app key and creates one fullscreen per cached placement's zone, and the
 * session listener then loads every placement. Each load or preload sets the zone to loading and
 * not ready, then replaces its fullscreen with a new one bound to a new RevMobFullscreenListener.
 * That listener flips the flags on receipt or failure, and showAd resets both. The rewarded
 * methods reuse the interstitial paths.
 */
package com.belladex.adapter;

import android.app.Activity;

import com.belladex.ads.BellaDex;
import com.belladex.ads.NetworkConfig;
import com.belladex.placement.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RevMob wrapper adapter
 */
public final class RevMobAdapter extends AdAdapter {

    /**
     * Zone id to true from a load or preload call until that fullscreen's listener reports receipt
     * or failure, or a show resets it.
     */
    Map loadingFlags = new HashMap();
    /**
     * Zone id to true once an ad is received, until the next load, preload or show.
     */
    Map readyFlags = new HashMap();
    private RevMob revMob;
    /**
     * Zone id to the latest fullscreen or rewarded video object, keyed like the flags.
     */
    private Map fullscreens = new HashMap();

    public RevMobAdapter(NetworkConfig network, AdManager manager, BellaDexRewardedDelegate delegate, String... keys) {

        super(network, manager, delegate, keys);
    }

    @Override
    public final void initialize(Activity activity) {

        String appId = this.getAppKeys()[0];

        //start the session
        revMob = RevMob.startWithListenerForWrapper(activity, appId, new RevMobSessionListener(this));

        // Every cached placement gets a fullscreen and both flags set to false. That way
        // checkShowable and isLoading find an entry instead of a null that would fail to unbox.
        for (Placement placement: (List<Placement>)this.getCachedAds()) {

            RevMobAdsListener eventListener = this.createListener(placement);
            RevMobFullscreen ad = revMob.createFullscreen(BellaDex.getActivity(), eventListener);

            fullscreens.put(placement.getZone().getId(), ad);

            readyFlags.put(placement.getZone().getId(), false);
            loadingFlags.put(placement.getZone().getId(), false);
        }

    }

    private RevMobAdsListener createListener(Placement placement) {
        return new RevMobFullscreenListener(this, placement);
    }

    @Override
    public final void onStart(Activity activity) {

    }

    @Override
    public final void onResume(Activity activity) {

    }

    @Override
    public final void onPause(Activity activity) {

    }

    @Override
    public final void onStop(Activity activity) {

    }

    @Override
    public final void onDestroy(Activity activity) {

    }

    @Override
    public final void onCreate(Activity activity) {

    }

    @Override
    public final boolean onBackPressed() {

        return false;
    }

    @Override
    public final void loadInterstitial(Placement placement) {

        // No separate load call follows: the new object and its listener replace the old ones, and
        // that listener's callbacks update both flags.
        loadingFlags.put(placement.getZone().getId(), true);
        readyFlags.put(placement.getZone().getId(), false);

        RevMobAdsListener eventListener = this.createListener(placement);
        RevMobFullscreen ad = revMob.createFullscreen(BellaDex.getActivity(), eventListener);

        fullscreens.put(placement.getZone().getId(), ad);
    }

    @Override
    public final void preload(Placement placement) {

        loadingFlags.put(placement.getZone().getId(), true);
        readyFlags.put(placement.getZone().getId(), false);

        RevMobAdsListener eventListener = this.createListener(placement);
        // This works like loadInterstitial but requests a rewarded video. It goes into the same
        // map, so a zone holds whichever kind was requested last.
        RevMobFullscreen ad = revMob.createRewardedVideo(BellaDex.getActivity(), eventListener);

        fullscreens.put(placement.getZone().getId(), ad);

    }

    @Override
    public final void showAd(Placement placement) {

        ((RevMobFullscreen)fullscreens.get(placement.getZone().getId())).show();

        // Both flags are cleared after showing, so the zone needs a new load before checkShowable
        // is true again.
        readyFlags.put(placement.getZone().getId(), false);
        loadingFlags.put(placement.getZone().getId(), false);
    }

    @Override
    public final void showRewarded(Placement placement) {

        this.showAd(placement);
    }

    @Override
    public final boolean checkShowable(Placement placement) {

        return (boolean)readyFlags.get(placement.getZone().getId());
    }

    @Override
    public final boolean canShowRewarded(Placement placement) {

        // Rewarded readiness shares the zone's single ready flag with interstitials.
        return checkShowable(placement);
    }

    @Override
    public final boolean isLoading(Placement placement) {

        // Unboxing needs the entry that initialize put for this zone id.
        return (boolean)loadingFlags.get(placement.getZone().getId());
    }

    @Override
    public final boolean isRewardedLoading(Placement placement) {

        return isLoading(placement);
    }

    @Override
    public final int getSdkVersion() {

        return 1;
    }

    @Override
    protected final Class getAdapterClass() {

        return RevMob.class;
    }

    @Override
    public final String createAdUnitId(NetworkConfig config) {

        return null;
    }
}
