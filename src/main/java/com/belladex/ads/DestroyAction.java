package com.belladex.ads;

import android.app.Activity;

import com.belladex.adapter.AdAdapter;

import java.util.Iterator;

/**
 * Built by BellaDex.destroyAds. It runs only after setup has assigned sources, so the list is never
 * null here either.
 */
final class DestroyAction implements Action {

    private final Activity activity;

    DestroyAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator iterator = BellaDex.sources.iterator();
        while (iterator.hasNext()) {
            AdAdapter adapter = (AdAdapter)iterator.next();
            adapter.onDestroy(activity);
        }
    }
}
