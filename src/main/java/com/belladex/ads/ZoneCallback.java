/*
 * Finishes device registration. The geo result is combined with the token, the app id and the
 * activity BellaDex holds when the reply arrives into a DeviceInfo, which RegisterTracker then
 * posts.
 */
package com.belladex.ads;

import com.belladex.network.DeviceInfo;
import com.belladex.network.GeoInfo;
import com.belladex.network.RegisterTracker;
import com.belladex.network.ResponseCallback;

final class ZoneCallback implements ResponseCallback {

    private final String token;
    private final String appId;

    ZoneCallback(NetworkInitCallback networkInitCallback, String token, String appId) {
        this.token = token;
        this.appId = appId;
    }

    @Override
    public void onResult(Object result) {
        GeoInfo geoInfo = (GeoInfo) result;

        DeviceInfo deviceInfo = new DeviceInfo(BellaDex.getActivity(), token, appId, geoInfo);

        RegisterTracker registerTracker = new RegisterTracker(deviceInfo);
        registerTracker.execute();
    }
}
