package com.cyrelio.sdk.serial.update;

public interface HttpHelper$OnHttpHelperListener {
	/**
	 * Gets the response body, or null when the request failed.
	 */
	public void onHttpResult(String xmlStr);
}
