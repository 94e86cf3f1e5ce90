package com.belladex.adapter;

import android.app.Activity;

import com.belladex.ads.BellaDex;
import com.belladex.ads.NetworkConfig;
import com.belladex.placement.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * AdMob wrapper adapter
 */
public final class AdMobAdapter extends AdAdapter
{
    /**
     * Maps zone id to its InterstitialAd, built once in initialize and reused for every load.
     * AdMobReadinessCheck reads it.
     */
    Map interstitials = new HashMap();
    /**
     * Maps zone id to true from loadInterstitial until onAdLoaded, onAdFailedToLoad or a show
     * clears it.
     */
    Map loadingFlags = new HashMap();

    public AdMobAdapter(NetworkConfig network, AdManager manager, BellaDexRewardedDelegate delegate, String... keys)
    {
        super(network, manager, delegate, keys);
    }

    @Override
    public final void initialize(Activity activity) {

        //initialize AdMob interstitials
        for (Placement placement : (List<Placement>)this.getCachedAds()) {

            // One InterstitialAd per cached placement, each with its own listener, so events name
            // the right placement.
            InterstitialAd interstitialAd = new InterstitialAd(activity);

            //set the event listener
            AdListener eventListener = new AdMobEventListener(this, placement);
            interstitialAd.setAdListener(eventListener);

            //set the ad unit id
            interstitialAd.setAdUnitId(placement.getAdUnitId());

            interstitials.put(placement.getZone().getId(), interstitialAd);
            loadingFlags.put(placement.getZone().getId(), false);
        }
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

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The child-directed flag is applied to every request.
        adRequestBuilder.tagForChildDirectedTreatment(BellaDex.isForChildren());

        if (BellaDex.isTestModeEnabled()) {
            for (String testDeviceId : (List<String>)BellaDex.getTestDeviceIds()) {
                // Only in test mode, each entry is added to the request as a test device id.
                adRequestBuilder.addTestDevice(testDeviceId);
            }
        }

        AdRequest adRequest = adRequestBuilder.build();
        ((InterstitialAd)interstitials.get(placement.getZone().getId())).loadAd(adRequest);

        // Marked as loading after loadAd is called; either load callback clears it again.
        loadingFlags.put(placement.getZone().getId(), true);
    }

    @Override
    public final void showAd(Placement placement) {

        ((InterstitialAd)interstitials.get(placement.getZone().getId())).show();
        // Cleared on show, so isLoading is false for an ad already shown.
        loadingFlags.put(placement.getZone().getId(), false);
    }

    @Override
    public final boolean checkShowable(Placement placement) {

        boolean isLoaded = false;
        // InterstitialAd.isLoaded must be called on the main thread, so the check is posted there
        // and waited for.
        FutureTask checkTask = new FutureTask<Boolean>(new AdMobReadinessCheck(this, placement));

        BellaDex.getActivity().runOnUiThread(checkTask);

        // Callers must not be on the UI thread, because get() would then wait on a task queued
        // behind the caller itself. On interrupt or failure the result stays false.
        try {
            isLoaded = (boolean)checkTask.get(); //Blocks until the UI thread has run the check
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return isLoaded;
    }

    @Override
    public final boolean isLoading(Placement placement) {

        // True only while a request is outstanding and nothing is loaded yet.
        if (!this.checkShowable(placement))
            return (boolean)loadingFlags.get(placement.getZone().getId());
        else
            return false;
    }

    @Override
    public final int getSdkVersion() {

        return 1;
    }

    @Override
    protected final Class getAdapterClass() {

        return InterstitialAd.class;
    }

    @Override
    public final String createAdUnitId(NetworkConfig config) {

        return config.getAdMobKey();
    }
}
