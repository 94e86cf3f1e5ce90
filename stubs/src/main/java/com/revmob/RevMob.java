// Stand-in for the RevMob SDK, which can't be had here: the session starts, and every fullscreen
// ad or rewarded video asked for is received.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.revmob.ads.interstitial.RevMobFullscreen;

public class RevMob {

    public static RevMob startWithListenerForWrapper(Activity activity, String appId, RevMobAdsListener listener) {
        Log.i("RevMob", "start " + appId);
        post(listener::onRevMobSessionIsStarted);
        return new RevMob();
    }

    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        post(listener::onRevMobAdReceived);
        return new RevMobFullscreen(listener, false);
    }

    public RevMobFullscreen createRewardedVideo(Activity activity, RevMobAdsListener listener) {
        post(listener::onRevMobRewardedVideoLoaded);
        return new RevMobFullscreen(listener, true);
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
