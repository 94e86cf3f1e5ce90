/*
 * Wraps InMobi interstitials, creating one InMobiInterstitial per cached placement after the SDK
 * is initialised with the first app key. Each is stored by zone id. Each interstitial gets an
 * InMobiInterstitialListener bound to this adapter, which maps callbacks back to placements
 * through the interstitials map and records load results in loadStates. Load, show and readiness
 * calls go straight to the stored interstitial for the placement's zone, and isLoading returns
 * false. Lifecycle and back-press hooks do nothing.
 */
package com.belladex.adapter;

import android.app.Activity;

import com.belladex.ads.BellaDex;
import com.belladex.ads.NetworkConfig;
import com.belladex.placement.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public final class InMobiAdapter extends AdAdapter
{
    /**
     * Zone id to InMobiInterstitial. It is package-private so the listener can search it in
     * reverse.
     */
    Map interstitials = new HashMap();
    /**
     * Zone id to Boolean. It starts false here; the listener sets it true on load success and
     * false on failure.
     */
    Map loadStates = new HashMap();

    public InMobiAdapter(NetworkConfig config, AdManager manager, BellaDexRewardedDelegate rewardedDelegate, String ...keys)
    {
        super(config, manager, rewardedDelegate, keys);
    }

	/*
		AdAdapter implementation
	 */

    @Override
    public final void initialize(Activity activity)
    {
        // The SDK is initialised before any interstitial is created.
        InMobiSdk.init(activity, getAppKeys()[0]);

        for (Object zoneObject : getCachedAds())
        {
            Placement placement = (Placement) zoneObject;
            InMobiInterstitial interstitial;
            // The zone entry's ad unit id is the numeric placement. Stays 0 when it is not a number,
            // and the interstitial is still created and stored.
            long placementId = 0;

            try
            {
                // For example, "1234" parses to 1234, while "abc" is logged and leaves 0.
                placementId = Long.valueOf(placement.getAdUnitId());
            }
            catch (NumberFormatException e)
            {
                AdManager.log("Invalid InMobi placement Id - "+placement.getAdUnitId());
            }
            // Creating the interstitial object
            interstitial = new InMobiInterstitial(BellaDex.getActivity(), placementId, new InMobiInterstitialListener(this));
            // A later placement with the same zone id replaces the earlier interstitial in both
            // maps.
            interstitials.put(placement.getZone().getId(), interstitial);
            loadStates.put(placement.getZone().getId(), false);
        }
    }

    @Override
    public final void onCreate(Activity activity)
    {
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
    public final boolean onBackPressed()
    {
        return false;
    }

    @Override
    public final void loadInterstitial(Placement placement)
    {
        // The result arrives later through InMobiInterstitialListener.
        getInterstitial(placement).load();
    }

    private InMobiInterstitial getInterstitial(Placement placement)
    {
        // Returns null for a zone that initialize did not register.
        return (InMobiInterstitial) interstitials.get(placement.getZone().getId());
    }

    @Override
    public final void showAd(Placement placement)
    {
        getInterstitial(placement).show();
    }

    @Override
    public final boolean checkShowable(Placement placement)
    {
        // Readiness is taken from the InMobi object for the zone.
        return getInterstitial(placement).isReady();
    }

    @Override
    public final boolean isLoading(Placement placement)
    {
        // Returns a constant false; loadStates is not consulted here.
        return false;
    }

    @Override
    public final int getSdkVersion()
    {
        return 1;
    }

    @Override
    public final String createAdUnitId(NetworkConfig config)
    {
        // The ad unit id is taken directly from the network config.
        return config.getAdUnitId();
    }

    @Override
    protected final Class getAdapterClass()
    {
        return InMobiSdk.class;
    }
}
