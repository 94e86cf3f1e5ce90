/*
 * Fills the playback listener argument of incentivizedAd.show; the constructor ignores the adapter
 * and both callbacks are empty, so playback progress is not reported.
 */
package com.belladex.adapter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

final class AppLovinVideoListener implements AppLovinAdVideoPlaybackListener
{
    AppLovinVideoListener(AppLovinAdapter owner)
    {
    }

    @Override
    public final void videoPlaybackBegan(AppLovinAd appLovinAd)
    {
    }

    @Override
    public final void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched)
    {
    }
}
