/*
 * Connects the AppLovin SDK to the AdAdapter contract using one shared interstitial slot and one
 * shared rewarded slot, not per-placement state. initialize must run first, because it creates the
 * sdk and incentivizedAd that the load, preload and show calls use. An interstitial is requested
 * through loadNextAd with this class as the load listener. The ad it receives is kept in pendingAd
 * until showAd renders it in a new dialog, and each load result goes to every cached non-rewarded
 * placement. Rewarded video preloads through AppLovinPreloadListener, which reports to rewarded
 * placements, while rewardPending tracks the request in flight.
 */
package com.belladex.adapter;

import android.app.Activity;

import com.belladex.ads.BellaDex;
import com.belladex.ads.NetworkConfig;
import com.belladex.placement.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

public final class AppLovinAdapter extends AdAdapter implements AppLovinAdLoadListener
{
    /**
     * The interstitial dialog from the latest showAd, kept so that a dialog still on screen can be
     * dismissed before the next one replaces it.
     */
    private AppLovinInterstitialAdDialog dialog;
    /**
     * The ad delivered by adReceived, waiting to be shown. While it is non-null, checkShowable is
     * true for every placement; showAd clears it after handing it to the dialog.
     */
    private AppLovinAd pendingAd;
    /**
     * A single rewarded instance serves all rewarded placements. It is bound to sdk in initialize.
     */
    private AppLovinIncentivizedInterstitial incentivizedAd;
    /**
     * Set by loadInterstitial and cleared by either load callback. isLoading reports it for any
     * placement, because one request serves them all.
     */
    private boolean loading;
    /**
     * True from preload until either preload callback runs.
     */
    boolean rewardPending;

    /**
     * Null until initialize runs.
     */
    private AppLovinSdk sdk;

    public AppLovinAdapter(NetworkConfig config, AdManager manager, BellaDexRewardedDelegate rewardedDelegate, String ...keys)
    {
        super(config, manager, rewardedDelegate, keys);
    }

    /*
		AdAdapter implementation
	 */

    @Override
    public final void initialize(final Activity activity)
    {
        // Default settings; nothing is customised.
        AppLovinSdkSettings settings = new AppLovinSdkSettings();

        // Uses the first app key, so the key array must have at least one entry or this throws
        // ArrayIndexOutOfBoundsException.
        sdk = AppLovinSdk.getInstance(getAppKeys()[0], settings, activity);
        // The SDK is initialised before the incentivized ad is created from it.
        sdk.initializeSdk();
        incentivizedAd = AppLovinIncentivizedInterstitial.create(sdk);
        // Rewards are tied to the BellaDex user id.
        incentivizedAd.setUserIdentifier(BellaDex.getSettings().getUserId());
    }

    /**
     * AppLovin gets no activity lifecycle forwarding from this adapter, so these hooks are empty.
     */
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
        // Returning false leaves the back press unconsumed for other handlers.
        return false;
    }

    @Override
    public final void loadInterstitial(Placement placement)
    {
        // Set before the request, so a callback that runs during loadNextAd clears it instead of
        // being overwritten afterward. The placement argument is not used, because one request
        // serves all non-rewarded placements.
        loading = true;
        // Loading ad
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
    }

    @Override
    public final void preload(Placement placement)
    {
        // Set before preload for the same reason as loading: a callback during the call must be
        // able to clear it.
        rewardPending = true;
        incentivizedAd.preload(new AppLovinPreloadListener(this));
    }

    @Override
    public final void showAd(final Placement placement)
    {
        // Dismisses a dialog that is still showing before the field is overwritten, so only one
        // interstitial is on screen.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

        // Creating dialog with Activity Context
        dialog = AppLovinInterstitialAd.create(sdk, BellaDex.getActivity());

        // Registering Listeners
        dialog.setAdClickListener(new AppLovinDialogClickListener(this, placement));

        dialog.setAdDisplayListener(new AppLovinDialogDisplayListener(this, placement));

        // The dialog's own load callbacks also come back through adReceived and failedToReceiveAd
        // on this adapter.
        dialog.setAdLoadListener(this);

        // Showing the loaded ad
        dialog.showAndRender(pendingAd);

        // Clearing ad
        pendingAd = null;
    }

    @Override
    public final void showRewarded(Placement placement)
    {
        // New listeners are built for each show. Only the display and click listeners receive the
        // placement; the reward listener reports an amount without one.
        incentivizedAd.show(BellaDex.getActivity(), new AppLovinRewardListener(this), new AppLovinVideoListener(this), new AppLovinDisplayListener(this, placement), new AppLovinClickListener(this, placement));
    }

    @Override
    public final boolean canShowRewarded(Placement placement)
    {
        // Readiness comes from the single incentivized ad, whatever the placement.
        return incentivizedAd.isAdReadyToDisplay();
    }

    @Override
    public final boolean isRewardedLoading(Placement placement)
    {
        return rewardPending;
    }

    @Override
    public final boolean checkShowable(Placement placement)
    {
        return pendingAd != null;
    }

    @Override
    public final boolean isLoading(Placement placement)
    {
        return loading;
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
        return AppLovinSdk.class;
    }

	/*
		AppLovinAdLoadListener implementation
	 */

    public final void failedToReceiveAd(int errorCode)
    {
        // Clears loading, then sends the same error code to each cached non-rewarded placement.
        // For example, three interstitial zones each get notifyLoadFailedWithCode with that code.
        loading = false;
        for (Object zoneObject : getCachedAds())
        {
            Placement placement = (Placement) zoneObject;
            if (!placement.getZone().isRewarded())
                notifyLoadFailedWithCode(placement, errorCode);
        }
    }

    public final void adReceived(AppLovinAd appLovinAd)
    {
        // Stores the ad before notifying, so a listener that calls checkShowable during
        // notifyLoaded already sees true.
        pendingAd = appLovinAd;
        loading = false;
        for (Object zoneObject : getCachedAds())
        {
            Placement placement = (Placement) zoneObject;
            if (!placement.getZone().isRewarded())
                notifyLoaded(placement);
        }
    }
}
