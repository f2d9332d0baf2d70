/*
 * Shows a role-specific web page in the com.tencent.smtt WebView rather than the platform one.
 * initPresenter takes user type, student id and school id from getUserRole(). initData configures
 * the view and then requests "api/app/education/index". handleResponseError turns the reply into a
 * MicroWebBean, loads its url and adds a "back" script bridge that can close the activity. Page
 * callbacks toggle the loading indicator, tel: links go to the dialer, and back navigation unwinds
 * the web history first.
 */
package com.solbevel.pajx_sc_android.ui.activity.evaluate;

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
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.home.MicroWebBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.LinkedHashMap;

/**
 * 德育评价列表
 */

public class EvaluateX5WebActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    /**
     * Bound from R.id.web by EvaluateX5WebActivity_ViewBinding as a com.tencent.smtt.sdk.WebView,
     * which is not the android.webkit class used by EvaluateWebActivity.
     */
    @BindView(R.id.web)
    WebView mWebView;
    /**
     * Set in initPresenter from getUserRole(); they remain null when no role exists and are then
     * sent as null.
     */
    private String userType;
    private String studentId;
    private String schoolId;

    /**
     * Configures the view and both clients before any page loads, so the first URL loaded by
     * handleResponseError already uses them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupWebView() {
        //开启js交互
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置webview支持DOM storage
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setMixedContentMode(2);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setCacheMode(2);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        /**
         * WebChromeClient  webView辅助类 此类是辅助webView的处理类，覆写它可以实现拦截处理图片上传，显示进度条等
         */
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        mWebView.setWebChromeClient(chromeClient);
        //设置WebViewClient类
        mWebView.setWebViewClient(new WebViewClient() {
            //加载完成时要做的工作
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the indicator that onPageStarted showed, so every load shows it and then
                // hides it.
                hideLoading();
                super.onPageFinished(view, url);
            }

            //开始加载网页时要做的工作
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed load might not end in onPageFinished, so the indicator is also hidden
                // on error.
                hideLoading();
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Only a URL with the tel: scheme is treated as a dial link. The number follows
                // "tel:" or the last slash, so "tel:12345" and "tel://12345" both dial "tel:12345".
                if (s.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:" + s.substring(Math.max(s.lastIndexOf("/"), 3) + 1));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                } else {
                    // Any non-tel URL is opened in this same view and reported as handled, which
                    // keeps navigation inside this WebView.
                    webView.loadUrl(s);
                    return true;
                }
            }
        });
    }

    /**
     * The request is keyed by "stu_id" when isUserType4() is true and by "scl_id" otherwise;
     * "user_type" is added in both cases, in insertion order.
     */
    private void loadEvaluationData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (isUserType4()) {
            params.put("stu_id", studentId);
        } else {
            params.put("scl_id", schoolId);
        }
        params.put("user_type", userType);
        // The presenter carries the "MORAL_EVALUATE_" tag through to the callback and shows "正在加载"
        // while it waits.
        presenter.loadRemoteData("api/app/education/index", params, "MORAL_EVALUATE_", "正在加载");
    }

    /**
     * 处理回退事件
     */
    @Override
    protected void finishPage() {
        // Back first goes to the previous web page and closes the activity only once the history
        // is exhausted.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected int getLayoutId() {
        // Uses its own layout, activity_x5_web, whose R.id.web view has to be the com.tencent.smtt
        // WebView type expected by the binding.
        return R.layout.activity_x5_web;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        UserRoleBean roleBean = getUserRole();
        // Without a role, none of the three fields is assigned.
        if (roleBean == null) {
            return;
        }
        userType = roleBean.getUser_type();
        studentId = roleBean.getStu_id();
        schoolId = roleBean.getScl_id();
    }

    /**
     * 请求成功的回调
     *
     * @param jsonStr each request result String自己解析json
     */
    @Override
    public void handleResponseError(String jsonStr, String msg, int status, String requestTag) {
        // After the base handling, jsonStr is parsed as a MicroWebBean and its url is loaded.
        super.handleResponseError(jsonStr, msg, status, requestTag);
        Gson gson = new Gson();
        MicroWebBean microWebBean = gson.fromJson(jsonStr, MicroWebBean.class);
        mWebView.loadUrl(microWebBean.getUrl());
        // Registers the bridge under the script name "back"; it is added only after the load has
        // been started.
        mWebView.addJavascriptInterface(new BackToHome(), "back");
    }

    /**
     * Script-callable object: a page calling back.backToHome() ends this activity.
     */
    public class BackToHome {
        @JavascriptInterface
        public void backToHome() {
            finish();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {
        // Setup comes first so that the WebView's clients exist before the request's response can
        // call loadUrl.
        setupWebView();
        loadEvaluationData();
    }
}
