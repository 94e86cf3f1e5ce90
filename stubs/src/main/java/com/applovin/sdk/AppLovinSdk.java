// Stand-in for the AppLovin SDK, which can't be had here: every interstitial asked for is received.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    private final AppLovinAdService adService = new AppLovinAdService();

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        Log.i("AppLovin", "getInstance " + sdkKey);
        return new AppLovinSdk();
    }

    public void initializeSdk() {
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public static final class AppLovinAdService {

        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
            // Loading always succeeds in this stub with a new ad, whereas AppLovin loads over the
            // network and can call failedToReceiveAd.
            post(() -> listener.adReceived(new AppLovinAd()));
        }
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
