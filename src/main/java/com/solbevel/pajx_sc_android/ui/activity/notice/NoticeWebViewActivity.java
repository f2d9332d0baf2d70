/*
 * Shows the notice list as a web page in a platform WebView. initData configures the view and its
 * clients, then asks the presenter for the HOME_NOTICE endpoint. The reply arrives in
 * handleResponseError, which loads the page URL from it and exposes a BackToHome bridge. Links
 * stay inside the view, except tel: links, which open the dialer.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.home.MicroWebBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.LollipopFixedWebView;

import java.util.LinkedHashMap;

public class NoticeWebViewActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @Override
    protected void finishPage() {
        // Back walks the WebView history first and closes the activity only when there is no
        // earlier page.
        if (mWebView.canGoBack()) mWebView.goBack();
        else finish();
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @BindView(R.id.web)
    LollipopFixedWebView mWebView;

    @Override
    public void handleResponseError(String response, String requestCode, int stateCode, String msg) {
        super.handleResponseError(response, requestCode, stateCode, msg);
        // The response body is read as MicroWebBean JSON, and its url field decides which page
        // opens.
        MicroWebBean bean = new Gson().fromJson(response, MicroWebBean.class);
        mWebView.loadUrl(bean.getUrl());
        mWebView.addJavascriptInterface(new BackToHome(), "back");
    }


    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {


        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode needs API 21, which is why initData carries the RequiresApi
        // annotation.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebView.getSettings().setSavePassword(false);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        };
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading indicator follows page start and finish. onReceivedError also hides
                // it, so a failed load does not leave it showing.
                hideLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                hideLoading();
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), 3) + 1));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }
                // Every other URL loads in this same view, and returning true stops the system
                // from handling the link itself.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        loadNoticeList();
    }

    private void loadNoticeList() {
        LinkedHashMap<String, String> request = new LinkedHashMap<>();
        // Sends an empty parameter map. HOME_NOTICE is the request code passed with the call, and
        // the last argument is the loading message.
        presenter.loadRemoteData("api/app/noticenew/notice/index", request, "HOME_NOTICE", "正在加载");
    }


    /**
     * Page JavaScript can call back.backToHome() through the JavascriptInterface annotation, and
     * the call closes the activity.
     */
    public class BackToHome {
        @JavascriptInterface
        public void backToHome() {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
