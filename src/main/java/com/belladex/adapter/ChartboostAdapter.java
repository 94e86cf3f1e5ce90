/*
 * Drives Chartboost through its static API, which addresses ads by location name rather than by
 * object. initialize gives each cached placement, in order, one of ten fixed location names. It
 * records name-to-placement in placementAds and a false flag per name in loadingFlags, then starts
 * the SDK and installs ChartboostAdapterDelegate, which reads both maps to turn callbacks back
 * into placements. Every load, show and query converts the placement to its location through
 * findLocation. Interstitial and rewarded requests share one loading flag per location, and
 * activity lifecycle calls and back presses are forwarded to Chartboost.
 */
package com.belladex.adapter;

import android.app.Activity;

import com.belladex.ads.NetworkConfig;
import com.belladex.placement.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.chartboost.sdk.Chartboost;

import java.util.HashMap;
import java.util.Map;

public final class ChartboostAdapter extends AdAdapter
{
    /**
     * The order decides assignment: the first cached placement gets "Achievements", the second
     * "Default", and so on.
     */
    private String[] locations = {"Achievements", "Default", "Game Screen", "Game Over", "Home Screen", "IAP Store", "GItem Store", "Leaderboard",
            "Level Complete", "Level Start"};
    /**
     * Location name to Placement. It is package-private so the delegate can resolve callbacks.
     */
    Map placementAds = new HashMap();
    /**
     * Location name to Boolean. It is true after a cache request and false after the cache result
     * or a show.
     */
    Map loadingFlags = new HashMap();

    public ChartboostAdapter(NetworkConfig config, AdManager manager, BellaDexRewardedDelegate rewardedDelegate, String ...keys)
    {
        super(config, manager, rewardedDelegate, keys);
    }

	/*
		AdAdapter implementation
	 */

    @SuppressWarnings("unchecked")
    @Override
    public final void initialize(Activity activity)
    {
        int index = 0;
        for (Object zoneObject : getCachedAds())
        {
            Placement placement = (Placement) zoneObject;
            String location = locations[index];
            placementAds.put(location, placement); // Mapping placements to Chartboost placement names
            // The index stops at the last slot, so every placement from the tenth on gets "Level
            // Start", and each put replaces the one before. With 12 placements, placements 10 to
            // 12 all map to "Level Start" and only the twelfth stays in placementAds.
            if (index < locations.length - 1) index++;
            loadingFlags.put(location, false);
        }

        // Uses the first two app keys, so fewer than two throws ArrayIndexOutOfBoundsException.
        Chartboost.startWithAppId(activity, getAppKeys()[0], getAppKeys()[1]);
        // The delegate is installed after both maps are filled, because its callbacks read them.
        Chartboost.setDelegate(new ChartboostAdapterDelegate(this));
        Chartboost.onStart(activity);
    }

    @Override
    public final void onCreate(Activity activity)
    {
        Chartboost.onCreate(activity);
    }

    @Override
    public final void onStart(Activity activity)
    {
        Chartboost.onStart(activity);
    }

    @Override
    public final void onResume(Activity activity)
    {
        Chartboost.onResume(activity);
    }

    @Override
    public final void onPause(Activity activity)
    {
        Chartboost.onPause(activity);
    }

    @Override
    public final void onStop(Activity activity)
    {
        Chartboost.onStop(activity);
    }

    @Override
    public final void onDestroy(Activity activity)
    {
        Chartboost.onDestroy(activity);
    }

    @Override
    public final boolean onBackPressed()
    {
        return Chartboost.onBackPressed();
    }

    @Override
    public final void loadInterstitial(Placement placement)
    {
        Chartboost.cacheInterstitial(findLocation(placement));
        // Marks the location as loading until the delegate's cache or failure callback clears it.
        loadingFlags.put(findLocation(placement), true);
    }

    @Override
    public final void showAd(Placement placement)
    {
        Chartboost.showInterstitial(findLocation(placement));
        // Showing ends the loading state for the location whether or not an ad was cached.
        loadingFlags.put(findLocation(placement), false);
    }

    @Override
    public final boolean checkShowable(Placement placement)
    {
        return Chartboost.hasInterstitial(findLocation(placement));
    }

    @Override
    public final boolean isLoading(Placement placement)
    {
        // Reads the same flag as isRewardedLoading, so a pending rewarded cache also makes this
        // true for the same location.
        return (boolean) loadingFlags.get(findLocation(placement));
    }

    @Override
    public final boolean canShowRewarded(Placement placement)
    {
        return Chartboost.hasRewardedVideo(findLocation(placement));
    }

    @Override
    public final boolean isRewardedLoading(Placement placement)
    {
        return (boolean) loadingFlags.get(findLocation(placement));
    }

    @Override
    public final int getSdkVersion()
    {
        return 1;
    }

    @Override
    public final String createAdUnitId(NetworkConfig config)
    {
        return null;
    }

    @Override
    protected final Class getAdapterClass()
    {
        return Chartboost.class;
    }

    @Override
    public final void preload(Placement placement)
    {
        // Rewarded video is cached at the placement's own location and sets the same shared flag
        // as interstitial loads.
        Chartboost.cacheRewardedVideo(findLocation(placement));
        loadingFlags.put(findLocation(placement), true);
    }

    @Override
    public final void showRewarded(Placement placement)
    {
        Chartboost.showRewardedVideo(findLocation(placement));
        // Clears the shared flag, as showAd does for interstitials.
        loadingFlags.put(findLocation(placement), false);
    }

    // Finds the Chartboost location mapped to the placement's zone
    private String findLocation(Placement placement)
    {
        // Scans in HashMap order. placementAds has at most ten keys, one per location name.
        for (Object object : placementAds.entrySet())
        {
            Map.Entry entry = (Map.Entry) object;
            Placement key = (Placement) entry.getValue();
            // Placements match by zone id, not by identity.
            if (key.getZone().getId() == placement.getZone().getId())
                return (String) entry.getKey();
        }
        // Unmatched: a placement past the tenth, whose shared last name a later one holds.
        return locations[locations.length - 1];
    }
}
