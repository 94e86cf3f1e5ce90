/*
 * TimerTask that, under the manager's lock, reports adId as failed to show if the manager is still
 * showing when it fires, then clears showing and sets the current ad id to -1.
 */
package com.belladex.adapter;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask
{

    private final int adId;
    private AdManager manager;

    TimeoutTask(AdManager manager, int adId)
    {
        this.manager = manager;
        this.adId = adId;
    }

    @Override
    public final void run()
    {
        synchronized(manager.lock) {

            if (manager.isShowing) {
                manager.delegate.onAdFailToShow(adId);

                manager.setShowing(false);
                manager.setCurrentAdId(-1);
            }
        }
    }

}
