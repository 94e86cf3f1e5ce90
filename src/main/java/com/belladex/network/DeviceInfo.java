/*
 * Takes a snapshot of device, network, locale and app details when constructed and turns it into a
 * JSON string. Most values come from Build constants, the default Locale and TimeZone, and the
 * activity's telephony, audio and connectivity services. City, ip and country come from the
 * optional GeoInfo. The clear methods set chosen fields to null afterwards; since org.json's put
 * removes a key whose value is null, toJson leaves every null field out.
 */
package com.belladex.network;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belladex.ads.BellaDex;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
	
	//device platform
	private String platform = "Android";
	
	//device platform brand
	private String brand = Build.MANUFACTURER;
	
	//device platform version
	private String platformVersion = Build.VERSION.RELEASE;
	
	//device id
	private String deviceId;
	
	//device model
	private String deviceModel = Build.MODEL;
	
	//device locale
	private String deviceLocale = Locale.getDefault().toString();
	
	//device sdk version
	private String sdkVersion = "1.4";
	
	//country code
	private String countryCode = Locale.getDefault().getCountry();
	
	//device name
	private String deviceName = null;
	
	//system name
	private String systemName = "Android OS";
	
	//system time zone
	private String systemTimeZone = TimeZone.getDefault().getID();
	
	//carrier name
	private String carrierName;
	
	//network code
	private String networkCode;
	
	//iso country code
	private String isoCountryCode;
	
	//preloading
	private boolean preloading = true;
	
	//media volume
	private double mediaVolume;
	
	//network type
	private String networkType;
	
	//device Hardware
	private String deviceHardware;
	
	/**
	 * city, ip and country are set only from the GeoInfo passed to the constructor.
	 */
	private String city;
	
	private String ip;
	
	private String country;
	
	private String appId;
	
	private String engine;
	
	private String bundleId;

	public DeviceInfo(Activity activity, String deviceId, String appId, GeoInfo geo) {
		this.deviceId = deviceId;
		TelephonyManager phoneManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		carrierName = phoneManager.getNetworkOperatorName();
		
		String networkOperator = phoneManager.getNetworkOperator();
		// getNetworkOperator returns the three-digit MCC followed by the MNC, so substring(3)
		// keeps the MNC; for example "310260" gives "260". A shorter or empty string leaves
		// networkCode null.
		if (networkOperator != null && networkOperator.length() >= 4) {
			networkCode = networkOperator.substring(3);
		}
		
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// This stores the current music-stream volume step, not a fraction; the range of steps
		// depends on the device.
		mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		boolean isConnected = activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
		boolean isWiFi = false;
		if(isConnected) {
			isWiFi = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}
		// No active network, or one that is not connected, gives "n/a". Any connected type other
		// than WiFi, including mobile or ethernet, is reported as "3g".
		networkType = isConnected ? (isWiFi ? "wifi" : "3g") : "n/a";
		
		isoCountryCode = phoneManager.getNetworkCountryIso();
		
		String manufacturer = Build.MANUFACTURER;
	    String model = Build.MODEL;
	    // This avoids repeating the maker's name: with manufacturer "vendor", both model "vendor
	    // M1" and model "M1" give "Vendor M1". The check is case-sensitive, so manufacturer
	    // "Vendor" with model "vendor M1" gives "Vendor vendor M1".
	    if (model.startsWith(manufacturer)) {
	      deviceHardware = capitalize(model);
	    } else {
	    	deviceHardware = capitalize(manufacturer) + " " + model;
	    }
		
	    // Without geo data the three fields stay null and are left out of the JSON.
	    if(geo != null) {
	    	this.city = geo.city;
	    	this.ip = geo.ip;
	    	this.country = geo.country;
	    }
	    
	    this.appId = appId;
	    this.engine = BellaDex.getEngine();
	    this.bundleId = activity.getPackageName();
	}
	
	/**
	 * Only the first character is uppercased; null or empty input gives an empty string.
	 */
	private static String capitalize(String s) {
	    if (s == null || s.length() == 0) {
	      return "";
	    }
	    char first = s.charAt(0);
	    if (Character.isUpperCase(first)) {
	      return s;
	    } else {
	      return Character.toUpperCase(first) + s.substring(1);
	    }
	  }
	
	public final void clearDeviceName(String value) {
		// The argument is not read; the field becomes null, so toJson leaves deviceName out.
		this.deviceName = null;
	}
	
	public final void clearSystemTimeZone(String value) {
		this.systemTimeZone = null;
	}
	
	public final void clearCity(String value) {
		this.city = null;
	}
	
	public final void clearIp(String value) {
		this.ip = null;
	}
	
	public final String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("platform", this.platform);
			json.put("brand", this.brand);
			json.put("platformVersion", this.platformVersion);
			json.put("deviceId", this.deviceId);
			json.put("deviceModel", this.deviceModel);
			json.put("deviceLocale", this.deviceLocale);
			json.put("sdkVersion", this.sdkVersion);
			json.put("countryCode", this.countryCode);
			json.put("deviceName", this.deviceName);
			json.put("systemName", this.systemName);
			json.put("systemTimeZone", this.systemTimeZone);
			json.put("carrierName", this.carrierName);
			json.put("networkCode", this.networkCode);
			json.put("isoCountryCode", this.isoCountryCode);
			json.put("preloading", this.preloading);
			json.put("mediaVolume", this.mediaVolume);
			json.put("networkType", this.networkType);
			json.put("deviceHardware", this.deviceHardware);
			json.put("city", this.city);
			json.put("country", this.country);
			json.put("ip", this.ip);
			json.put("appId", this.appId);
			json.put("engine", this.engine);
			json.put("bundleId", this.bundleId);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the caller gets an empty object rather than a partial one.
			return "{}";
		}
		
		return json.toString();
	}
}
