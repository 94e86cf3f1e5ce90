/*
 * Wraps the Vungle SDK, which exposes one ad slot rather than per-placement ads: readiness ignores
 * the placement, and events are reported against the first cached placement. initialize starts the
 * SDK with the first app key and registers one VungleEventListener, and resume and pause are
 * forwarded to the SDK. showRewarded sets rewardPending and plays an incentivized ad, and the
 * listener grants the reward when the ad ends.
 */
package com.belladex.adapter;

import android.app.Activity;

import com.belladex.ads.BellaDex;
import com.belladex.ads.NetworkConfig;
import com.belladex.placement.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public final class VungleAdapter extends AdAdapter
{
    /**
     * Shared SDK instance from VunglePub.getInstance, used by every call in this adapter.
     */
    private final VunglePub vungle = VunglePub.getInstance();
    /**
     * Set by showRewarded and cleared by showAd. The listener grants a reward at ad end only while
     * it is set.
     */
    boolean rewardPending;

    public VungleAdapter(NetworkConfig config, AdManager manager, BellaDexRewardedDelegate delegate, String... keys)
    {
        super(config, manager, delegate, keys);
    }

    @Override
    public final void initialize(Activity activity)
    {
        String appId = this.getAppKeys()[0];
        vungle.init(activity, appId);

        VungleEventListener eventListener = new VungleEventListener(this);
        vungle.setEventListeners(new EventListener[]{eventListener});
    }

    @Override
    public final void onStart(Activity activity)
    {
    }

    @Override
    public final void onResume(Activity activity)
    {
        vungle.onResume();
    }

    @Override
    public final void onPause(Activity activity)
    {
        vungle.onPause();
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
    public final void loadInterstitial(Placement placement) {

        // No request is made; when nothing is playable, the failure is reported for the first
        // cached placement whatever placement was passed.
        if (!this.checkShowable(placement))
            notifyLoadFailed((Placement)this.getCachedAds().get(0));
    }

    @Override
    public final void showAd(Placement placement)
    {
        // Cleared so that a plain ad ending after an earlier rewarded one grants no reward.
        this.rewardPending = false;
        vungle.playAd();
    }

    @Override
    public final void showRewarded(Placement placement)
    {

        this.rewardPending = true;
        AdConfig config = new AdConfig();
        // The user id from settings goes into the incentivized config for this play only.
        config.setIncentivizedUserId(BellaDex.getSettings().getUserId());
        config.setIncentivized(true);
        vungle.playAd(config);
    }

    @Override
    public final boolean checkShowable(Placement placement)
    {
        return vungle.isAdPlayable();
    }

    @Override
    public final boolean isLoading(Placement placement) {

        // Availability is not tracked as a load; onAdPlayableChanged reports when an ad becomes
        // playable.
        return false;
    }

    @Override
    public final int getSdkVersion() {

        return 2;
    }

    @Override
    protected final Class getAdapterClass() {

        return VunglePub.class;
    }

    @Override
    public final String createAdUnitId(NetworkConfig config) {
        return null;
    }
}
