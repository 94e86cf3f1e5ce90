/*
 * After a next-source reply, decides whether to refetch the config through SourceAdsCallback or
 * only reload the current zones.
 */
package com.belladex.ads;

import android.app.Activity;

import com.belladex.network.ConfigFetchTask;
import com.belladex.network.ResponseCallback;

final class NextSourceCallback implements ResponseCallback {

    private final Activity activity;

    NextSourceCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        Integer nextSource = (Integer) result;

        // The null check runs first, so unboxing never meets null. A null reply or an equal
        // priority falls through to refreshZones.
        boolean updateConfig = nextSource != null && nextSource != BellaDex.currentSource;

        if (updateConfig) {
            ConfigFetchTask configTask = new ConfigFetchTask(BellaDex.appId, new SourceAdsCallback(this, activity));
            configTask.execute();
        } else {
            BellaDex.refreshZones();
        }
    }
}
