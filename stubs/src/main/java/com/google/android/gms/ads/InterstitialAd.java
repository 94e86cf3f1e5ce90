// Stand-in for Google's AdMob SDK, which can't be had here: a request loads when the ad has an
// ad unit id (else it fails with 1, an invalid request); a shown ad opens and closes by itself.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener = new AdListener() { };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "loadAd " + adUnitId + " testDevices " + request.testDevices + " childDirected " + request.childDirected);
        post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(1);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
