/*
 * Turns the getNextSource response into an int for the requester's callback: the returned source
 * when the server reports success, otherwise 0. A response without the expected keys is printed
 * and the callback is not called.
 */
package com.belladex.network;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class NextSourceListener implements Response.Listener {

	private NextSourceRequester requester;

	NextSourceListener(NextSourceRequester requester) {
		this.requester = requester;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject resp = (JSONObject)response;
		try {
			boolean success = resp.getBoolean("succsess");
			int nextSource = success ? resp.getInt("source") : 0;
			
			requester.listener.onResult(nextSource);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
