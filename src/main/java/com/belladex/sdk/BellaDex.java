package com.belladex.sdk;

import android.app.Activity;

import com.belladex.ads.BellaDexCore;

import java.util.Arrays;

/**
 * Public static entry point; every call forwards to BellaDexCore.
 */
public class BellaDex {
    
    /**
     * Zone ids passed to BellaDexCore. A value of 1 is what ZoneManager treats as rewarded.
     */
    public static final int INTERSTITIAL_ZONE = 0;
    public static final int REWARDED_VIDEO_ZONE = 1;
    
    public static void startSession(Activity rootActivity, String appKey) {
        BellaDexCore.init(rootActivity, appKey);
    }
    
    public static void setEngine(String engine) {
        BellaDexCore.setEngine(engine);
    }
    
    public static void setDelegate(BellaDexDelegate delegate) {
        BellaDexCore.setDelegate(delegate);
    }
    
    /**
     * With no ids given, an empty list is passed along with the flag.
     */
    public static void setTestMode(boolean enabled, String ... networkIds) {
        BellaDexCore.setCustomNetworks(enabled, 
                Arrays.asList(networkIds));
    }
    
    /**
     * The lifecycle hooks below should be called from the matching Activity callbacks so the core
     * can track the current activity.
     */
    public static void onCreate(Activity activity) {
        BellaDexCore.createAds(activity);
    }

    public static void onStart(Activity activity) {
        BellaDexCore.startAds(activity);
    }

    public static void onResume(Activity activity) {
        BellaDexCore.resumeAds(activity);
    }

    public static void onPause(Activity activity) {
        BellaDexCore.pauseAds(activity);
    }

    public static void onStop(Activity activity) {
        BellaDexCore.stopAds(activity);
    }
    
    public static void onDestroy(Activity activity) {
        BellaDexCore.destroyAds(activity);
    }
    
    public static boolean closeAd() {
        return BellaDexCore.hasAvailableAd();
    }
    
    // Interstitials
    
    public static void showInterstitial(Activity activity) {
        BellaDexCore.showZone(activity, INTERSTITIAL_ZONE);
    }
    
    public static boolean isInterstitialReadyToShow() {
        return BellaDexCore.isZoneReady(INTERSTITIAL_ZONE);
    }
    
    // Rewarded Videos
    
    public static void showRewardedVideo(Activity activity) {
        BellaDexCore.showZone(activity, REWARDED_VIDEO_ZONE);
    }

    public static boolean isRewardedVideoReadyToShow() {
        return BellaDexCore.isZoneReady(REWARDED_VIDEO_ZONE);
    }

    public static void setRewardedDelegate(BellaDexRewardedDelegate delegate) {
        BellaDexCore.setRewardedDelegate(delegate);
    }
    
    /**
     * Stored on the shared settings object, so it applies to every later rewarded video.
     */
    public static void setRewardedVideoAmount(int amount) {
        BellaDexCore.getSettings().setRewardAmount(amount);
    }
    
    public static void setUserIdentifier(String userIdentifier) {
        BellaDexCore.getSettings().setUserIdentifier(userIdentifier);
    }

    public static void setRewardedVideoPrePopupEnabled(boolean enabled) {
        BellaDexCore.getSettings();
    }

    public static void setRewardedVideoPostPopupEnabled(boolean enabled) {
        BellaDexCore.getSettings();
    }
    
}
