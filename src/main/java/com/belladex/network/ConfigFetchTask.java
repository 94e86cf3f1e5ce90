/*
 * Downloads the app configuration in the background with a GET request whose query names the app,
 * the SDK version and the platform. The body is parsed with AdConfig.parse. The parsed result, or
 * null after any network failure, goes to an optional callback on the UI thread.
 */
package com.belladex.network;

import android.os.AsyncTask;

import com.belladex.ads.AdConfig;
import com.belladex.adapter.AdManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public final class ConfigFetchTask extends AsyncTask {

	private String appId;
	private ResponseCallback listener;

	public ConfigFetchTask(String appId, ResponseCallback listener) {
		this.appId = appId;
		this.listener = listener;
	}

	private AdConfig fetchConfig() {
		AdConfig config = null;
		HttpURLConnection urlConnection = null;
		
		try {
			String endpoint = ServerAddress.of("https://api.promokit.example/getConfig?");
			// For example, appId "my app" gives appId=my+app&ver=1.4&platform=android, which is
			// appended after the ? already in the endpoint.
			URL url = new URL(endpoint + buildQuery(appId, "1.4"));
			urlConnection = (HttpURLConnection) url.openConnection();
			
			BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			String line;
			String response = "";

			// readLine strips line terminators, so a multi-line body is joined into a single line
			// before parsing.
			while ((line = in.readLine()) != null) {
				response += line;
			}
			config = AdConfig.parse(response);
		} catch (UnknownHostException e) {
			// An unknown host usually means there is no connection or no INTERNET permission, so
			// only a hint is logged and the result stays null.
			AdManager.log("Unable to connect to PromoKit servers. Please check if your device is connected to the Internet and you have <uses-permission android:name=\"android.permission.INTERNET\" /> added to your AndroidManifest.xml");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The connection is released whether reading succeeds or fails.
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return config;
	}
	
	private static String buildQuery(String appId, String version) {
		String query = null;
		try {
			// Every Java platform must support UTF-8, so in practice encoding does not fail here.
			query = String.format("appId=%s&ver=%s&platform=android", URLEncoder.encode(appId, "UTF-8"), URLEncoder.encode(version, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		return query;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		if(listener != null) {
			listener.onResult(result);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchConfig();
	}

}
