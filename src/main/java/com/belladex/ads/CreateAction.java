package com.belladex.ads;

import android.app.Activity;

import com.belladex.adapter.AdAdapter;

import java.util.Iterator;

/**
 * Built by BellaDex.createAds. It runs only after setup has assigned sources, so the list is never
 * null here.
 */
final class CreateAction implements Action {

    private final Activity activity;

    CreateAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator iterator = BellaDex.sources.iterator();
        while (iterator.hasNext()) {
            AdAdapter adapter = (AdAdapter)iterator.next();
            adapter.onCreate(activity);
        }
    }
}
