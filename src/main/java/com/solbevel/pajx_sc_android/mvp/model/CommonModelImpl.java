/*
 * Model that sends network requests. It passes each RxJava observable, with its request tag, to
 * HttpUtils together with the listener given at construction. Raw ResponseBody streams and wrapped
 * HttpResponse payloads go to separate helpers, and the Disposable comes back so the caller can
 * cancel the request.
 */
package com.solbevel.pajx_sc_android.mvp.model;

import com.solbevel.pajx_sc_android.api.HttpResponse;
import com.solbevel.pajx_sc_android.api.HttpUtils;
import com.solbevel.pajx_sc_android.base.IBaseModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class CommonModelImpl implements IBaseModel {
	private IOnRequestListener listener;

	public CommonModelImpl(IOnRequestListener listener) {
		this.listener = listener;
	}

	@Override
	public Disposable requestRaw(Observable<ResponseBody> observable, String requestTag) {
		// ResponseBody streams, such as file downloads, are not unwrapped as an HttpResponse, so
		// they go through the file helper.
		return HttpUtils.getFileDisposable(observable, requestTag, listener);
	}

	@Override
	public <T> Disposable requestData(Observable<HttpResponse<T>> observable, String requestTag) {
		return HttpUtils.getDisposable(observable, requestTag, listener);
	}
}
