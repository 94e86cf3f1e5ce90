// Stand-in for the InMobi SDK, which can't be had here: an ad loads for any placement but 0 and
// is ready until shown; a shown ad completes its reward action and is dismissed by itself.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {

    private final long placementId;
    private final InterstitialAdListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (placementId == 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("Invalid placement id " + placementId));
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        post(() -> {
            listener.onAdDisplayed(this);
            // Every shown ad reports a reward action with an empty map in this stub, whereas
            // InMobi sends this only for rewarded placements.
            listener.onAdRewardActionCompleted(this, new HashMap());
            listener.onAdDismissed(this);
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public interface InterstitialAdListener {

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDismissed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map params);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map rewards);

        void onUserLeftApplication(InMobiInterstitial ad);
    }
}
