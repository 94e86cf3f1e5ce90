/*
 * Reads the device advertising id off the main thread and hands it to an optional callback on the
 * UI thread. The result is the real id only when Play services returns info and ad tracking is not
 * limited; otherwise it is the placeholder string "limited".
 */
package com.belladex.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdTask extends AsyncTask {

	private final Context context;
	private final ResponseCallback listener;

	public AdvertisingIdTask(Context context, ResponseCallback callback) {
		this.listener = callback;
		this.context = context;
	}
	
	private String fetchAdvertisingId() {
		Info adInfo = null;
		// Any Play services or I/O failure is printed and leaves adInfo null, which falls through
		// to the placeholder.
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		}
		String id = "limited";

		if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
			id = adInfo.getId();
		}

		return id;
	}

	/**
	 * Runs on the UI thread. The id is never null here, and the listener is optional.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (listener != null) {
			listener.onResult(result);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// getAdvertisingIdInfo blocks and must not be called on the main thread, so the lookup
		// runs in doInBackground.
		return fetchAdvertisingId();
	}

}
