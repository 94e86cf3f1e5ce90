// Stand-in for the AdColony SDK, which can't be had here.
package com.adcolony.sdk;

public class AdColonyReward {

    private final int amount;
    private final boolean success;

    AdColonyReward(int amount, boolean success) {
        this.amount = amount;
        this.success = success;
    }

    public int getRewardAmount() {
        return amount;
    }

    public boolean success() {
        return success;
    }
}
