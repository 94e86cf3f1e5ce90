package com.belladex.adapter;

import com.belladex.placement.Placement;
import com.revmob.RevMobAdsListener;

import java.util.List;

/**
 * Session listener given at start. Once the session is up, loadNow is called on every cached
 * placement.
 */
final class RevMobSessionListener extends RevMobAdsListener
{
    private RevMobAdapter adapter;

    RevMobSessionListener(RevMobAdapter revMobAdapter)
    {
        adapter = revMobAdapter;
    }

    @Override
    public final void onRevMobSessionIsStarted() {

        for (Placement placement : (List<Placement>)adapter.getCachedAds())
        {
            placement.loadNow();
        }

    }
}
