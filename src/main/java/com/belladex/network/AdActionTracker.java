/*
 * Holds one ad action event and posts it as JSON to the tracking endpoint; send builds the request
 * and adds it to AdManager's shared queue. Every resend is built by the same tracker, so
 * retryCount is shared across attempts, and its response listener decides whether to resend.
 */
package com.belladex.network;

import com.belladex.adapter.AdManager;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdActionTracker {

	int source;
	int actionType;
	int retryCount;
	
	private String appId;
	private String deviceId;
	private String networkType;
	
	private int zoneId;
	private int adType;
	
	private AdActionTracker(String appId, int zoneId, int source, int actionType, int adType, String deviceId, int retryCount, String networkType) {
		this.appId = appId;
		this.zoneId = zoneId;
		this.source = source;
		this.actionType = actionType;
		this.adType = adType;
		this.deviceId = deviceId;
		this.retryCount = 0;
		this.networkType = networkType;
	}
	
	public AdActionTracker(String appId, int zoneId, int source, int actionType, int adType, String deviceId, String networkType) {
		this(appId, zoneId, source, actionType, adType, deviceId, 0, networkType);
	}
	
	/**
	 * Builds a new request from the same fields on every call, so a resend repeats the original
	 * event exactly.
	 */
	final JsonObjectRequest buildRequest() {
		JSONObject params = null;
		try {
			params = new JSONObject()
			.put("appId", appId)
			.put("zoneId", zoneId)
			.put("source", source)
			.put("actionType", actionType)
			.put("adType", adType)
			.put("deviceId", deviceId)
			.put("net", networkType);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return new JsonObjectRequest(Request.Method.POST, ServerAddress.of("https://api.promokit.example/trackAdAction"), params, new AdActionResponseListener(this), new AdActionErrorListener(this));
	}
	
	public final void send() {
		JsonObjectRequest request = buildRequest();
		AdManager.addRequest(request);
	}
}
