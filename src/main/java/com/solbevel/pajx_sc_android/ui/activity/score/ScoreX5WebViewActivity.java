/*
 * Shows a student's score page for one exam, using the WebView from com.tencent.smtt.sdk and the
 * layout activity_x5_web. The ids come from Intent extras in initPresenter. initData configures
 * the view and then requests the page address. handleResponseError loads the returned url and adds
 * a back bridge. finishPage steps through the page history before closing, while the bridge closes
 * the activity at once.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.home.MicroWebBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.LinkedHashMap;

public class ScoreX5WebViewActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    /**
     * Filled by ScoreX5WebViewActivity_ViewBinding with the SDK WebView, not the platform one.
     */
    @BindView(R.id.web)
    WebView mWebView;

    /**
     * Read from the stu_id and exam_id extras and sent unchanged by loadScore, which runs from
     * initData.
     */
    private String studentId;
    private String examId;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The SDK settings take raw ints here, where the platform version uses the WebSettings
     * constants.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 混合内容使用兼容模式
        mWebView.getSettings().setMixedContentMode(2);
        mWebView.getSettings().setSavePassword(false);

        // 设置缓存模式：不使用缓存
        mWebView.getSettings().setCacheMode(2);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };

        mWebView.setWebChromeClient(webChromeClient);
        // The loading indicator follows the page: it is shown on start and hidden on finish and on
        // a reported error.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                showLoading();
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                hideLoading();
                super.onReceivedError(webView, webResourceRequest, error);
            }

            // Every url stays in this view except tel: links, which go to the dialer.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), 3) + 1));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        studentId = getIntent().getStringExtra("stu_id");
        examId = getIntent().getStringExtra("exam_id");
    }

    /**
     * exam_id then stu_id are posted to api/app/examnew/index, and the reply comes back tagged
     * STUDENT_SCORE.
     */
    private void loadScore() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("stu_id", studentId);
        presenter.loadRemoteData("api/app/examnew/index", params, "STUDENT_SCORE", "正在加载");
    }

    /**
     * No action type check is needed because loadScore sends the only request. The url from
     * MicroWebBean is loaded and BackToHome is exposed as back.
     */
    @Override
    public void handleResponseError(String data, String mMessage, int actionCode, String actionType) {
        super.handleResponseError(data, mMessage, actionCode, actionType);
        Gson gson = new Gson();
        MicroWebBean microWebBean = gson.fromJson(data, MicroWebBean.class);
        mWebView.loadUrl(microWebBean.getUrl());
        mWebView.addJavascriptInterface(new BackToHome(), "back");
    }

    /**
     * Uses the android.webkit JavascriptInterface annotation on a class handed to the SDK WebView.
     */
    public class BackToHome {
        @JavascriptInterface
        public void backToHome() {
            finish();
        }
    }

    /**
     * initWebView must run first so the WebViewClient is attached before loadScore's reply loads a
     * page.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {
        initWebView();
        loadScore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5_web;
    }

    /**
     * Goes back one page if history allows, otherwise finishes the activity.
     */
    @Override
    protected void finishPage() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
