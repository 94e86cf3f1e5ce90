// Stand-in for the AdColony SDK, which can't be had here: ads fill for the zones the app
// configured, play and close by themselves, and a rewarded play earns a fixed 5.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class AdColony {

    static final int REWARD_AMOUNT = 5;

    private static List<String> zoneIds = Arrays.asList();
    static AdColonyRewardListener rewardListener;

    /**
     * Ignores the activity and always reports success, while the real SDK returns false when
     * configuration fails.
     */
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.zoneIds = Arrays.asList(zoneIds);
        Log.i("AdColony", "configure " + appId + " user " + options.userId + " zones " + AdColony.zoneIds);
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        post(() -> {
            if (zoneIds.contains(zoneId)) {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener, options));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
