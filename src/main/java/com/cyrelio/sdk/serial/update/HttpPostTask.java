/*
 * Sends a form-encoded HTTP POST on a background thread. The body is built from HttpHelper's
 * stored params map using the charset given as the second execute argument, and it is sent to the
 * URL given as the first. The response text, or null, goes to HttpHelper.notifyResult on the main
 * thread.
 */
package com.cyrelio.sdk.serial.update;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpPostTask extends AsyncTask<String, Void, String> {
	final HttpHelper helper;

	HttpPostTask(HttpHelper helper) {
		this.helper=helper;
	}

	protected String postContent(String... params) {
		// The body is encoded before the connection opens so that its byte length is known for the
		// Content-Length header. URLEncoder output is ASCII, so the default charset of getBytes
		// does not change it.
		byte[] data=HttpHelper.encodeParams(helper.params, params[1]).toString().getBytes();
		HttpURLConnection con = null;
		String content=null;
		InputStream is = null;
		OutputStream os=null;
		try {
			URL url = new URL(params[0]);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setRequestProperty("Content-Length", String.valueOf(data.length));
			
			os=con.getOutputStream();
			os.write(data);
			
			is = con.getInputStream();
			
			InputStreamReader isr = new InputStreamReader(is);  
            BufferedReader br = new BufferedReader(isr);  
            String line = "";  
            String text = "";
            while ((line = br.readLine()) != null) {  
            	text += line + "\n";  
            }
            // content stays null unless the whole response was read, because an exception at any
            // earlier step skips this assignment.
            content = text;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
					os.close();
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
		return postContent(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onPostResult(result);
	}
}
