/*
 * Performs an HTTP GET of the URL given as the first execute argument on a background thread. It
 * hands the body as text, or null on any failure, to HttpHelper.notifyResult on the main thread.
 */
package com.cyrelio.sdk.serial.update;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpGetTask extends AsyncTask<String, Void, String> {
	final HttpHelper helper;

	HttpGetTask(HttpHelper helper) {
		this.helper=helper;
	}

	protected String fetchContent(String... params) {
		HttpURLConnection con = null;
		InputStream is = null;
		String content=null;
		try {
			URL url = new URL(params[0]);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(false);
			con.setUseCaches(false);
			con.setRequestMethod("GET");
			con.setConnectTimeout(10000);
			// The read timeout is 100 seconds, ten times the 10-second connect timeout.
			con.setReadTimeout(100000);

			is = con.getInputStream();
			
			InputStreamReader isr = new InputStreamReader(is);  
            BufferedReader br = new BufferedReader(isr);  
            String line = "";  
            String text = "";
            // readLine strips line terminators, so each line gets "\n" added back; a non-empty
            // body therefore always ends with one, and an empty body yields an empty string rather
            // than null.
            while ((line = br.readLine()) != null) {  
            	text += line + "\n";  
            }
            content = text;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					// 关闭失败时不返回内容
					content = null;
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return content;
	}

	protected void onPostResult(String result) {
		helper.notifyResult(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchContent(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onPostResult(result);
	}
}
