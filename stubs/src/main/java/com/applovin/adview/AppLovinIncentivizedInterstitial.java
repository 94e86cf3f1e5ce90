// Stand-in for the AppLovin SDK, which can't be had here: a preload is received and stays ready
// until shown; a shown video plays to its end and is verified for a fixed reward of "20".
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {

    private AppLovinAd ad;

    /**
     * The sdk argument is ignored here, while the real factory ties the ad to that SDK instance.
     */
    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Only logs here, while the real SDK attaches the id to the user's reward callbacks.
     */
    public void setUserIdentifier(String userId) {
        Log.i("AppLovin", "incentivized user " + userId);
    }

    public void preload(AppLovinAdLoadListener listener) {
        AppLovinSdk.post(() -> {
            ad = new AppLovinAd();
            listener.adReceived(ad);
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener videoListener,
            AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd shown = ad;
        if (shown == null) return;
        ad = null;
        AppLovinSdk.post(() -> {
            displayListener.adDisplayed(shown);
            videoListener.videoPlaybackBegan(shown);
            videoListener.videoPlaybackEnded(shown, 100, true);
            rewardListener.userRewardVerified(shown, Collections.singletonMap("amount", "20"));
            displayListener.adHidden(shown);
        });
    }
}
