package com.belladex.placement;

/**
 * Shows the placement that tryShowNext picked; run on the UI thread.
 */
final class ShowTask implements Runnable {

    private final Placement placement;

    ShowTask(ZoneManager zone, Placement placement) {
        super();
        this.placement = placement;
    }

    public final void run() {
        placement.show();
    }

}
