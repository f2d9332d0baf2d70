/*
 * Presenter for generic remote calls. Each method can first show a loading message on the view. It
 * then builds a Retrofit-style observable from the HttpApiService singleton and passes it to the
 * model with the caller's tag. The resulting Disposable is registered through addDisposable, and
 * view, model and addDisposable come from BasePresenter. Results reach the view through the
 * model's listener, keyed by that tag.
 */
package com.solbevel.pajx_sc_android.mvp.presenter;

import android.text.TextUtils;

import com.solbevel.pajx_sc_android.api.HttpApiService;
import com.solbevel.pajx_sc_android.base.BasePresenter;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GetDataPresenterImpl extends BasePresenter {

	public void loadRemoteData(String url, LinkedHashMap<String, String> params, String tag, String loadingMsg) {
		// An empty or null loadingMsg makes this a silent request with no message shown.
		if (!TextUtils.isEmpty(loadingMsg)) {
			view.showMessage(loadingMsg);
		}
		addDisposable(model.requestData(HttpApiService.getInstance().getRemoteData(url, params), tag));
	}

	public void uploadPhoto(String url, File file, LinkedHashMap<String, String> params, String tag, String msg) {
		if (!TextUtils.isEmpty(msg)) view.showMessage(msg);
		// A single file is sent under the form field name "img", next to the params map.
		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), requestBody);
		addDisposable(model.requestData(HttpApiService.getInstance().updatePhoto(url, part, params), tag));
	}

	public void downloadFile2(String url, LinkedHashMap<String, String> params, String tag, String msg) {
		if (!TextUtils.isEmpty(msg)) view.showMessage(msg);

		// requestRaw hands the ResponseBody through as is, so the download is not parsed as an
		// HttpResponse.
		addDisposable(model.requestRaw(HttpApiService.getInstance().downloadFile(url, params), tag));
	}
}
