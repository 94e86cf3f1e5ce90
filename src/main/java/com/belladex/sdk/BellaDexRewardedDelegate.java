package com.belladex.sdk;

/**
 * Hears the rewards that rewarded videos earn.
 */
public interface BellaDexRewardedDelegate {

    void onRewardEarned(int amount);

}
