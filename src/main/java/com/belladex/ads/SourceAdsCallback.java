package com.belladex.ads;

import android.app.Activity;
import android.util.Pair;

import com.belladex.adapter.AdAdapter;
import com.belladex.network.ResponseCallback;
import com.belladex.placement.ZoneManager;

import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds adapters and zones from a refetched config after the source changed. A failed refetch
 * keeps the current ones. It does not change initialized or register the device.
 */
final class SourceAdsCallback implements ResponseCallback {

    private final Activity activity;

    SourceAdsCallback(NextSourceCallback nextSourceCallback, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        AdConfig config = (AdConfig) result;
        if (config == null) return;

        // Create ad adapters and zone managers
        Pair adaptersAndZones = config.createAdapters(BellaDex.adManager, BellaDex.rewardedDelegate);

        Iterator iterator;

        // The previous adapters are destroyed, then they and the zones are replaced.
        iterator = BellaDex.sources.iterator();
        while (iterator.hasNext()) {
            AdAdapter adapter = (AdAdapter)iterator.next();
            adapter.onDestroy(activity);
        }
        BellaDex.sources = (List) adaptersAndZones.first;
        BellaDex.zones = (List) adaptersAndZones.second;

        // Loop through adapters and initialize them with activity
        iterator = BellaDex.sources.iterator();
        while (iterator.hasNext()) {
            AdAdapter adapter = (AdAdapter)iterator.next();
            adapter.initialize(activity);
        }

        iterator = BellaDex.zones.iterator();
        while (iterator.hasNext()) {
            ZoneManager zone = (ZoneManager)iterator.next();
            zone.loadAll();
        }

        // Set current priority
        if (BellaDex.sources.size() > 0) {
            // Updating currentSource means a later NextSourceCallback with the same value
            // refreshes zones instead of refetching.
            BellaDex.currentSource = ((AdAdapter)BellaDex.sources.get(0)).getPriority();
        }
    }
}
