package com.belladex.ads;

import com.belladex.sdk.BellaDexRewardedDelegate;

/**
 * Default rewarded delegate that ignores every reward, until the app calls setRewardedDelegate.
 */
public final class NoOpRewardedDelegate implements BellaDexRewardedDelegate {

    @Override
    public void onRewardEarned(int amount) {

    }
}
