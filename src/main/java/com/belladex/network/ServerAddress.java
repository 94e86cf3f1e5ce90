package com.belladex.network;

/**
 * The servers' addresses stay in the code. When the system property belladex.server is set
 * (scheme and host, e.g. "http://127.0.0.1:8080"), it takes the place of their scheme and host.
 */
final class ServerAddress {

	static String of(String url) {
		String server = System.getProperty("belladex.server");
		return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
	}
}
