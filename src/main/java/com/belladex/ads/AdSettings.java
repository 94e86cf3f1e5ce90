package com.belladex.ads;

public final class AdSettings {

    /**
     * The reward amount starts at 1 and the user id is null until set. Neither setter checks its value.
     */
    private int rewardAmount = 1;
    private String userId;

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserIdentifier(String userId) {
        this.userId = userId;
    }
}
