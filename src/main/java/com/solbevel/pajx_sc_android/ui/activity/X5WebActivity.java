/*
 * Shows one web page in the X5 web view, configured from intent extras read in initPresenter
 * before initData runs. initData sets the title and optional share button, configures the view and
 * loads URL only if it is non-empty. The chrome client fills in the title from the page when none
 * was passed, the view client drives the loading indicator and keeps navigation inside the view,
 * and a script bridge lets the page close the activity. The back action walks the web history
 * before closing.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.share.ShareUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用网页（X5内核）：标题TITLE，地址URL；有分享地址SHARE_URL时标题栏显示“分享”
 */
public class X5WebActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView webView;

    private String title;
    private String url;
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private String shareDes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5_web;
    }

    @Override
    protected void finishPage() {
        // Back first steps through pages visited inside the view; only when there is no history
        // left does the activity close.
        if (webView.canGoBack()) webView.goBack();
        else finish();
    }

    @Override
    protected void initPresenter() {
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");
        url = intent.getStringExtra("URL");
        shareUrl = intent.getStringExtra("SHARE_URL");
        shareTitle = intent.getStringExtra("SHARE_TITLE");
        shareImg = intent.getStringExtra("IMG");
        shareDes = intent.getStringExtra("DES");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        setTitleText(title);
        if (!TextUtils.isEmpty(shareUrl)) {
            // The share title falls back to the TITLE extra when SHARE_TITLE is empty; description
            // and image are passed as received, possibly null.
            addTextStub("分享").setOnClickListener(v -> ShareUtil.share(activityContext, shareUrl,
                    TextUtils.isEmpty(shareTitle) ? title : shareTitle, shareDes, shareImg, null));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(0);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 没有传标题时用网页自己的标题
                if (TextUtils.isEmpty(title)) {
                    setTitleText(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed load also hides the loader here, so an error does not leave it showing.
                hideLoading();
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), 3) + 1));
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));
                    return true;
                }
                // Every other link is loaded in this same view and reported as handled, so nothing
                // opens in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        // Exposes BackToHome to page scripts under the name back.
        webView.addJavascriptInterface(new BackToHome(), "back");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 网页中调用back.backToHome()关闭页面
     */
    public class BackToHome {
        @JavascriptInterface
        public void backToHome() {
            finish();
        }
    }
}
