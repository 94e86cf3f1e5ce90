package com.belladex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.ads.Sessions.Events;
import com.belladex.placement.Placement;
import com.belladex.placement.ZoneManager;
import com.belladex.sdk.BellaDex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Showing a zone: the priority waterfall, waiting for a load, the follow-up of a failed load and
 * the time-out, then the failure limit and onAdCached's once-per-zone rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {

    private Activity activity;
    private final Events events = new Events();

    @Before
    public void reset() throws Exception {
        activity = Sessions.reset();
    }

    private void start(String appId, String zone0, String zone1) throws Exception {
        // Zone 1 is written before zone 0, both under source 1; an empty zone0 string gives zone 0
        // an empty network list.
        Sessions.config(appId, "{'source':1,'zones':[{'id':1,'belladexNetworks':[" + zone1 + "]},{'id':0,'belladexNetworks':[" + zone0 + "]}]}");
        BellaDex.startSession(activity, appId);
        BellaDex.setDelegate(events);
        BellaDex.setRewardedDelegate(events);
    }

    /** The networks whose interstitials the server heard shown, in order. */
    private static List<String> shown() {
        List<String> networks = new ArrayList<>();
        for (String request : Sessions.requests()) {
            // The pattern needs zoneId, actionType and net in that order within one request body,
            // so it picks out only zone 0's action-2 requests and captures the network name.
            Matcher shown = Pattern.compile("\"zoneId\":0,.*\"actionType\":2,.*\"net\":\"(\\w+)\"").matcher(request);
            if (shown.find()) networks.add(shown.group(1));
        }
        return networks;
    }

    /** Zone 1 comes first and gives each adapter priority 1, the source, so skips only reload. */
    @Test
    public void theWaterfallShowsTheLowestPriorityFirstAndRotatesWithinItsGroup() throws Exception {
        String zone1 = Sessions.entry("admob", "u", 1) + "," + Sessions.entry("inmobi", "7", 1) + "," + Sessions.entry("revmob", "-", 1);
        start("waterfall", Sessions.entry("admob", "u", 2) + "," + Sessions.entry("inmobi", "7", 1) + "," + Sessions.entry("revmob", "-", 1), zone1);
        for (int show = 1; show <= 3; show++) {
            // The fully qualified BellaDex is the package's state class, not the imported sdk
            // facade; waiting until every adapter can show ad 0 makes each pick depend on priority
            // and rotation, not on which load finished first.
            Sessions.waitFor(() -> com.belladex.ads.BellaDex.sources != null && com.belladex.ads.BellaDex.sources.stream()
                    .allMatch(adapter -> ((AdAdapter) adapter).checkShowable(((AdAdapter) adapter).getAdById(0))));
            BellaDex.showInterstitial(activity);
            // A copy of show, because the lambda below may only capture an effectively final
            // variable.
            int count = show;
            Sessions.waitFor(() -> shown().size() == count);
        }
        // Zone 0 gives admob priority 2 and inmobi and revmob priority 1, so only the priority-1
        // pair is shown, alternating, and admob never appears.
        assertEquals(Arrays.asList("inmobi", "revmob", "inmobi"), shown());
    }

    @Test
    public void aRewardedVideoAskedForBeforeAnyLoadWaitsForOneAndShowsIt() throws Exception {
        start("waiting", Sessions.entry("admob", "u", 1), Sessions.entry("admob", "r", 1));
        // The amount is set before the show, so the expected "reward 4" shows that it is applied
        // rather than a network's own amount.
        BellaDex.setRewardedVideoAmount(4);
        BellaDex.showRewardedVideo(activity);
        events.await("shown 1", "reward 4");
        Sessions.waitFor(() -> Sessions.received("\"zoneId\":1,\"source\":1,\"actionType\":6"));
    }

    @Test
    public void aLoadThatFailsWhileAShowWaitsIsFollowedUpAfter1200Milliseconds() throws Exception {
        start("failing", Sessions.entry("admob", "", 1), Sessions.entry("admob", "r", 1));
        BellaDex.showInterstitial(activity);
        // The clock starts once the test sees zone 0's action-5 request; the 1000 ms bound leaves
        // slack under the 1200 ms in the name for the polling delay in noticing that request.
        Sessions.waitFor(() -> Sessions.received("\"zoneId\":0,\"source\":1,\"actionType\":5"));
        long failed = System.currentTimeMillis();
        events.await("cached 0");
        assertTrue(System.currentTimeMillis() - failed >= 1000);
    }

    @Test
    public void withNothingToShowTheDelegateHearsFailToShowAfterSixSeconds() throws Exception {
        start("empty", "", Sessions.entry("admob", "r", 1));
        assertFalse(BellaDex.isInterstitialReadyToShow());
        // Readiness is checked both before and after initialization; zone 0 has no networks, so it
        // stays false either way.
        Sessions.waitFor(() -> com.belladex.ads.BellaDex.initialized);
        assertFalse(BellaDex.isInterstitialReadyToShow());
        long asked = System.currentTimeMillis();
        BellaDex.showInterstitial(activity);
        events.await("failToShow 0");
        // 5900 ms leaves a little slack under six seconds, and the wait fits inside waitFor's
        // 10-second limit.
        assertTrue(System.currentTimeMillis() - asked >= 5900);
    }

    /** An adapter whose ads are ready when told to be; it counts what it shows. */
    private static final class Fake extends AdAdapter {

        /**
         * Set by the test to decide what checkShowable answers; shown counts the calls to showAd.
         */
        boolean ready;
        int shown;

        Fake(NetworkConfig network) {
            // Reports to the session's AdManager from Sessions.reset and to a rewarded delegate
            // that does nothing.
            super(network, com.belladex.ads.BellaDex.adManager, new NoOpRewardedDelegate());
        }

        protected Class getAdapterClass() { return Fake.class; }
        public void initialize(Activity activity) { }
        public void onStart(Activity activity) { }
        public void onResume(Activity activity) { }
        public void onPause(Activity activity) { }
        public void onStop(Activity activity) { }
        public void onDestroy(Activity activity) { }
        public void onCreate(Activity activity) { }
        public boolean onBackPressed() { return false; }
        public void loadInterstitial(Placement ad) { }
        public void showAd(Placement ad) { shown++; }
        public boolean checkShowable(Placement ad) { return ready; }
        public boolean isLoading(Placement ad) { return false; }
        public int getSdkVersion() { return 1; }
        public String createAdUnitId(NetworkConfig config) { return null; }
    }

    @Test
    public void aPlacementPastFiveFailedChecksInARowIsSkipped() {
        NetworkConfig first = new NetworkConfig("first", "", "", 1, 0);
        NetworkConfig second = new NetworkConfig("second", "", "", 2, 0);
        Fake a = new Fake(first);
        Fake b = new Fake(second);
        b.ready = true;
        ZoneManager zone = new ZoneManager(0, Arrays.asList(first, second), com.belladex.ads.BellaDex.adManager, Arrays.asList(a, b));
        // a is never ready here, so each call falls through to b: b.shown becomes 5.
        for (int i = 0; i < 5; i++) zone.tryShowNext();
        a.ready = true;
        zone.tryShowNext(); // five failures: still checked, shown, and the count starts again
        assertEquals(1, a.shown);
        a.ready = false;
        for (int i = 0; i < 6; i++) zone.tryShowNext();
        a.ready = true;
        zone.tryShowNext(); // six failures: skipped
        assertEquals(1, a.shown);
        // b.shown is 5 from the first loop, plus 6 from the second, plus 1 from the final call
        // where a was skipped, giving 12.
        assertEquals(12, b.shown);
    }

    @Test
    public void onAdCachedIsHeardOncePerZoneUntilASkipRefreshesIt() {
        NetworkConfig config = new NetworkConfig("first", "", "", 0, 0);
        Fake network = new Fake(config);
        network.ready = true;
        AdManager manager = new AdManager(events);
        ZoneManager zone = new ZoneManager(0, Collections.singletonList(config), manager, Collections.singletonList(network));
        // The session state is set by hand instead of through startSession, so no server config or
        // looper run is involved.
        com.belladex.ads.BellaDex.zones = Collections.singletonList(zone);
        com.belladex.ads.BellaDex.initialized = true;
        com.belladex.ads.BellaDex.appId = "sample-app";
        Placement placement = network.getAdById(0);
        manager.onAdLoaded(placement);
        manager.onAdLoaded(placement);
        // No looper runs between the calls and the assertions, so these counts rely on the manager
        // calling the delegate synchronously.
        assertEquals(1, Collections.frequency(events.heard, "cached 0"));
        manager.onAdSkipped(placement);
        assertEquals(2, Collections.frequency(events.heard, "cached 0"));
    }
}
