/*
 * Takes the fetched config and starts the advertising id lookup, whose result goes to
 * NetworkInitCallback together with this config, the activity and the app id.
 */
package com.belladex.ads;

import android.app.Activity;

import com.belladex.network.AdvertisingIdTask;
import com.belladex.network.ResponseCallback;

final class ConfigCallback implements ResponseCallback {

    private final Activity activity;
    private final String appId;

    ConfigCallback(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onResult(Object result) {
        // A null result is passed on unchanged, and NetworkInitCallback treats it as a failed
        // setup.
        AdConfig config = (AdConfig) result;
        NetworkInitCallback networkInitCallback = new NetworkInitCallback(this, config, activity, appId);

        AdvertisingIdTask advertisingIdTask = new AdvertisingIdTask(activity, networkInitCallback);
        advertisingIdTask.execute();
    }
}
