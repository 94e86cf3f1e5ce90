/*
 * Implements each delegate callback with an empty body; BellaDex starts its AdManager with this
 * until the app calls setDelegate.
 */
package com.belladex.ads;

import com.belladex.sdk.BellaDexDelegate;

public final class NoOpDelegate implements BellaDexDelegate {

    @Override
    public void onAdShown(int zoneId) {

    }

    @Override
    public void onAdSkipped(int zoneId) {

    }

    @Override
    public void onAdClicked(int zoneId) {

    }

    @Override
    public void onAdFailToShow(int zoneId) {

    }

    @Override
    public void onAdCached(int zoneId) {

    }
}
