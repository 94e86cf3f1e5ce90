package com.belladex.ads;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;

import adserver.AdServer;

import com.android.volley.RequestQueue;
import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.sdk.BellaDexDelegate;
import com.belladex.sdk.BellaDexRewardedDelegate;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Test helper: the ad server stand-in on 127.0.0.1 over a copy of stubs/data, BellaDex put back
 * to the state of a new process, and waiting on the main looper.
 */
public final class Sessions {

    private static AdServer server;
    static Path data;

    /** Starts the stand-in once per run, points the library at it and forgets earlier requests. */
    public static AdServer server() throws IOException {
        if (server == null) {
            data = Files.createTempDirectory("ad-server");
            try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/data"))) {
                for (Path file : files) Files.copy(file, data.resolve(file.getFileName()));
            }
            server = new AdServer(0, data);
        }
        System.setProperty("belladex.server", "http://127.0.0.1:" + server.port());
        server.requests.clear();
        return server;
    }

    /** Writes an app's config; single quotes stand for double ones. */
    public static void config(String appId, String json) throws IOException {
        Files.writeString(data.resolve(appId + ".json"), json.replace('\'', '"'));
    }

    /** One network entry of a config, with the app id "NAME-app". */
    public static String entry(String name, String appKey, int priority) {
        return "{'name':'" + name + "','appid':'" + name + "-app','appkey':'" + appKey + "','priority':" + priority + "}";
    }

    /**
     * Puts BellaDex back as a new process has it, with a new Volley queue: Robolectric drops an
     * earlier test's undelivered replies, and Volley would hold back each later request to the
     * same address for them; the old queue's requests are cancelled, so no late reply lands.
     */
    public static Activity reset() throws Exception {
        Field queue = AdManager.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).cancelAll(request -> true);
            ((RequestQueue) queue.get(null)).stop();
        }
        queue.set(null, null);
        server();
        BellaDex.initialized = false;
        BellaDex.configFailed = false;
        BellaDex.sources = null;
        BellaDex.zones = null;
        BellaDex.currentSource = 0;
        BellaDex.actionQueue = new ActionQueue();
        BellaDex.adManager = new AdManager(new NoOpDelegate());
        BellaDex.rewardedDelegate = new NoOpRewardedDelegate();
        BellaDex.setEngine("native");
        BellaDex.setTestMode(false, null);
        BellaDex.setForChildren(false);
        BellaDex.getSettings().setRewardAmount(1);
        BellaDex.getSettings().setUserIdentifier(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BellaDex.createAds(activity); // makes it the current activity
        BellaDex.actionQueue = new ActionQueue();
        return activity;
    }

    /** The session's adapter of the named network. */
    public static AdAdapter adapter(String name) {
        for (Object adapter : BellaDex.sources) {
            if (((AdAdapter) adapter).getNetworkName().equals(name)) return (AdAdapter) adapter;
        }
        return null;
    }

    /** What the app hears: "cached 0", "shown 1", "reward 5" and so on. */
    public static final class Events implements BellaDexDelegate, BellaDexRewardedDelegate {

        public final List<String> heard = new CopyOnWriteArrayList<>();

        public boolean has(String... events) {
            return heard.containsAll(Arrays.asList(events));
        }

        public void await(String... events) {
            waitFor(() -> has(events));
        }

        public void onAdShown(int type) { heard.add("shown " + type); }

        public void onAdSkipped(int type) { heard.add("skipped " + type); }

        public void onAdFailToShow(int type) { heard.add("failToShow " + type); }

        public void onAdCached(int type) { heard.add("cached " + type); }

        public void onAdClicked(int type) { heard.add("clicked " + type); }

        public void onRewardEarned(int amount) { heard.add("reward " + amount); }
    }

    /** Runs the main looper until done holds, failing after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            idle(10);
        }
    }

    /** Runs the main looper for about ms milliseconds. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** What the server has heard since the test began. */
    public static List<String> requests() {
        synchronized (server.requests) {
            return new ArrayList<>(server.requests);
        }
    }

    /** The first request the server got that contains text, or null. */
    public static String request(String text) {
        return requests().stream().filter(r -> r.contains(text)).findFirst().orElse(null);
    }

    public static boolean received(String text) {
        return request(text) != null;
    }

    public static long count(String text) {
        return requests().stream().filter(r -> r.contains(text)).count();
    }
}
