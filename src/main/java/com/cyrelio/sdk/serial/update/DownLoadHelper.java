/*
 * Prepares a download directory, validates the requested file name against it, and starts a
 * DownLoadTask that saves the file there. The task reads and updates this object's package-visible
 * fields (downloadUrl, savePath, downloadedSize, totalSize). It reports back through
 * notifyDownloadResult, which passes the saved path, or null on failure, to the listener if one is
 * set.
 */
package com.cyrelio.sdk.serial.update;

import android.content.Context;

import com.cyrelio.sdk.utils.DirectoryUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.File;
import java.io.IOException;

public class DownLoadHelper {
	private Context context;
	
	private OnDownLoadListener listener = null;
	int downloadedSize = 0;
	int totalSize = 0;// 下载文件总长度
	
	private String readerDir="Acme/Reader/";
	private String downloadDir = readerDir+"Download";
	String savePath;
	String downloadUrl;
	
	public DownLoadHelper(Context context, OnDownLoadListener listener) {
		this.context = context;
		this.listener = listener;
		File dir = DirectoryUtils.getDirectory(context, getDownloadDir());
		if (!dir.exists()) {
			dir.mkdir();
		}
		LogUtils.info("dir.exists " + dir.exists());
		// savePath ends with a separator so that startDownload can append the file name directly.
		savePath = dir + File.separator;
		
		LogUtils.info("文件下载路径:" + savePath);
	
	}
	final void notifyDownloadResult(String result) {
		if (listener != null) {
			listener.onDownloadFinished(result);
		}
	}
	
	public void startDownload(String downloadUrl, String fileName) {
		
		this.downloadUrl=downloadUrl;
		// The name is checked before it is appended, so a name such as "../x" that resolves
		// outside the directory ends the request with a null result, and no task is started.
		if (!isInsideDir(this.savePath, fileName)) {
			LogUtils.warn("文件名无效:" + fileName);
			notifyDownloadResult(null);
			return;
		}
		this.savePath+= fileName;
		
		new DownLoadTask(this).execute();
		
	}

	private static boolean isInsideDir(String dirPath, String fileName) {
		if (fileName == null) {
			return false;
		}
		try {
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(dirPath + fileName).getCanonicalPath();
			// Adding the separator means that neither the directory itself nor a sibling path such
			// as "Download2" counts as inside.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public String getDownloadDir() {
		return downloadDir;
	}

	public interface OnDownLoadListener {
		public void onDownloadFinished(String path);
	}
}
