package com.belladex.example;

import adserver.AdServer;

import android.os.Looper;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs ExampleActivity under Robolectric against the ad server stand-in on 127.0.0.1, for a few
 * seconds of the app's life: an example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        AdServer server = new AdServer(0, Paths.get("stubs/data"));
        System.setProperty("belladex.server", "http://127.0.0.1:" + server.port());
        ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
        live(3000);
        app.get().onBackPressed(); // closes an ad that stays on screen until the back press
        live(1000);
        app.pause().stop().destroy();
        server.stop();
    }

    /** Lets the app run, its main looper with it, for about ms milliseconds. */
    private static void live(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
