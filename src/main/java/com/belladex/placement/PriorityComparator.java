/*
 * Sorts placements by ascending priority, so a placement with priority 1 comes before one with
 * priority 3 in the zone's waterfall.
 */
package com.belladex.placement;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    
    PriorityComparator(ZoneManager zone) {
        super();
    }
    
    public final int compare(Object o1, Object o2) {
        Placement u1 = (Placement) o1;
        Placement u2 = (Placement) o2;
        return u1.getPriority() - u2.getPriority();
    }
    
}
