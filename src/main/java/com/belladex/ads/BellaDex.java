/*
 * Holds the shared ad state in static fields and is the public entry point for starting setup,
 * forwarding activity lifecycle calls and showing zones. init starts a config fetch whose callback
 * chain fills sources and zones and then sets initialized. Until then, lifecycle and show calls go
 * through runAction into actionQueue, which NetworkInitCallback drains once setup is done. Before
 * setup, closeAd and isZoneReady answer false, and loadSources can later swap in a new config.
 */
package com.belladex.ads;

import android.app.Activity;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.network.ConfigFetchTask;
import com.belladex.network.NextSourceRequester;
import com.belladex.network.ResponseCallback;
import com.belladex.placement.ZoneManager;
import com.belladex.sdk.BellaDexDelegate;
import com.belladex.sdk.BellaDexRewardedDelegate;

import java.util.Iterator;
import java.util.List;

public final class BellaDex {

    /**
     * Starts with a delegate whose methods do nothing, so callbacks fired before setDelegate reach
     * no app code.
     */
    static AdManager adManager = new AdManager(new NoOpDelegate());
    /**
     * createAdapters passes whatever object this holds at that moment, so adapters built before
     * setRewardedDelegate was called were given the earlier object.
     */
    static BellaDexRewardedDelegate rewardedDelegate = new NoOpRewardedDelegate();

    static volatile boolean initialized;
    /**
     * Set when setup received no config; from then on runAction drops actions instead of queuing
     * them.
     */
    static boolean configFailed;
    static String appId;
    private static Activity activity;
    private static AdSettings settings = new AdSettings();

    static ActionQueue actionQueue = new ActionQueue();

    // Device registration
    static String token;

    static List sources; // all ad adapters
    static List zones; // all zones

    // Saved for refreshing
    static int currentSource; // priority

    private static boolean testModeEnabled;
    private static List testDeviceIds;

    private static String engine = "native"; // default android engine

    private static boolean forChildren; // set from the config's forChildren flag

    /**
     * initialized turns true only at the end of NetworkInitCallback, so each call made before then
     * starts another fetch.
     */
    public static void init(Activity activity, String appId) {
        // only initialize once
        if (!initialized) {
            BellaDex.appId = appId;
            BellaDex.activity = activity;

            // get ad networks and app ids
            ResponseCallback configCallback = new ConfigCallback(activity, appId);
            ConfigFetchTask configTask = new ConfigFetchTask(appId, configCallback);
            configTask.execute();
        }
    }

    public static void setDelegate(BellaDexDelegate delegate) {
        adManager.setDelegate(delegate);
    }

    /**
     * Records the activity every time, even when the action is dropped. There are three outcomes:
     * run now after setup, queue while setup is pending, or discard once setup has failed.
     */
    private static void runAction(Action action, Activity activity) {
        BellaDex.activity = activity;
        if (initialized) {
            action.run();
        } else if (!configFailed) {
            actionQueue.add(action);
        }
    }

    public static void pauseAds(Activity activity) {
        runAction(new PauseAction(activity), activity);
    }

    public static void resumeAds(Activity activity) {
        runAction(new ResumeAction(activity), activity);
    }

    public static void startAds(Activity activity) {
        runAction(new StartAction(activity), activity);
    }

    public static void stopAds(Activity activity) {
        runAction(new StopAction(activity), activity);
    }

    public static void destroyAds(Activity activity) {
        runAction(new DestroyAction(activity), activity);
    }

    public static void createAds(Activity activity) {
        runAction(new CreateAction(activity), activity);
    }

    public static boolean closeAd() {
        if (!initialized) return false;
        boolean closed = false;

        // Every adapter gets the back press, and one that closes an ad is enough to return true.
        Iterator adapters = sources.iterator();
        while (adapters.hasNext()) {
            AdAdapter adapter = (AdAdapter) adapters.next();
            if (adapter.onBackPressed()) {
                closed = true;
            }
        }


        return closed;
    }

    public static void showZone(Activity activity, int zoneType) {
        BellaDex.activity = activity;
        runAction(new ShowZoneAction(zoneType), activity);
    }

    /**
     * NextSourceCallback decides from the reply whether to refetch the config or only reload
     * zones.
     */
    public static void loadSources(Activity activity) {
        ResponseCallback nextSourceCallback = new NextSourceCallback(activity);
        NextSourceRequester nextSourceRequester = new NextSourceRequester(appId, nextSourceCallback);
        nextSourceRequester.requestNextSource();
    }

    public static void refreshZones() {
        Iterator iterator = zones.iterator();
        while (iterator.hasNext()) {
            ZoneManager zone = (ZoneManager) iterator.next();
            zone.loadAll();
        }
    }

    public static Activity getActivity() {
        return activity;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Holds the priority of the first adapter in sources, which NextSourceCallback compares with
     * the next source reported.
     */
    public static int getCurrentSource() {
        return currentSource;
    }

    public static void setTestMode(boolean enabled, List deviceIds) {
        testModeEnabled = enabled;
        testDeviceIds = deviceIds;
    }

    public static boolean isTestModeEnabled() {
        return testModeEnabled;
    }

    public static List getTestDeviceIds() {
        return testDeviceIds;
    }

    public static String getEngine() {
        return engine;
    }

    public static void setEngine(String value) {
        // Only the exact strings native and unity are accepted. Anything else throws, and a null
        // value throws from equals.
        if (value.equals("native") || value.equals("unity")) {
            engine = value;
        } else {
            throw new RuntimeException("Invalid engine: " + value + ", set native or unity");
        }
    }

    public static AdSettings getSettings() {
        return settings;
    }

    public static void setRewardedDelegate(BellaDexRewardedDelegate delegate) {
        rewardedDelegate = delegate;
    }

    public static boolean isZoneReady(int zone) {
        if (!initialized) return false; // Disable ads until initialized

        ZoneManager matchedZone = null;

        Iterator iterator = zones.iterator();
        // The loop does not stop at a match, so when two zones share a type, the last one is used.
        while (iterator.hasNext()) {
            ZoneManager thisZone = (ZoneManager) iterator.next();
            if (thisZone.getZoneType() == zone) {
                matchedZone = thisZone;
            }
        }

        if (matchedZone == null) return false;

        boolean isReady = matchedZone.isAnyFinished();
        // A miss starts a reload of every zone, so a later call may find the zone ready even
        // though this one returned false.
        if (!isReady) {
            refreshZones();
        }

        return isReady;
    }

    /**
     * AdConfig.parse sets this from the config. RegisterTracker reads it to strip device details.
     */
    public static boolean isForChildren() {
        return forChildren;
    }

    public static void setForChildren(boolean forChildren) {
        BellaDex.forChildren = forChildren;
    }
}
