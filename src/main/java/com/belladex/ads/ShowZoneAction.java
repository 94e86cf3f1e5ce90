/*
 * Runs a queued or immediate show request: it records the request, finds the zone whose type
 * equals the given id, and asks that zone to show its next ad.
 */
package com.belladex.ads;

import com.belladex.placement.ZoneManager;

import java.util.Iterator;

final class ShowZoneAction implements Action {

    private final int zoneId;

    ShowZoneAction(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public void run() {
        // Recorded even when no zone matches.
        BellaDex.adManager.trackCustomEvent(zoneId, 1, "belladex");
        ZoneManager matchedZone = null;

        // As in BellaDex.isZoneReady, the last matching zone wins.
        Iterator iterator = BellaDex.zones.iterator();
        while (iterator.hasNext()) {
            ZoneManager zone = (ZoneManager) iterator.next();
            if (zone.getZoneType() == zoneId) {
                matchedZone = zone;
            }
        }

        // No zone found
        if (matchedZone == null) return;

        boolean success = matchedZone.tryShowNext();
        if (!success) {
            BellaDex.adManager.trackAdStart(matchedZone.getZoneType(), 1, "belladex");
        }
    }
}
