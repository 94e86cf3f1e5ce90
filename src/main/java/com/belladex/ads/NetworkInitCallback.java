package com.belladex.ads;

import android.app.Activity;
import android.util.Pair;

import com.belladex.adapter.AdAdapter;
import com.belladex.network.GeoIpTask;
import com.belladex.network.ResponseCallback;
import com.belladex.placement.ZoneManager;

import java.util.Iterator;
import java.util.List;

/**
 * Completes setup once the advertising id arrives as the token string.
 */
final class NetworkInitCallback implements ResponseCallback {

    private final AdConfig config;
    private final Activity activity;
    private final String appId;

    NetworkInitCallback(ConfigCallback configCallback, AdConfig config, Activity activity, String appId) {
        this.config = config;
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onResult(Object result) {
        String token = (String) result;

        // A missing config marks the setup as failed
        if (config != null) {

            // Save token
            BellaDex.token = token;

            // Create ad adapters and zone managers
            Pair adaptersAndZones = config.createAdapters(BellaDex.adManager, BellaDex.rewardedDelegate);

            // sources and zones are assigned before initialized is set, so queued actions never
            // see null lists.
            BellaDex.sources = (List) adaptersAndZones.first;
            BellaDex.zones = (List) adaptersAndZones.second;

            Iterator iterator;

            // Loop through adapters and initialize them with activity
            iterator = BellaDex.sources.iterator();
            // Every adapter is initialized before any zone loads.
            while (iterator.hasNext()) {
                AdAdapter adapter = (AdAdapter) iterator.next();
                adapter.initialize(activity);
            }

            iterator = BellaDex.zones.iterator();
            while (iterator.hasNext()) {
                ZoneManager zone = (ZoneManager) iterator.next();
                zone.loadAll();
            }

            // Set current priority
            if (BellaDex.sources.size() > 0) {
                // Adapter order comes from HashMap iteration in AdConfig, so the first adapter is
                // not picked by priority.
                BellaDex.currentSource = ((AdAdapter) BellaDex.sources.get(0)).getPriority();
            }

            // Run pending actions
            BellaDex.initialized = true;
            // Actions run in the order they were queued. Calls made during the drain run directly,
            // because initialized is already true.
            BellaDex.actionQueue.runAll();

            // Register the device
            ResponseCallback zoneCallback = new ZoneCallback(this, token, appId);
            // The device is registered only after the pending actions have run.
            GeoIpTask geoIpTask = new GeoIpTask(zoneCallback);

            geoIpTask.execute();
        } else {
            // From here on, every lifecycle and show call is dropped for the rest of the process.
            BellaDex.configFailed = true;
        }
    }
}
