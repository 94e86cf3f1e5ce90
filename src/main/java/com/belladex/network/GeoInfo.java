package com.belladex.network;

/**
 * The device's location as the geo lookup reports it. Fields stay null when the reply lacks them.
 */
public final class GeoInfo {

	String city;
	String country;
	String ip;

	/**
	 * task is accepted but not stored.
	 */
	GeoInfo(GeoIpTask task) {
	}
}
