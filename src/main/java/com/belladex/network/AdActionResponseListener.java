/*
 * Handles a tracking response: when the server's flag is false, it rebuilds the same tracker's
 * request and queues it again, up to a retry limit.
 */
package com.belladex.network;

import com.belladex.adapter.AdManager;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class AdActionResponseListener implements Response.Listener {

	private AdActionTracker tracker;

	AdActionResponseListener(AdActionTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject resp = (JSONObject)response;
		try {
			boolean sent = resp.getBoolean("succsess");
			if(!sent) {
				// retryCount starts at 0 and is tested before it is incremented, so the values 0
				// through 3 each allow a resend, giving at most four resends after the first send.
				// A missing key is printed and causes no retry.
				if(tracker.retryCount <= 3) {
					tracker.retryCount++;
					AdManager.addRequest(tracker.buildRequest());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
