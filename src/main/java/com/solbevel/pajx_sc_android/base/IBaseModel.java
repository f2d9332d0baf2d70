/*
 * Model contract: each request method takes an RxJava Observable and an API name and returns a
 * Disposable the caller can cancel. requestData handles responses wrapped in HttpResponse, and
 * requestRaw handles a raw ResponseBody. IOnRequestListener is the callback set a model reports
 * to, and BasePresenter implements it.
 */
package com.solbevel.pajx_sc_android.base;

import com.solbevel.pajx_sc_android.api.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Model基类
 **/

public interface IBaseModel {
    <T> Disposable requestData(Observable<HttpResponse<T>> observable, String apiName);

    Disposable requestRaw(Observable<ResponseBody> observable, String apiName);

    /**
     * 封装在请求参数里的callback内，以使之能够在presenter内被回调
     *
     * @param <T> 数据
     */
    interface IOnRequestListener<T> {
        void onSuccess(ResponseBody data, String apiName);

        /**
         * The first argument is the API name; BasePresenter calls it code but passes it unchanged
         * to handleResponseError.
         */
        void onResponseError(String apiName, String message, int total_page, String data);

        void onFailure(Throwable e);

        void onApiError(String apiName, int total_page, String error);
    }
}
