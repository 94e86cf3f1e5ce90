/*
 * Each test starts a session whose config holds a single network for zone 0 (interstitial) and
 * zone 1 (rewarded), and waits until both are ready. It then shows both through the public
 * BellaDex calls and checks the event strings that Events heard. Calls into a network are checked
 * through log lines under that network's tag in ShadowLog. A click cannot be caused through the
 * public calls, so a test builds the adapter's own listener, fires its click callback, and expects
 * "clicked" for the matching zone.
 */
package com.belladex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.belladex.ads.Sessions;
import com.belladex.ads.Sessions.Events;
import com.belladex.sdk.BellaDex;
import com.inmobi.ads.InMobiInterstitial;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Interstitials and rewarded videos through each network, from the public calls: loaded and
 * cached, shown, skipped, rewarded, and a click driven through the adapter's own listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworksTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for every test, so each test starts with an empty list of heard
     * events.
     */
    private final Events events = new Events();

    /** A session whose zones 0 and 1 hold only the named network, each zone with its own key. */
    @Before
    public void reset() throws Exception {
        activity = Sessions.reset();
    }

    private void start(String name, String key0, String key1) throws IOException {
        // Source 1 puts the entries under belladexNetworks. key0 and key1 become the network's key
        // for zones 0 and 1.
        Sessions.config(name, "{'source':1,'zones':[{'id':0,'belladexNetworks':[" + Sessions.entry(name, key0, 1)
                + "]},{'id':1,'belladexNetworks':[" + Sessions.entry(name, key1, 1) + "]}]}");
        // These settings are applied before startSession. AdColony, AppLovin and Chartboost still
        // expect rewards of 5, 20 and 15, so those networks report their own amounts rather than
        // 3.
        BellaDex.setRewardedVideoAmount(3);
        BellaDex.setUserIdentifier("user-7");
        BellaDex.startSession(activity, name);
        BellaDex.setDelegate(events);
        BellaDex.setRewardedDelegate(events);
        // Only zone 0's cached event is awaited, yet the next two asserts expect both zones to be
        // ready.
        events.await("cached 0");
        assertTrue(BellaDex.isInterstitialReadyToShow());
        assertTrue(BellaDex.isRewardedVideoReadyToShow());
    }

    /**
     * The interstitial has to be shown and skipped before the rewarded video starts. The rewarded
     * events are passed in because networks differ: AppLovin reports no skip, and Vungle reports
     * only the reward.
     */
    private void showBoth(String... rewarded) {
        BellaDex.showInterstitial(activity);
        events.await("shown 0", "skipped 0");
        BellaDex.showRewardedVideo(activity);
        events.await(rewarded);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void lifecycleCallsWaitForSetupThenReachEachAdaptersOwnHook() throws Exception {
        Sessions.config("lifecycle", "{'source':1,'zones':[{'id':0,'belladexNetworks':["
                + Sessions.entry("chartboost", "signature", 1) + "," + Sessions.entry("vungle", "-", 1) + "]}]}");
        BellaDex.startSession(activity, "lifecycle");
        BellaDex.onCreate(activity);
        BellaDex.onStart(activity);
        BellaDex.onResume(activity);
        BellaDex.onPause(activity);
        BellaDex.onStop(activity);
        BellaDex.onDestroy(activity);
        // All six calls were made before setup ended, so nothing has reached Chartboost yet. They
        // are held and replayed once setup finishes.
        assertEquals(Collections.emptyList(), messages("Chartboost"));
        Sessions.waitFor(() -> messages("Vungle").contains("onPause"));
        // Chartboost's own start calls its onStart; then the app's six calls, in order
        assertEquals(Arrays.asList("startWithAppId chartboost-app signature", "onStart",
                "onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), messages("Chartboost"));
        // This call comes after setup, so it goes straight through. Vungle logs only init,
        // onResume and onPause; its other four lifecycle calls leave no log line.
        BellaDex.onResume(activity);
        assertEquals(Arrays.asList("init vungle-app", "onResume", "onPause", "onResume"), messages("Vungle"));
    }

    @Test
    public void adMob() throws Exception {
        // Set before the session starts, so the device id already shows up in AdMob's first loadAd
        // log line.
        BellaDex.setTestMode(true, "device-1");
        start("admob", "unit-0", "unit-1");
        assertTrue(logged("AdMob", "loadAd unit-0 testDevices [device-1]"));
        showBoth("cached 1", "shown 1", "reward 3", "skipped 1");
        AdMobAdapter adapter = (AdMobAdapter) Sessions.adapter("admob");
        // Leaving the application from an AdMob interstitial is reported as a click on zone 0.
        new AdMobEventListener(adapter, adapter.getAdById(0)).onAdLeftApplication();
        assertTrue(events.has("clicked 0"));
    }

    @Test
    public void adColony() throws Exception {
        start("adcolony", "zone-a", "zone-b");
        assertTrue(logged("AdColony", "user user-7 zones"));
        showBoth("cached 1", "shown 1", "reward 5", "skipped 1");
        // a fill for a zone that no placement holds
        AdColonyAdapter adapter = (AdColonyAdapter) Sessions.adapter("adcolony");
        AdColony.requestInterstitial("zone-a", new ColonyInterstitialCallback(adapter, Collections.emptyList()));
        AdColony.requestInterstitial("zone-b", new ColonyRewardedInterstitialCallback(adapter, Collections.emptyList()));
        Sessions.idle(100);
        // After these fills, both the stored interstitial and the stored rewarded ad report
        // expired.
        assertTrue(adapter.interstitial.isExpired() && adapter.rewardedInterstitial.isExpired());
    }

    @Test
    public void appLovin() throws Exception {
        start("applovin", "sdk-key", "sdk-key");
        assertTrue(logged("AppLovin", "incentivized user user-7"));
        // AppLovin's rewarded video is expected to report no skip.
        showBoth("cached 1", "shown 1", "reward 20");
        AppLovinAdapter adapter = (AppLovinAdapter) Sessions.adapter("applovin");
        new AppLovinDialogClickListener(adapter, adapter.getAdById(0)).adClicked(null);
        assertTrue(events.has("clicked 0"));
        adapter.preload(adapter.getAdById(1));
        // Preloading zone 1, the rewarded zone, marks it as loading a rewarded ad.
        assertTrue(adapter.isRewardedLoading(adapter.getAdById(1)));
    }

    @Test
    public void chartboostStaysOnScreenUntilCloseAd() throws Exception {
        // closeAd is false before any session exists, and again right after setup while nothing is
        // on screen.
        assertFalse(BellaDex.closeAd());
        start("chartboost", "signature", "signature");
        assertFalse(BellaDex.closeAd());
        BellaDex.showInterstitial(activity);
        events.await("shown 0");
        // 200 ms pass without a skip: a Chartboost ad stays up until closeAd dismisses it.
        Sessions.idle(200);
        assertFalse(events.has("skipped 0"));
        assertTrue(BellaDex.closeAd());
        events.await("skipped 0");
        assertFalse(BellaDex.closeAd());
        BellaDex.showRewardedVideo(activity);
        // Zone 1 reports cached only after its show is requested.
        events.await("cached 1", "shown 1");
        assertTrue(BellaDex.closeAd());
        events.await("reward 15", "skipped 1");
        ChartboostAdapter adapter = (ChartboostAdapter) Sessions.adapter("chartboost");
        // The location "Achievements" maps to zone 0, so this click is expected for zone 0.
        new ChartboostAdapterDelegate(adapter).didClickInterstitial("Achievements");
        assertTrue(events.has("clicked 0"));
    }

    @Test
    public void inMobi() throws Exception {
        start("inmobi", "1001", "1002");
        showBoth("cached 1", "shown 1", "reward 3", "skipped 1");
        InMobiAdapter adapter = (InMobiAdapter) Sessions.adapter("inmobi");
        // Index 1 of the interstitials list is zone 1's ad, so the click is expected for zone 1.
        new InMobiInterstitialListener(adapter).onUserLeftApplication((InMobiInterstitial) adapter.interstitials.get(1));
        assertTrue(events.has("clicked 1"));
    }

    @Test
    public void revMob() throws Exception {
        start("revmob", "-", "-");
        showBoth("cached 1", "shown 1", "reward 3", "skipped 1");
        RevMobAdapter adapter = (RevMobAdapter) Sessions.adapter("revmob");
        new RevMobFullscreenListener(adapter, adapter.getAdById(1)).onRevMobAdClicked();
        assertTrue(events.has("clicked 1"));
    }

    /** Vungle's events all name the first cached placement, the interstitial one. */
    @Test
    public void vungle() throws Exception {
        start("vungle", "-", "-");
        showBoth("reward 3");
        assertTrue(logged("Vungle", "playAd incentivized true user user-7"));
        // Under that rule the rewarded show reports "shown 0" as well, so it is heard twice and
        // "shown 1" never appears.
        assertEquals(2, Collections.frequency(events.heard, "shown 0"));
        new VungleEventListener((VungleAdapter) Sessions.adapter("vungle")).onAdEnd(true, true);
        assertTrue(events.has("clicked 0"));
    }
}
