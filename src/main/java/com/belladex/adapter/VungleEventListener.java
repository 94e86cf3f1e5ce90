/*
 * Turns Vungle events into notifications for the adapter's first cached placement. An ad end is
 * reported as a click when the call to action was clicked and as a skip otherwise. The reward
 * follows only when rewardPending is set and the view was successful.
 */
package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.vungle.publisher.EventListener;

final class VungleEventListener implements EventListener {

    private VungleAdapter adapter;

    VungleEventListener(VungleAdapter vungleAdapter)
    {
        adapter = vungleAdapter;
    }

    @Override
    public final void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
    {
    }

    @Override
    public final void onAdUnavailable(String reason)
    {
    }

    @Override
    public final void onAdStart()
    {
        adapter.notifyShown((Placement)adapter.getCachedAds().get(0));
    }

    @Override
    public final void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked)
    {
        if (wasCallToActionClicked) {
            adapter.notifyClicked((Placement)adapter.getCachedAds().get(0));
        } else {
            adapter.notifySkipped((Placement)adapter.getCachedAds().get(0));
        }

        if (adapter.rewardPending && wasSuccessfulView) {
            adapter.rewardUser();
        }
    }

    @Override
    public final void onAdPlayableChanged(boolean isAdPlayable)
    {
        // Only a change to playable is reported; a change to unplayable sends nothing.
        if (isAdPlayable)
            adapter.notifyLoaded((Placement)adapter.getCachedAds().get(0));
    }
}
