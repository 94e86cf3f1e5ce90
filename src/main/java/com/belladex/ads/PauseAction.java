package com.belladex.ads;

import android.app.Activity;

import com.belladex.adapter.AdAdapter;

import java.util.Iterator;

/**
 * Built by BellaDex.pauseAds. It runs only after setup has assigned sources, so the list is never
 * null here.
 */
final class PauseAction implements Action {

    private final Activity activity;

    PauseAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator iterator = BellaDex.sources.iterator();
        while (iterator.hasNext()) {
            AdAdapter adapter = (AdAdapter)iterator.next();
            adapter.onPause(activity);
        }
    }
}
