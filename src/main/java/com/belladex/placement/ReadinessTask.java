/*
 * Wraps a placement's readiness check as a Callable so the zone can run it on the UI thread and
 * wait for its boolean.
 */
package com.belladex.placement;

import java.util.concurrent.Callable;

final class ReadinessTask implements Callable {
    
    private final Placement placement;
    
    ReadinessTask(ZoneManager zone, Placement placement) {
        super();
        this.placement = placement;
    }
    
    public final Object call() {
        return placement.isReady();
    }


}
