/*
 * Receives adapter events, reports each one to the tracking server through AdActionTracker, and
 * passes shown, clicked and skipped events on to the app delegate by zone type. trackAdStart marks
 * one zone as having a pending show and schedules a TimeoutTask 6 s later. A load for that zone
 * then shows the ad at once, while a failure during the pending period schedules an AdClosedTask
 * 1.2 s later. readyAds limits the delegate's onAdCached to one call per zone until a click or
 * skip resets it. The JSON requests from AdActionTracker and NextSourceRequester all go through
 * one Volley queue that is created on first use.
 */
package com.belladex.adapter;

import android.util.Log;

import com.belladex.ads.BellaDex;
import com.belladex.network.AdActionTracker;
import com.belladex.placement.Placement;
import com.belladex.placement.ZoneManager;
import com.belladex.sdk.BellaDexDelegate;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class AdManager {

	/**
	 * isShowing and currentAdId together describe the pending show: trackAdStart sets both, and a
	 * matching onAdLoaded clears the flag.
	 */
	volatile boolean isShowing = false;
	volatile Object lock = new Object();
	int currentAdId;
	/**
	 * Maps zone type to whether onAdCached has been sent since the last reset; a missing key
	 * counts as not sent.
	 */
	private Map readyAds = new HashMap();
	private static RequestQueue requestQueue;

	BellaDexDelegate delegate;

	public AdManager(BellaDexDelegate delegate) {
		this.delegate = delegate;
	}

	private static void sendTrackingEvent(int actionType, int zoneId, int adType, String networkType) {
		AdActionTracker request = new AdActionTracker(BellaDex.getAppId(), zoneId, BellaDex.getCurrentSource(), actionType, adType, BellaDex.getToken(), networkType);
		request.send();
	}

	private void trackAdEvent(int actionType, Placement ad) {
		// The adapter's getSdkVersion value goes into the adType field of the tracking request.
		sendTrackingEvent(actionType, ad.getZone().getZoneType(), ad.getNetwork().getSdkVersion(), ad.getNetworkName());
	}

	public final void trackSdkEvent(int zoneId, int adType, String networkType) {
		sendTrackingEvent(1, zoneId, 1, networkType);
	}

	public final synchronized void onAdLoaded(Placement placement) {
		trackAdEvent(0, placement);
		// The check and the clear happen together under lock, so only one load can use up the
		// pending show.
		synchronized(lock) {
			if(isShowing && placement.getZone().getZoneType() == currentAdId) {
				isShowing = false;
				placement.show();
			}
		}
		onAdCached(placement.getZone());
	}

	private synchronized void onAdCached(ZoneManager zone) {
		// The delegate is told only when a zone changes from not ready to ready. For example, two
		// loads in a row for zone 3 give a single onAdCached(3).
		if(!readyAds.containsKey(zone.getZoneType()) || !((Boolean) readyAds.get(zone.getZoneType())).booleanValue()) {
			delegate.onAdCached(zone.getZoneType());
			readyAds.put(zone.getZoneType(), true);
		}
	}

	private synchronized void refreshCache(ZoneManager zone) {
		// After a click or skip the zone is reset to not ready. If BellaDex still reports it
		// ready, it is announced again at once and the delegate gets onAdCached a second time.
		readyAds.put(zone.getZoneType(), false);

		if(BellaDex.isZoneReady(zone.getZoneType())) {
			onAdCached(zone);
		}
	}

	public final void onAdFailedToLoad(Placement ad) {
		trackAdEvent(5, ad);
		if(isShowing) {
			Timer t = new Timer();
			t.schedule(new AdClosedTask(this, ad), 1200);
		}
	}

	public final void onAdShown(Placement ad) {
		trackAdEvent(2, ad);
		delegate.onAdShown(ad.getZone().getZoneType());
	}
	
	public final void onAdSkipped(Placement ad) {
		trackAdEvent(4, ad);
		delegate.onAdSkipped(ad.getZone().getZoneType());
		BellaDex.loadSources(BellaDex.getActivity());
		refreshCache(ad.getZone());
	}
	
	public final void onAdClicked(Placement ad) {
		trackAdEvent(3, ad);
		delegate.onAdClicked(ad.getZone().getZoneType());
		BellaDex.loadSources(BellaDex.getActivity());
		refreshCache(ad.getZone());
	}
	
	public final void trackAdStart(int zoneId, int adType, String networkType) {
		sendTrackingEvent(6, zoneId, 1, networkType);
	
		// These are set after the start event is sent, and the TimeoutTask scheduled below
		// receives the same zone id.
		isShowing = true;
		currentAdId = zoneId;
		
		Timer t = new Timer();
		t.schedule(new TimeoutTask(this, zoneId), 6000);
		
		BellaDex.refreshZones();
	}

	public final void trackCustomEvent(int zoneId, int adType, String networkType) {
		sendTrackingEvent(7, zoneId, 1, networkType);
	}
	
	public final void setDelegate(BellaDexDelegate delegate) {
		this.delegate = delegate;
	}

	final void setShowing(boolean showing) {
		isShowing = showing;
	}

	final void setCurrentAdId(int adId) {
		currentAdId = adId;
	}
	
	/**
	 * The method is synchronized and static, so concurrent first calls create only one queue; that
	 * queue is bound to whatever activity is current on the first call.
	 */
	public static synchronized void addRequest(JsonObjectRequest request) {
		if(requestQueue == null) {
			requestQueue = Volley.newRequestQueue(BellaDex.getActivity());
		}
		requestQueue.add(request);
	}
	
	public static void log(String msg) {
		Log.d("PromoKit", msg);
	}
}
