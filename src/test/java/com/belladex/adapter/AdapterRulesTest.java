/*
 * Builds adapters straight from a parsed config, without starting a session, and calls their
 * listeners by hand to check naming and amount rules. adapter() writes a config in single-quoted
 * JSON, turns it into real JSON, parses it, and takes the first adapter that createAdapters
 * returns. Each config names one network, so that adapter belongs to the named network. The log
 * output the assertions rely on is read back from Robolectric's ShadowLog.
 */
package com.belladex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.belladex.ads.AdConfig;
import com.belladex.ads.NoOpDelegate;
import com.belladex.ads.Sessions;
import com.belladex.ads.Sessions.Events;
import com.belladex.sdk.BellaDexRewardedDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Rules inside the adapters: AdMob's error names, Chartboost's location names and AppLovin's
 * reward amount.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /** The first adapter of a config whose zones 0 to count - 1 each hold one entry of the network. */
    private static AdAdapter adapter(String name, int count, BellaDexRewardedDelegate rewards) {
        StringBuilder zones = new StringBuilder();
        for (int zone = 0; zone < count; zone++) {
            // Zone ids run from 0 to count - 1, and every zone but the first is preceded by a
            // comma. For count 2 this gives {'id':0,...},{'id':1,...}.
            zones.append(zone == 0 ? "" : ",").append("{'id':").append(zone).append(",'networks':[").append(Sessions.entry(name, "key", 1)).append("]}");
        }
        // Source 0 makes the parser read the "networks" key. The replace turns the single quotes
        // into the double quotes that JSON requires.
        String config = ("{'source':0,'zones':[" + zones + "]}").replace('\'', '"');
        // first is the adapter list of the Pair. Since only one network name appears in the
        // config, index 0 is that network's adapter.
        return (AdAdapter) ((List) AdConfig.parse(config).createAdapters(new AdManager(new NoOpDelegate()), rewards).first).get(0);
    }

    @Test
    public void adMobNamesItsFourErrorCodesAndPassesOthersOnAsNumbers() throws Exception {
        Activity activity = Sessions.reset();
        AdMobAdapter adapter = (AdMobAdapter) adapter("admob", 1, new Events());
        adapter.initialize(activity);
        adapter.loadInterstitial(adapter.getAdById(0));
        AdMobEventListener listener = new AdMobEventListener(adapter, adapter.getAdById(0));
        // Codes 0 to 3 get names and 7 is passed on as a number, so five failures produce five
        // messages.
        for (int code : new int[] {0, 1, 2, 3, 7}) listener.onAdFailedToLoad(code);
        assertFalse(adapter.isLoading(adapter.getAdById(0)));
        // 15 is the length of "Error message: ", so the substring keeps only the text after it.
        List<String> errors = ShadowLog.getLogsForTag("PromoKit").stream().filter(log -> log.msg.contains("Error message: "))
                .map(log -> log.msg.substring(log.msg.indexOf("Error message: ") + 15)).collect(Collectors.toList());
        assertEquals(Arrays.asList("INTERNAL ERROR", "INVALID REQUEST", "NETWORK ERROR", "NO FILL", "7"), errors);
    }

    @Test
    public void chartboostNamesPlacementsByItsTenLocationsAndTheLastNameGoesToTheLastOfTheRest() throws Exception {
        Activity activity = Sessions.reset();
        ChartboostAdapter adapter = (ChartboostAdapter) adapter("chartboost", 12, new Events());
        adapter.initialize(activity);
        String[] locations = {"Achievements", "Default", "Game Screen", "Game Over", "Home Screen", "IAP Store", "GItem Store",
                "Leaderboard", "Level Complete"};
        // Zones 0 to 8 take the nine names in order. Zone 11, the last of 12, takes "Level Start".
        // Zones 9 and 10 get no entry, so the map holds 10 names.
        for (int zone = 0; zone < locations.length; zone++) {
            assertSame(adapter.getAdById(zone), adapter.placementAds.get(locations[zone]));
        }
        assertSame(adapter.getAdById(11), adapter.placementAds.get("Level Start"));
        assertEquals(10, adapter.placementAds.size());
        assertFalse(adapter.isLoading(adapter.getAdById(9)));
        assertFalse(adapter.isRewardedLoading(adapter.getAdById(10)));
    }

    @Test
    public void appLovinTruncatesTheAmountStringItVerifies() {
        Events events = new Events();
        AppLovinAdapter adapter = (AppLovinAdapter) adapter("applovin", 1, events);
        // The amount comes from the reward map, not from setRewardedVideoAmount. "2.5" is cut to
        // 2.
        new AppLovinRewardListener(adapter).userRewardVerified(null, Collections.singletonMap("amount", "2.5"));
        assertEquals(Collections.singletonList("reward 2"), events.heard);
    }
}
