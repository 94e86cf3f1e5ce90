/*
 * Runs whole sessions through the public BellaDex calls against the local HTTP server that
 * Sessions sets up. Each test checks what the app hears and which requests reach the server.
 * Sessions.config writes the config the server returns for an app id. received, request and count
 * query the requests the server has logged. Several tests read package fields of
 * com.belladex.ads.BellaDex directly (sources, initialized, configFailed, actionQueue, adManager),
 * which keeps them in that package. The last two tests parse configs with no session and no
 * server.
 */
package com.belladex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.ads.Sessions.Events;
import com.belladex.network.AdActionTracker;
import com.belladex.sdk.BellaDex;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A session against the ad server stand-in, from the public calls: setup, registration, engine,
 * event tracking and the next source.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Activity activity;
    private final Events events = new Events();

    @Before
    public void reset() throws Exception {
        activity = Sessions.reset();
    }

    private static String registration() {
        // Blocks until a registration request has been logged, then returns what Sessions recorded
        // for it.
        Sessions.waitFor(() -> Sessions.received("/trackRegister"));
        return Sessions.request("/trackRegister");
    }

    /** A config of the given source whose zones 0 and 1 hold one entry of the network. */
    private static void config(String appId, int source, String name, String appKey) throws IOException {
        // Follows the parser's rule: source 0 reads "networks" and any other source reads
        // "belladexNetworks". The same entry goes into zones 0 and 1.
        String key = source == 0 ? "networks" : "belladexNetworks";
        String entry = Sessions.entry(name, appKey, 1);
        Sessions.config(appId, "{'source':" + source + ",'zones':[{'id':0,'" + key + "':[" + entry + "]},{'id':1,'" + key + "':[" + entry + "]}]}");
    }

    @Test
    public void startSessionSetsUpAdaptersAndZonesThenRunsQueuedCallsAndRegisters() throws Exception {
        BellaDex.startSession(activity, "sample-app");
        BellaDex.setDelegate(events);
        // Called before setup has finished, so it is held in the queue. The Chartboost check below
        // shows that it was delivered later.
        BellaDex.onResume(activity);
        // Checked straight after startSession, before any zone has been cached.
        assertFalse(BellaDex.isInterstitialReadyToShow());

        String registration = registration();
        // With this config, seven adapters are built; the unity test below gets six. Every adapter
        // treats zone 0 as type 0 and zone 1 as type 1.
        assertEquals(7, com.belladex.ads.BellaDex.sources.size());
        for (Object adapter : com.belladex.ads.BellaDex.sources) {
            assertEquals(0, ((AdAdapter) adapter).getAdById(0).getZone().getZoneType());
            assertEquals(1, ((AdAdapter) adapter).getAdById(1).getZone().getZoneType());
        }
        events.await("cached 0", "cached 1");
        assertTrue(ShadowLog.getLogsForTag("Chartboost").stream().anyMatch(log -> log.msg.equals("onResume")));
        // The city, country and ip fields come from the server's geo reply. They are checked as
        // one exact substring, so the field order matters.
        assertTrue(registration, registration.contains("\"city\":\"Loopback City\",\"country\":\"Localland\",\"ip\":\"127.0.0.1\""));
        assertTrue(registration, registration.contains("\"systemTimeZone\"") && registration.contains("\"engine\":\"native\""));
    }

    @Test
    public void forChildrenStripsCityTimeZoneAndIpFromTheRegistration() throws Exception {
        // forChildren is true, so country stays in the registration while city, systemTimeZone, ip
        // and deviceName are left out.
        Sessions.config("kids", "{'source':0,'forChildren':true,'zones':[{'id':0,'networks':[" + Sessions.entry("admob", "unit", 1) + "]}]}");
        BellaDex.startSession(activity, "kids");
        String registration = registration();
        assertTrue(registration, registration.contains("\"country\":\"Localland\""));
        for (String field : new String[] {"city", "systemTimeZone", "ip", "deviceName"}) {
            assertFalse(registration, registration.contains("\"" + field + "\""));
        }
    }

    @Test
    public void unknownAppKeyFailsSetupAndLaterCallsAreDropped() {
        // The server has no config for this app id, so setup ends with configFailed set.
        BellaDex.startSession(activity, "no-such-app");
        Sessions.waitFor(() -> com.belladex.ads.BellaDex.configFailed);
        BellaDex.onResume(activity);
        BellaDex.showInterstitial(activity);
        com.belladex.ads.BellaDex.actionQueue.runAll(); // a queued call would throw here: there are no adapters
        // Gives any late work 300 ms to show up before the checks below.
        Sessions.idle(300);
        assertFalse(BellaDex.isInterstitialReadyToShow());
        assertFalse(BellaDex.closeAd());
        assertFalse(Sessions.received("/trackAdAction"));
        assertFalse(Sessions.received("/trackRegister"));
    }

    @Test
    public void unityEngineIsRegisteredAndLeavesInMobiOut() throws Exception {
        // setEngine rejects an unknown engine name with a RuntimeException.
        assertThrows(RuntimeException.class, () -> BellaDex.setEngine("flash"));
        BellaDex.setEngine("unity");
        BellaDex.startSession(activity, "sample-app");
        assertTrue(registration().contains("\"engine\":\"unity\""));
        // Six rather than seven: InMobi is left out under Unity at the SDK level Robolectric runs.
        assertEquals(6, com.belladex.ads.BellaDex.sources.size());
        assertEquals(null, Sessions.adapter("inmobi"));
    }

    @Test
    public void everyAdEventIsTrackedOnTheServer() throws Exception {
        Sessions.config("tracked", "{'source':1,'zones':[{'id':0,'belladexNetworks':[" + Sessions.entry("admob", "unit", 1)
                + "]},{'id':1,'belladexNetworks':[" + Sessions.entry("admob", "", 1) + "]}]}");
        BellaDex.startSession(activity, "tracked");
        BellaDex.setDelegate(events);
        events.await("cached 0");
        BellaDex.showInterstitial(activity);
        events.await("skipped 0");
        // No public call can produce a click, so the click on zone 0 is sent to the ad manager
        // directly.
        com.belladex.ads.BellaDex.adManager.onAdClicked(Sessions.adapter("admob").getAdById(0));
        BellaDex.showRewardedVideo(activity);
        // loaded 0, waterfall step 1, shown 2, clicked 3, skipped 4, failed 5, ad start 6, custom 7
        for (int action = 0; action <= 7; action++) {
            String text = "\"actionType\":" + action;
            // Each action type is awaited on its own, so the order in which they arrive is not
            // checked.
            Sessions.waitFor(() -> Sessions.count(text) > 0);
        }
    }

    @Test
    public void aReplyOfNoSuccessIsResentAtMostFourTimes() {
        // The server does not know this app, so it never answers with success. One send plus four
        // resends makes 5 requests, and the extra idle makes sure no sixth follows.
        new AdActionTracker("unknown-app", 0, 0, 2, 1, "device", "admob").send();
        Sessions.waitFor(() -> Sessions.count("unknown-app") == 5);
        Sessions.idle(500);
        assertEquals(5, Sessions.count("unknown-app"));
    }

    @Test
    public void aSkipUnderAnotherSourceRefetchesTheConfigAndRebuilds() throws Exception {
        config("moving", 1, "admob", "unit");
        BellaDex.startSession(activity, "moving");
        BellaDex.setDelegate(events);
        events.await("cached 0");
        List before = com.belladex.ads.BellaDex.sources;
        // The config is switched to source 2 before the skip, so the skip sees a different source
        // than the one setup used.
        config("moving", 2, "admob", "unit");
        BellaDex.showInterstitial(activity);
        events.await("skipped 0");
        // sources is compared by reference: a rebuild puts a new list in place.
        Sessions.waitFor(() -> com.belladex.ads.BellaDex.sources != before);
        // Two config fetches, one at setup and one after the skip, and only one request for the
        // next source.
        assertEquals(2, Sessions.count("/getConfig"));
        assertEquals(1, Sessions.count("/getNextSource"));
        assertNotSame(before.get(0), com.belladex.ads.BellaDex.sources.get(0));
    }

    /** The app's config is gone: the server answers source 0, and the refetch fails. */
    @Test
    public void aFailedRefetchKeepsTheAdapters() throws Exception {
        config("vanishing", 1, "admob", "unit");
        BellaDex.startSession(activity, "vanishing");
        Sessions.waitFor(() -> com.belladex.ads.BellaDex.initialized);
        List before = com.belladex.ads.BellaDex.sources;
        Files.delete(Sessions.data.resolve("vanishing.json"));
        // Calls loadSources directly, the same path a skip takes.
        com.belladex.ads.BellaDex.loadSources(activity);
        Sessions.waitFor(() -> Sessions.count("/getConfig?appId=vanishing") == 2);
        Sessions.idle(300);
        // Identity check: the failed refetch left the same list in place.
        assertTrue(before == com.belladex.ads.BellaDex.sources);
    }

    /** InMobi's placement "x" is no number, so each reload of the zones tracks one more failure. */
    @Test
    public void theSameSourceOrAnErrorReloadsTheZones() throws Exception {
        config("steady", 1, "inmobi", "x");
        BellaDex.startSession(activity, "steady");
        String failed = "\"appId\":\"steady\",\"zoneId\":0,\"source\":1,\"actionType\":5";
        Sessions.waitFor(() -> Sessions.count(failed) == 1);
        List before = com.belladex.ads.BellaDex.sources;

        // The same source comes back, so the zones reload without a new config fetch, and one more
        // failure is tracked.
        com.belladex.ads.BellaDex.loadSources(activity);
        Sessions.waitFor(() -> Sessions.count(failed) == 2);

        String server = System.getProperty("belladex.server");
        // Sends the next-source request to port 1 on loopback, where it fails. The failure is
        // handled the same way as the same source coming back.
        System.setProperty("belladex.server", "http://127.0.0.1:1");
        com.belladex.ads.BellaDex.loadSources(activity);
        // Restored right after the call, so the tracking request that follows still reaches the
        // server.
        System.setProperty("belladex.server", server);
        Sessions.waitFor(() -> Sessions.count(failed) == 3);
        // Neither reload fetched the config again.
        assertEquals(1, Sessions.count("/getConfig?appId=steady"));
        assertTrue(before == com.belladex.ads.BellaDex.sources);
    }

    private static Pair parse(String config) {
        // Parses with no session, using no-op listeners, so only the parser and adapter creation
        // run.
        return AdConfig.parse(config.replace('\'', '"')).createAdapters(new AdManager(new NoOpDelegate()), new NoOpRewardedDelegate());
    }

    @Test
    public void parseReadsNetworksUnderSourceZeroAndBelladexNetworksUnderAnyOther() {
        String zones = "'zones':[{'id':0,'networks':[" + Sessions.entry("admob", "a", 1)
                + "],'belladexNetworks':[" + Sessions.entry("vungle", "v", 1) + "]}]}";
        // The zone holds both keys. Source 0 picks AdMob from "networks", and source 2 picks
        // Vungle from "belladexNetworks".
        assertEquals("admob", ((AdAdapter) ((List) parse("{'source':0," + zones).first).get(0)).getNetworkName());
        assertEquals("vungle", ((AdAdapter) ((List) parse("{'source':2," + zones).first).get(0)).getNetworkName());
    }

    @Test
    public void parseResetsAMissingForChildrenAndKeepsTheZonesBeforeAMalformedOne() {
        parse("{'source':0,'forChildren':true,'zones':[]}");
        assertTrue(com.belladex.ads.BellaDex.isForChildren());
        String entry = Sessions.entry("admob", "a", 1);
        // Zone 1's entry lacks appid, appkey and priority, so parsing stops there. Zone 0 is kept
        // and zone 2 is lost.
        Pair pair = parse("{'source':0,'zones':[{'id':0,'networks':[" + entry + "]},{'id':1,'networks':[{'name':'admob'}]},{'id':2,'networks':[" + entry + "]}]}");
        assertFalse(com.belladex.ads.BellaDex.isForChildren());
        // second is the zone list of the Pair, and only zone 0 is in it.
        assertEquals(1, ((List) pair.second).size());
    }
}
