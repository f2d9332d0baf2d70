/*
 * Relays the outcome of model requests to an attached view and keeps request subscriptions so they
 * can be cancelled together. attachView stores the view and builds a CommonModelImpl with this
 * presenter as its listener. Each of the four callbacks hides loading, passes the outcome to one
 * matching view method, and ends with onLoadFinished. After detachView the callbacks do nothing,
 * and dispose cancels everything added through addDisposable.
 */
package com.solbevel.pajx_sc_android.base;

import com.solbevel.pajx_sc_android.mvp.model.CommonModelImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * mvp的presenter基
 **/


public class BasePresenter implements IBaseModel.IOnRequestListener {
    protected CommonModelImpl model;

    protected IBaseView view;

    private CompositeDisposable disposables;

    @Override
    public void onSuccess(ResponseBody data,String apiName) {
        // The null check drops responses that arrive after detachView instead of calling into a
        // destroyed view.
        if (view != null) {
            view.hideLoading();
            //view回调
            view.showData(data);
            view.onLoadFinished();
        }
    }

    @Override
    public void onResponseError(String code, String message, int total_page, String data) {
        if (view != null) {
            view.hideLoading();
            view.handleResponseError(code, message, total_page, data);
            view.onLoadFinished();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (view != null) {
            view.hideLoading();
            view.showException(e);
            view.onLoadFinished();
        }
    }

    @Override
    public void onApiError(String code, int total_page, String message) {
        if (view != null) {
            view.hideLoading();
            view.showApiError(code, total_page, message);
            view.onLoadFinished();
        }
    }

    public void addDisposable(Disposable disposable) {
        // The container is created on the first add, so dispose does nothing when no request was
        // ever added.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void attachView(IBaseView view) {
        //需要V层，P层，M层，三个层面进行一个通讯
        this.view = view;
        /**将presenter传递给model层**/
        model=new CommonModelImpl(this);
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

}
