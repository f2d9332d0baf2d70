/*
 * Fetches a score page address for one student and exam from the server and shows it in an
 * embedded WebView. initPresenter reads both ids from the launching Intent. initData sets up the
 * WebView and then sends the request. handleResponseError parses the reply, loads its url and adds
 * a JavaScript bridge named back. finishPage walks the page history before closing the activity,
 * while the bridge closes it at once.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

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

public class ScoreWebViewActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.web)
    LollipopFixedWebView mWebView;

    /**
     * Both ids come from Intent extras in initPresenter, and loadScore sends whatever they hold,
     * so the extras must be read before initData runs.
     */
    private String studentId;
    private String examId;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Needs API 21 because setMixedContentMode only exists from Lollipop on, and JavaScript must
     * stay enabled for the page to reach the back bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.getSettings().setSavePassword(false);

        // 设置缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };

        mWebView.setWebChromeClient(webChromeClient);
        // The loading indicator is shown when a page starts and hidden when it finishes or a
        // request fails, so a failed load does not leave it on screen.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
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

            // Returning true in both branches keeps every navigation inside this WebView, and only
            // tel: links leave it, as a dialer Intent.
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
     * STUDENT_SCORE is the only request this activity sends, so every reply reaching
     * handleResponseError is read as the score page.
     */
    private void loadScore() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("stu_id", studentId);
        presenter.loadRemoteData("api/app/examnew/index", params, "STUDENT_SCORE", "正在加载");
    }

    /**
     * The data string is parsed as a MicroWebBean and its url is loaded. The bridge is then
     * registered under the name back, so the page can call back.backToHome().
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
     * backToHome closes the activity directly, skipping the history steps that finishPage takes.
     */
    public class BackToHome {
        @JavascriptInterface
        public void backToHome() {
            finish();
        }
    }

    /**
     * initWebView runs before loadScore so the clients and settings are in place before any url is
     * loaded.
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
        return R.layout.activity_web;
    }

    /**
     * Each call steps back one page while history exists, and the activity only finishes from the
     * first page.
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
