package com.belladex.network;

/**
 * Receives the result of a background step; the result may be null when the step failed.
 */
public interface ResponseCallback {

	void onResult(Object result);
}
