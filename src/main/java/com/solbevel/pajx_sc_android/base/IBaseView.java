/*
 * Callbacks a presenter drives: BasePresenter calls hideLoading, then one of showData,
 * showException, handleResponseError or showApiError, then onLoadFinished.
 */
package com.solbevel.pajx_sc_android.base;

import okhttp3.ResponseBody;

/**
 * View基类
 **/

public interface IBaseView {
    /**
     * BasePresenter's callbacks only hide the loading indicator; they never show it.
     */
    void showLoading();

    void hideLoading();

    void showData(ResponseBody data);

    /**
     * 异常
     */
    void showException(Throwable e);

    /**
     * 返回请求结果
     */
    void handleResponseError(String apiName, String message, int total_page, String data);

    /**
     * 接口错误
     */
    void showApiError(String apiName, int total_page, String error);
    /**
     * 显示消息
     */
    void showMessage(String message);

    /**
     * 请求结束，在上面的结果回调之后调用
     */
    void onLoadFinished();
}
