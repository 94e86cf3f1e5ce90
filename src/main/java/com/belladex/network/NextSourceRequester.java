/*
 * Asks the server which source to use next by posting the app id; the reply reaches the callback
 * through NextSourceListener.
 */
package com.belladex.network;

import com.belladex.adapter.AdManager;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class NextSourceRequester {

	private String appId;

	/**
	 * This field is package-visible so that NextSourceListener can reach the callback.
	 */
	ResponseCallback listener;

	public NextSourceRequester(String appId, ResponseCallback listener) {
		this.appId = appId;
		this.listener = listener;
	}
	
	private JsonObjectRequest buildRequest() {
		try {
			JSONObject params = new JSONObject().put("appId", appId);
			return new JsonObjectRequest(Request.Method.POST, ServerAddress.of("https://api.promokit.example/getNextSource"), params, new NextSourceListener(this), new NextSourceErrorListener(this));
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns as soon as the request is queued; the result arrives later on Volley's delivery
	 * thread, which is the main thread by default.
	 */
	public final void requestNextSource() {
		JsonObjectRequest request = buildRequest();
		AdManager.addRequest(request);
	}
}
