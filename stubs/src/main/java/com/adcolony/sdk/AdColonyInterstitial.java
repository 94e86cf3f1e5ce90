// Stand-in for the AdColony SDK, which can't be had here: an ad plays once and is then expired;
// one requested with ad options (a rewarded request) earns the reward before it closes.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private final AdColonyAdOptions options;
    private boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        this.zoneId = zoneId;
        this.listener = listener;
        this.options = options;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) return false;
        expired = true;
        AdColony.post(() -> {
            listener.onOpened(this);
            if (options != null && AdColony.rewardListener != null) {
                AdColony.rewardListener.onReward(new AdColonyReward(AdColony.REWARD_AMOUNT, true));
            }
            listener.onClosed(this);
        });
        return true;
    }
}
