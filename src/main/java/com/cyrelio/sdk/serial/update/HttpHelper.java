/*
 * Acts as the front end for the GET and POST tasks. Each request method starts a new AsyncTask,
 * and the task calls back notifyResult, which forwards the response text to the current listener.
 * requestPost stores its map in the shared params field, which HttpPostTask reads when it runs, so
 * the field holds the map from the most recent call.
 */
package com.cyrelio.sdk.serial.update;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HttpHelper {
	
	private OnHttpHelperListener listener;
	
	public HttpHelper(OnHttpHelperListener listener) {
		this.listener=listener;
	}
	
	@SuppressWarnings("unchecked")
	static StringBuffer encodeParams(Map params, String charset) {
		StringBuffer buffer = new StringBuffer();
		try {
			Set<Entry<String, String>> entrySet = params.entrySet();
			for (Entry<String, String> entry : entrySet) {
				buffer.append(entry.getKey());
				buffer.append("=");
				buffer.append(URLEncoder.encode(entry.getValue(), charset));
				buffer.append("&");
			}
			// Drops the trailing '&'; for example, {a=1, b=x y} becomes "a=1&b=x+y", in the map's
			// iteration order. For an empty map deleteCharAt(-1) throws, the catch absorbs it, and
			// the result is an empty buffer.
			buffer.deleteCharAt(buffer.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}
	
	public void requestGet(String httpUrl) {
		new HttpGetTask(this).execute(httpUrl);
	}
	
	Map params;
	public void requestPost(String httpUrl,Map params,String encoding) {
		this.params=params;
		new HttpPostTask(this).execute(httpUrl,encoding);
	}
	public void notifyResult(String xmlHashMap) {
		if (listener != null) {
			listener.onHttpResult(xmlHashMap);
		}
	}
	public void setListener(OnHttpHelperListener listener) {
		this.listener=listener;
	}

	public interface OnHttpHelperListener {
		public void onHttpResult(String xmlStr);
	}
}
