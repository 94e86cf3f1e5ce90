/*
 * Starts a session, registers itself as both the event listener and the reward listener, and
 * forwards each Activity lifecycle callback to BellaDex. All setup calls run in onCreate before
 * BellaDex.onCreate is forwarded, so the listeners and settings are in place by then. Cached
 * events drive the showing: the first cached report of each ad type shows that ad once, and later
 * reports only print.
 */
package com.belladex.example;

import android.app.Activity;
import android.os.Bundle;

import com.belladex.sdk.BellaDex;
import com.belladex.sdk.BellaDexDelegate;
import com.belladex.sdk.BellaDexRewardedDelegate;

/**
 * An app's Activity: it starts a session, prints what it hears, forwards its lifecycle, and
 * shows an interstitial and a rewarded video once each is cached.
 */
public class ExampleActivity extends Activity implements BellaDexDelegate, BellaDexRewardedDelegate {

    /**
     * Set on the first cached report of its type, so each ad is shown at most once for each
     * instance of this Activity.
     */
    private boolean interstitialShown;
    private boolean rewardedVideoShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BellaDex.startSession(this, "sample-app");
        BellaDex.setDelegate(this);
        BellaDex.setRewardedDelegate(this);
        BellaDex.setRewardedVideoAmount(10);
        BellaDex.setUserIdentifier("example-user");
        BellaDex.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BellaDex.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BellaDex.onResume(this);
    }

    /**
     * On the way down, the SDK is told before the superclass runs, which mirrors the way up, where
     * the superclass runs first.
     */
    @Override
    protected void onPause() {
        BellaDex.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        BellaDex.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BellaDex.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // closeAd returns true only when it dismissed an ad on screen, so one back press closes an
        // ad without leaving the Activity, and the next press leaves.
        if (!BellaDex.closeAd()) {
            super.onBackPressed();
        }
    }

    private static String zone(int type) {
        // Any type other than REWARDED_VIDEO_ZONE, including an unknown value, is labelled
        // interstitial.
        return type == BellaDex.REWARDED_VIDEO_ZONE ? "rewarded video" : "interstitial";
    }

    @Override
    public void onAdCached(int type) {
        System.out.println("event: " + zone(type) + " cached");
        if (type == BellaDex.INTERSTITIAL_ZONE && !interstitialShown) {
            // The flag is set before the show call, so a cached event delivered while
            // showInterstitial is running cannot start a second show.
            interstitialShown = true;
            BellaDex.showInterstitial(this);
        } else if (type == BellaDex.REWARDED_VIDEO_ZONE && !rewardedVideoShown) {
            rewardedVideoShown = true;
            BellaDex.showRewardedVideo(this);
        }
    }

    @Override
    public void onAdShown(int type) {
        System.out.println("event: " + zone(type) + " shown");
    }

    @Override
    public void onAdSkipped(int type) {
        System.out.println("event: " + zone(type) + " skipped");
    }

    @Override
    public void onAdClicked(int type) {
        System.out.println("event: " + zone(type) + " clicked");
    }

    @Override
    public void onAdFailToShow(int type) {
        System.out.println("event: " + zone(type) + " failed to show");
    }

    /**
     * amount is what the network reports, and it need not equal the 10 passed to
     * setRewardedVideoAmount.
     */
    @Override
    public void onRewardEarned(int amount) {
        System.out.println("event: reward of " + amount + " earned");
    }
}
