/*
 * Volley error listener for tracking requests; errors are dropped, so only a response whose flag
 * is false leads to a resend.
 */
package com.belladex.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AdActionErrorListener implements Response.ErrorListener {
	
	AdActionErrorListener(AdActionTracker tracker) {
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// unimplemented
	}

}
