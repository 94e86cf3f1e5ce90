// Stand-in for the RevMob SDK, which can't be had here: a shown ad is displayed (a rewarded video
// starts and completes) and is dismissed by itself.
package com.revmob.ads.interstitial;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

public class RevMobFullscreen {

    private final RevMobAdsListener listener;
    private final boolean rewarded;

    public RevMobFullscreen(RevMobAdsListener listener, boolean rewarded) {
        this.listener = listener;
        this.rewarded = rewarded;
    }

    public void show() {
        RevMob.post(() -> {
            if (rewarded) {
                listener.onRevMobRewardedVideoStarted();
                listener.onRevMobRewardedVideoCompleted();
            } else {
                listener.onRevMobAdDisplayed();
            }
            listener.onRevMobAdDismissed();
        });
    }
}
