package com.solbevel.pajx_sc_android.api;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.base.IBaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 在IO线程请求、主线程回调：
 * status 200/901 -> onResponseError(data的JSON文本, info, status, tag)
 * 其他status -> onApiError(info, status, tag)；网络或解析异常 -> onFailure
 */
public class HttpUtils {

    private static final Gson GSON = new Gson();

    public static <T> Disposable getDisposable(Observable<HttpResponse<T>> observable, String tag, IBaseModel.IOnRequestListener listener) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int status = response.getStatus();
                    if (status == 200 || status == 901) {
                        listener.onResponseError(GSON.toJson(response.getData()), response.getInfo(), status, tag);
                    } else {
                        listener.onApiError(response.getInfo(), status, tag);
                    }
                }, listener::onFailure);
    }

    public static Disposable getFileDisposable(Observable<ResponseBody> observable, String tag, IBaseModel.IOnRequestListener listener) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> listener.onSuccess(body, tag), listener::onFailure);
    }
}
