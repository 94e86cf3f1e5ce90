// Stand-in for the AppLovin SDK, which can't be had here: the dialog shows the ad it is given,
// which then closes by itself.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;
    private boolean showing;

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }

    public void showAndRender(AppLovinAd ad) {
        if (ad == null) return;
        showing = true;
        AppLovinSdk.post(() -> {
            displayListener.adDisplayed(ad);
            showing = false;
            displayListener.adHidden(ad);
        });
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
