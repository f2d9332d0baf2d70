/*
 * Runs one HTTP GET on an AsyncTask background thread and streams the body from helper.downloadUrl
 * into the file at helper.savePath in 2048-byte chunks. Progress is kept in the helper's
 * downloadedSize and totalSize fields and logged from onProgressUpdate. The result is the saved
 * path, or null if anything threw, and is delivered on the main thread through
 * helper.notifyDownloadResult. The overridden AsyncTask callbacks only delegate to the methods
 * named here.
 */
package com.cyrelio.sdk.serial.update;

import android.os.AsyncTask;

import com.cyrelio.sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class DownLoadTask extends AsyncTask<Void, Void, String> {
	final DownLoadHelper helper;

	DownLoadTask(DownLoadHelper helper) {
		this.helper=helper;
	}

	protected String downloadFile(Void... params) {
		HttpURLConnection con = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		String file=null;
		try {
			byte[] buffer = new byte[2048];
			URL url = new URL(helper.downloadUrl);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(false);
			con.setUseCaches(false);
			con.setRequestMethod("GET");
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);

			bis = new BufferedInputStream(con.getInputStream());// 从刚建立的连接获取源文件
			// getContentLength returns -1 when the server sends no length, and then onProgress
			// logs nothing because the downloaded size is never below -1.
			helper.totalSize = con.getContentLength();
			
			//读取的文件大小
			LogUtils.info("下载文件的大小" + helper.totalSize+",存储位置 "+helper.savePath);
			File f = new File(helper.savePath);
			fos = new FileOutputStream(f);
			// 把流里的字节数全部读出来，一段读到buffer字节中
			while (true) {
				int size = bis.read(buffer);// 读取字节
				if (size == -1) {
					break;
				} else {
					fos.write(buffer, 0, size); // 把读取到buffer字节，都写到输出流中去
				}

				helper.downloadedSize+= size;
				publishProgress();
			}
			// This is reached only after the loop hits end of stream, so any exception leaves the
			// result null.
			file = helper.savePath;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.warn("下载任务失败:"+e.toString());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return file;
	}

	protected void onPostResult(String result) {
		
		helper.notifyDownloadResult(result);
	}
	protected void onProgress(Void... values) {
		super.onProgressUpdate(values);
		// The guard also keeps totalSize from being zero in the division; for example, 1024 of
		// 4096 bytes logs 25.
		if (helper.downloadedSize < helper.totalSize) {
			LogUtils.debug("当前下载:"
					+ (int) (((float) helper.downloadedSize / helper.totalSize) * 100));
		}
	}
	 
	@Override
	protected String doInBackground(Void... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onPostResult(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		onProgress(values);
	}
}
