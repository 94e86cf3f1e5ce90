/*
 * Base class for per-network ad adapters: subclasses load, show and handle lifecycle calls, and
 * this class passes each outcome to AdManager, which records the event and tells the app delegate.
 * Subclasses call notifyLoaded, notifyShown, notifyClicked, notifySkipped or one of the
 * notifyLoadFailed variants from their network callbacks. The rewarded methods fall back to the
 * interstitial ones unless a subclass overrides them. The OnUiThread helpers post work to the
 * current activity's UI thread; the two query helpers wait there for a boolean. Placements stored
 * with cacheAd can be looked up again by zone type through getAdById.
 */
package com.belladex.adapter;

import android.app.Activity;

import com.belladex.ads.BellaDex;
import com.belladex.ads.NetworkConfig;
import com.belladex.placement.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class AdAdapter {

	private NetworkConfig network;
	private AdManager manager;
	private BellaDexRewardedDelegate rewardDelegate;
	/**
	 * Maps a boxed zone id to the placement passed to cacheAd; calling cacheAd again with the same
	 * zone id replaces the earlier placement.
	 */
	private Map cachedAds = new HashMap();
	private String[] networkKeys;
	
	public AdAdapter(NetworkConfig network, AdManager manager, BellaDexRewardedDelegate rewardDelegate, String... keys) {
		// This runs before any field is assigned, so a subclass that fails here never produces an
		// adapter at all.
		getAdapterClass(); // a missing network library throws NoClassDefFoundError here
		
		this.network  = network;
		this.manager  = manager;
		this.rewardDelegate = rewardDelegate;
		networkKeys   = keys;
	}
	
	protected abstract Class getAdapterClass();
	
	public abstract void initialize(Activity activity);
	
	public abstract void onStart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onDestroy(Activity activity);
	
	public abstract void onCreate(Activity activity);
	
	public abstract boolean onBackPressed();
	
	public abstract void loadInterstitial(Placement ad);
	
	public abstract void showAd(Placement ad);
	
	public abstract boolean checkShowable(Placement ad);
	
	/**
	 * By default rewarded readiness is the same as checkShowable; override it when the network
	 * tracks rewarded ads separately.
	 */
	public boolean canShowRewarded(Placement ad) {
		return checkShowable(ad);
	}

	public abstract boolean isLoading(Placement ad);
	
	public boolean isRewardedLoading(Placement ad) {
		return isLoading(ad);
	}
	
	public final int getPriority() {
		return network.getPriority();
	}
	
	public final String[] getAppKeys() {
		return networkKeys;
	}
	
	public final String getNetworkName() {
		return network.getName();
	}
	
	public abstract int getSdkVersion();
	
	protected final void notifyRewardEarned(int amount) {
		rewardDelegate.onRewardEarned(amount);
	}
	
	protected final void rewardUser() {
		// The amount is read from the global settings each time a reward is given, so a settings
		// change applies from the next reward on.
		int amount = BellaDex.getSettings().getRewardAmount();
		notifyRewardEarned(amount);
	}
	
	public final void cacheAd(int zoneId, Placement ad) {
		cachedAds.put(zoneId, ad);
	}
	
	public abstract String createAdUnitId(NetworkConfig config);
	
	protected final List getCachedAds() {
		// Returns a copy of the values, so the caller iterates a snapshot that later cacheAd calls
		// do not change.
		return new ArrayList(cachedAds.values());
	}
	
	public final Placement getAdById(int zoneId) {
		Placement result = null;
		
		for(Iterator it = getCachedAds().iterator(); it.hasNext(); ) {
			Placement ad = (Placement) it.next();
			// The match is on the placement's own zone type, not on the key it was cached under.
			// The scan follows HashMap order and stops at the first hit; it returns null when
			// nothing matches.
			if(ad.getZone().getZoneType() == zoneId) {
				result = ad;
				break;
			}
		}
		
		return result;
	}
	
	public void showRewarded(Placement ad) {
		showAd(ad);
	}
	
	protected final void notifyShown(final Placement ad) {
		manager.onAdShown(ad);
		AdManager.log("Show interstitial from " + network.getName());
	}
	
	public void preload(Placement ad) {
		loadInterstitial(ad);
	}
	
	protected final void notifyLoaded(final Placement ad) {
		manager.onAdLoaded(ad);
		AdManager.log("Ad loaded successfully from " + network.getName());
	}
	
	protected final void notifyLoadFailedWithCode(final Placement ad, int code) {
		// All three failure variants report the same way and differ only in their log text.
		reportLoadFailure(ad);
		AdManager.log("Ad failed to load from " + network.getName() + " Error code: " + code);
	}
	
	protected final void notifyLoadFailed(final Placement ad) {
		reportLoadFailure(ad);
		AdManager.log("Ad failed to load from " + network.getName());
	}
	
	protected final void notifyLoadFailedWithMessage(final Placement ad, String message) {
		reportLoadFailure(ad);
		AdManager.log("Ad failed to load from " + network.getName() + " Error message: " + message);
	}
	
	/**
	 * Every failure goes through onAdFailedToLoad, which always tracks the failure but schedules a
	 * follow-up 1.2 s later only while an ad start is pending.
	 */
	private void reportLoadFailure(final Placement ad) {
		manager.onAdFailedToLoad(ad);
	}
	
	protected final void notifyClicked(final Placement ad) {
		manager.onAdClicked(ad);
		AdManager.log("Ad clicked " + network.getName());
	}
	
	protected final void notifySkipped(final Placement ad) {
		manager.onAdSkipped(ad);
		AdManager.log("Ad skipped " + network.getName());
	}
	
	public final boolean canShowOnUiThread(final Placement ad) {
		boolean result = false;

		// Posts checkShowable to the UI thread and blocks the calling thread in get() until it has
		// run. On the UI thread itself, runOnUiThread runs the task at once, so get() returns
		// without waiting. An interrupt or an exception from checkShowable is printed and the
		// result is false.
		FutureTask task = new FutureTask(new AdCanShowTask(this, ad));
		BellaDex.getActivity().runOnUiThread(task);
		try {
			result = (Boolean) task.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Same as canShowOnUiThread but for canShowRewarded, with false on interrupt or exception.
	 */
	public final boolean canShowRewardedOnUiThread(final Placement ad) {
		boolean result = false;

		FutureTask task = new FutureTask(new AdCanLoadTask(this, ad));
		BellaDex.getActivity().runOnUiThread(task);
		try {
			result = (Boolean) task.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public final void preloadOnUiThread(final Placement ad) {
		// The FutureTask is never queried, so the caller does not wait for preload and never sees
		// an exception it throws.
		FutureTask task = new FutureTask(new AdLoadTask(this, ad));
		BellaDex.getActivity().runOnUiThread(task);
	}
	
	public final void loadOnUiThread(final Placement ad) {
		// Like preloadOnUiThread, this returns as soon as the task is posted.
		FutureTask task = new FutureTask(new AdPreloadTask(this, ad));
		BellaDex.getActivity().runOnUiThread(task);
	}
}
