/*
 * Looks up the city, country and public IP from a geolocation JSON service in the background and
 * hands the resulting GeoInfo to an optional callback on the UI thread.
 */
package com.belladex.network;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoIpTask extends AsyncTask {

	private ResponseCallback listener;
	
	public GeoIpTask(ResponseCallback listener) {
		this.listener = listener; 
	}

	private GeoInfo fetchGeoInfo() {
		GeoInfo info = null;
		HttpURLConnection urlConnection = null;
		
		try {
			String endpoint = ServerAddress.of("http://ip-api.com/json");
			URL url = new URL(endpoint);
			urlConnection = (HttpURLConnection) url.openConnection();
			
			BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			String line;
			String response = "";

			// Lines are joined without their terminators, the same way ConfigFetchTask reads its
			// body.
			while ((line = in.readLine()) != null) {
				response += line;
			}
			
			info = parseGeoInfo(response);
		} catch (IOException e) {
			// A network failure returns null, and DeviceInfo accepts a null GeoInfo.
			e.printStackTrace();
		} finally {
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return info;
	}
	
	private GeoInfo parseGeoInfo(String response) {
		GeoInfo info = new GeoInfo(this);
		try {
			JSONObject json = new JSONObject(response);
			
			// Fields are filled in the order city, country, ip, with ip taken from the "query"
			// key. If a key is missing, the exception stops there: earlier fields keep their
			// values, later ones stay unset, and a GeoInfo is still returned.
			info.city = json.getString("city");
			info.country = json.getString("country");
			info.ip = json.getString("query");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return info;
	}

	/**
	 * Runs on the UI thread, and the result may be null.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		if(listener != null) {
			listener.onResult(result);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchGeoInfo();
	}

}
