// Stand-in for the Chartboost SDK, which can't be had here: a session starts with nothing cached,
// then every location caches; a shown ad stays on screen until the back press closes it, and a
// rewarded video then completes for a fixed reward of 15.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    static final int REWARD_AMOUNT = 15;

    private static ChartboostDelegate delegate = new ChartboostDelegate() { };
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static String onScreen;
    private static boolean onScreenRewarded;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i("Chartboost", "startWithAppId " + appId + " " + appSignature);
        interstitials.clear();
        rewardedVideos.clear();
        onScreen = null;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void onCreate(Activity activity) {
        Log.i("Chartboost", "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i("Chartboost", "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i("Chartboost", "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i("Chartboost", "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i("Chartboost", "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i("Chartboost", "onDestroy");
    }

    public static boolean onBackPressed() {
        String location = onScreen;
        if (location == null) return false;
        onScreen = null;
        if (onScreenRewarded) {
            post(() -> {
                delegate.didCompleteRewardedVideo(location, REWARD_AMOUNT);
                delegate.didCloseRewardedVideo(location);
            });
        } else {
            post(() -> delegate.didCloseInterstitial(location));
        }
        return true;
    }

    public static void cacheInterstitial(String location) {
        // Caching never fails and makes no network request in this stub, whereas Chartboost can
        // report didFailToLoadInterstitial for a location.
        post(() -> {
            interstitials.add(location);
            delegate.didCacheInterstitial(location);
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!interstitials.contains(location) || !delegate.shouldDisplayInterstitial(location)) return;
        interstitials.remove(location);
        onScreen = location;
        onScreenRewarded = false;
        post(() -> delegate.didDisplayInterstitial(location));
    }

    public static void cacheRewardedVideo(String location) {
        // Here too caching always succeeds, whereas Chartboost can call
        // didFailToLoadRewardedVideo.
        post(() -> {
            rewardedVideos.add(location);
            delegate.didCacheRewardedVideo(location);
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.remove(location)) return;
        onScreen = location;
        onScreenRewarded = true;
        post(() -> delegate.didDisplayRewardedVideo(location));
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
