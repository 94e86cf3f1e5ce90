// Stand-in for the RevMob SDK, which can't be had here.
package com.revmob;

public abstract class RevMobAdsListener {

    public void onRevMobSessionIsStarted() {
    }

    public void onRevMobSessionNotStarted(String message) {
    }

    public void onRevMobEulaIsShown() {
    }

    public void onRevMobEulaWasAcceptedAndDismissed() {
    }

    public void onRevMobEulaWasRejected() {
    }

    public void onRevMobAdReceived() {
    }

    public void onRevMobAdNotReceived(String message) {
    }

    public void onRevMobAdDisplayed() {
    }

    public void onRevMobAdDismissed() {
    }

    public void onRevMobAdClicked() {
    }

    public void onRevMobRewardedVideoLoaded() {
    }

    public void onRevMobRewardedVideoNotCompletelyLoaded() {
    }

    public void onRevMobRewardedVideoStarted() {
    }

    public void onRevMobRewardedVideoCompleted() {
    }
}
