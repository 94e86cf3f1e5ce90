// Stand-in for the Vungle SDK, which can't be had here: an ad is playable once initialised; a
// played ad is viewed to its end with no click, and the next one is then playable.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    private EventListener[] listeners = {};
    private boolean playable;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        Log.i("Vungle", "init " + appId);
        post(() -> setPlayable(true));
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
    }

    public void onResume() {
        Log.i("Vungle", "onResume");
    }

    public void onPause() {
        Log.i("Vungle", "onPause");
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        playAd(new AdConfig());
    }

    public void playAd(AdConfig config) {
        if (!playable) return;
        Log.i("Vungle", "playAd incentivized " + config.incentivized + " user " + config.incentivizedUserId);
        playable = false;
        post(() -> {
            for (EventListener listener : listeners) listener.onAdStart();
            for (EventListener listener : listeners) listener.onAdEnd(true, false);
            setPlayable(true);
        });
    }

    private void setPlayable(boolean playable) {
        this.playable = playable;
        for (EventListener listener : listeners) listener.onAdPlayableChanged(playable);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
