package com.belladex.ads;

import android.app.Activity;

import com.belladex.adapter.AdAdapter;

import java.util.Iterator;

/**
 * Built by BellaDex.startAds. It runs only after setup has assigned sources, so the list is never
 * null here.
 */
final class StartAction implements Action {

    private final Activity activity;

    StartAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator iterator = BellaDex.sources.iterator();
        while (iterator.hasNext()) {
            AdAdapter adapter = (AdAdapter)iterator.next();
            adapter.onStart(activity);
        }
    }
}
