package com.belladex.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A transport error hands null to the requester's listener, which reads it as no change.
 */
final class NextSourceErrorListener implements Response.ErrorListener {

	private NextSourceRequester requester;

	NextSourceErrorListener(NextSourceRequester requester) {
		this.requester = requester;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		requester.listener.onResult(null);
	}
}
