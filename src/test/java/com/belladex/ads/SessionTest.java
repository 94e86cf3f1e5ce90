package com.belladex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belladex.adapter.AdAdapter;
import com.belladex.placement.ZoneManager;
import com.belladex.sdk.BellaDex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void startSessionBuildsAdaptersAndZonesAndRegisters() throws Exception {
        Activity activity = Sessions.reset();
        BellaDex.startSession(activity, "sample-app");
        Sessions.waitFor(() -> Sessions.received("/trackRegister"));
        assertEquals(7, com.belladex.ads.BellaDex.sources.size());
        assertEquals(2, com.belladex.ads.BellaDex.zones.size());
        Sessions.idle(500);
        System.out.println(Sessions.server().requests);
    }
}
