/*
 * Lets the host app drive the ad SDK through static calls: session setup, delegates, test mode and
 * the activity lifecycle hooks pass their arguments straight to the core class. The interstitial
 * and rewarded calls add the matching zone id, and the settings calls write through the core's
 * settings object.
 */
package com.belladex.sdk;

import android.app.Activity;

import java.util.Arrays;

/**
 * Public static entry point; every call forwards to com.belladex.ads.BellaDex.
 */
public class BellaDex {
    
    /**
     * Zone ids passed to com.belladex.ads.BellaDex. A value of 1 is what ZoneManager treats as rewarded.
     */
    public static final int INTERSTITIAL_ZONE = 0;
    public static final int REWARDED_VIDEO_ZONE = 1;
    
    /**
     * The root activity and app key go unchanged to the core init.
     */
    public static void startSession(Activity rootActivity, String appKey) {
        com.belladex.ads.BellaDex.init(rootActivity, appKey);
    }
    
    public static void setEngine(String engine) {
        com.belladex.ads.BellaDex.setEngine(engine);
    }
    
    public static void setDelegate(BellaDexDelegate delegate) {
        com.belladex.ads.BellaDex.setDelegate(delegate);
    }
    
    /**
     * The varargs device ids become a list; with none passed, the list is empty.
     */
    public static void setTestMode(boolean enabled, String ... testDeviceIds) {
        com.belladex.ads.BellaDex.setTestMode(enabled, 
                Arrays.asList(testDeviceIds));
    }
    
    public static void onCreate(Activity activity) {
        com.belladex.ads.BellaDex.createAds(activity);
    }

    public static void onStart(Activity activity) {
        com.belladex.ads.BellaDex.startAds(activity);
    }

    public static void onResume(Activity activity) {
        com.belladex.ads.BellaDex.resumeAds(activity);
    }

    public static void onPause(Activity activity) {
        com.belladex.ads.BellaDex.pauseAds(activity);
    }

    public static void onStop(Activity activity) {
        com.belladex.ads.BellaDex.stopAds(activity);
    }
    
    public static void onDestroy(Activity activity) {
        com.belladex.ads.BellaDex.destroyAds(activity);
    }
    
    public static boolean closeAd() {
        return com.belladex.ads.BellaDex.closeAd();
    }
    
    // Interstitials
    
    public static void showInterstitial(Activity activity) {
        com.belladex.ads.BellaDex.showZone(activity, INTERSTITIAL_ZONE);
    }
    
    /**
     * Readiness is looked up by zone id, so interstitial and rewarded readiness are answered
     * separately.
     */
    public static boolean isInterstitialReadyToShow() {
        return com.belladex.ads.BellaDex.isZoneReady(INTERSTITIAL_ZONE);
    }
    
    // Rewarded Videos
    
    public static void showRewardedVideo(Activity activity) {
        com.belladex.ads.BellaDex.showZone(activity, REWARDED_VIDEO_ZONE);
    }

    public static boolean isRewardedVideoReadyToShow() {
        return com.belladex.ads.BellaDex.isZoneReady(REWARDED_VIDEO_ZONE);
    }

    /**
     * Rewarded callbacks go to a delegate separate from the one set by setDelegate.
     */
    public static void setRewardedDelegate(BellaDexRewardedDelegate delegate) {
        com.belladex.ads.BellaDex.setRewardedDelegate(delegate);
    }
    
    public static void setRewardedVideoAmount(int amount) {
        // The reward amount and user identifier are kept in the core settings object, not in this
        // class.
        com.belladex.ads.BellaDex.getSettings().setRewardAmount(amount);
    }
    
    public static void setUserIdentifier(String userIdentifier) {
        com.belladex.ads.BellaDex.getSettings().setUserIdentifier(userIdentifier);
    }

    public static void setRewardedVideoPrePopupEnabled(boolean enabled) {
        com.belladex.ads.BellaDex.getSettings();
    }

    public static void setRewardedVideoPostPopupEnabled(boolean enabled) {
        com.belladex.ads.BellaDex.getSettings();
    }
    
}
