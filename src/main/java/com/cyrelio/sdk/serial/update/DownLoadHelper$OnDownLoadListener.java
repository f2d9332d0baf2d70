package com.cyrelio.sdk.serial.update;

/**
 * Receives the saved file path on success, or null on any failure.
 */
public interface DownLoadHelper$OnDownLoadListener {
	public void onDownloadFinished(String path);
}
