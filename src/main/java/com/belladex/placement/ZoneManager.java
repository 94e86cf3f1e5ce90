/*
 * Builds and runs the ad waterfall for one zone. The constructor pairs each config with every
 * adapter whose network name matches, creates a rewarded or interstitial placement per pair, hands
 * it to that adapter, then sorts the placements into priority groups. tryShowNext walks the groups
 * in order, checks readiness on the UI thread and shows the first ready placement, while loadAll
 * asks idle placements to load. The groups hold the same placement objects as the flat list, so
 * failure counts recorded while showing carry over to later calls.
 */
package com.belladex.placement;

import static com.belladex.sdk.BellaDex.REWARDED_VIDEO_ZONE;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.ads.BellaDex;
import com.belladex.ads.NetworkConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class ZoneManager {

    /**
     * Doubles as the zone id; a value equal to REWARDED_VIDEO_ZONE selects rewarded placements.
     */
    private int zoneType;
    private List placements;
    /**
     * Lists of placements sharing one priority, lowest value first; the order inside each list
     * rotates as tryShowNext checks placements.
     */
    private List groups;

    private AdManager tracker;
    
    public ZoneManager(int zoneType, List configs, AdManager tracker,
            List networks) {
        super();
        this.zoneType = zoneType;
        this.tracker = tracker;
        // Load Ad Units
        placements = new ArrayList();
        // A config and a network pair up when the network name equals the config's name.
        // Duplicate names therefore yield several placements.
        for (Iterator i = configs.iterator(); i.hasNext();) {
            NetworkConfig config = (NetworkConfig) i.next();
            for (Iterator j = networks.iterator(); j.hasNext();) {
                AdAdapter network = (AdAdapter) j.next();
                if (network.getNetworkName().equals(config.getName())) {
                    Placement placement;
                    if (this.zoneType == REWARDED_VIDEO_ZONE) {
                        placement = new RewardedPlacement(this, network, config, tracker);
                    } else {
                        placement = new InterstitialPlacement(this, network, config, tracker);
                    }
                    placements.add(placement);
                    network.cacheAd(this.zoneType, placement);
                }
            }
        }
        // Runs after the loop so every placement is present before sorting and grouping.
        groups = groupByPriority();
    }
    
    public final int getZoneType() {
        return zoneType;
    }

    public final int getId() {
        return zoneType;
    }
    
    /* 
     * 
     * Priority Groups - For Waterfall Control 
     * 
     */

    private List groupByPriority() {
        // Sorts the placement list in place, then starts a new group wherever the priority
        // changes: priorities 2, 1, 1, 3 give groups [1, 1], [2], [3].
        List groups = new ArrayList();
        Comparator comparator = new PriorityComparator(this);
        Collections.sort(placements, comparator);
        ArrayList group = new ArrayList();
        for (int i = 0; i < placements.size(); i++) {
            Placement placement = (Placement) placements.get(i);
            if (group.size() == 0 
                    || placement.getPriority() == ((Placement) group.get(
                            group.size() - 1)).getPriority()) {
                group.add(placement); 
            } else {
                if (group.size() > 0) {
                    groups.add(group);
                }
                group = new ArrayList();
                group.add(placement);
            }
        }
        if (group.size() > 0) {
            groups.add(group);
        }
        return groups;
    }
    
    /* 
     * 
     * Ad Unit Group Management
     * 
     */  
    
    // Group Playhead 
    
    public final boolean tryShowNext() {
        // Each call reorders the group lists, so concurrent calls are serialized on them.
        synchronized (groups) {
            boolean isShown = false;
            for (Iterator i = groups.iterator(); i.hasNext();) {
                ArrayList group = (ArrayList) i.next();
                ArrayList temp = new ArrayList();
                // The scan stops at the first shown ad; later groups are still visited, but their
                // inner loops end at once.
                for (Iterator j = group.iterator(); j.hasNext() 
                        && !isShown;) {
                    Placement placement = (Placement) j.next();
                   
                    // Check if failures are exhausted
                    boolean hasExceededFailures = placement.hasExceededFailures();
                    // A placement past the failure limit skips the readiness check but is still
                    // rotated and tracked below.
                    if (!hasExceededFailures) {
                        boolean isReady = isReadyOnUiThread(placement);
                        if (isReady) {
                            // The show is posted to the UI thread rather than run here.
                            BellaDex.getActivity().runOnUiThread(new ShowTask(this, placement));
                            isShown = true;
                        }
                        // A ready check clears the failure count and a miss adds one, so six
                        // misses in a row take it out of this loop's readiness checks.
                        if (isReady) {
                            placement.resetFailures();
                        } else {
                            placement.recordFailure();
                        }
                    } 
                    // Each checked placement moves to the end of its group: in [A, B, C] with B
                    // ready, A and B are checked and the group becomes [C, A, B].
                    j.remove();
                    temp.add(placement);
                    tracker.trackSdkEvent(zoneType, 1, 
                            placement.getNetworkName());
                }
                group.addAll(temp);
            }
            return isShown;
        }
    }

    /**
     * Runs the readiness check on the UI thread and blocks the caller until it completes; an
     * interruption or an exception in the check yields false, which tryShowNext counts as a
     * failure.
     */
    private boolean isReadyOnUiThread(Placement placement) {
        FutureTask task = new FutureTask(new ReadinessTask(this, placement));
        BellaDex.getActivity().runOnUiThread(task);
        boolean isReady = false;
        try {
            isReady = (Boolean) task.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return isReady;
    }
    
    // Group Availability
    
    public final boolean isAnyFinished() {
        // Every placement is queried even after one has reported finished.
        boolean isFinished = false;
        for (Iterator i = placements.iterator(); i.hasNext();) {
            Placement placement = (Placement) i.next();
            if (placement.isFinished()) {
                isFinished = true;
            }
        }
        return isFinished;
    }
    
    // Group Reloading
    
    public final void loadAll() {
        // Walks the flat list rather than the groups, so placements over the failure limit are
        // also asked to load.
        for (Iterator i = placements.iterator(); i.hasNext();) {
            Placement placement = (Placement) i.next();
            // Loads only placements that report neither ready nor loading.
            if (!placement.isReady() && !placement.isLoading()) {
                placement.load();
            }
        }
    }
    
    public final boolean isRewarded() {
        return zoneType == REWARDED_VIDEO_ZONE;
    }
    
}
