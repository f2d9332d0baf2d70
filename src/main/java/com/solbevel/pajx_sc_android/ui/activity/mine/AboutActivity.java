/*
 * Runs the about screen. It shows the installed version name and a red marker when a stored
 * version number is higher than the installed version code. Its rows open web pages, dial the
 * service line, open feedback, or ask the server for the latest version. The version check sends
 * the installed version code to the presenter under the tag APP_UPDATE. The reply arrives in
 * handleResponseError, which parses it into an AppBean, compares version numbers, and either shows
 * the update dialog or a toast.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.AppBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.solbevel.pajx_sc_android.utils.UpdateUtil;

import java.util.LinkedHashMap;

/**
 * The presenter is created through createPresenter, and the two bound fields are filled by
 * AboutActivity_ViewBinding.
 */
public class AboutActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.view_red)
    View viewRed;

    /**
     * One handler serves five clickable views and picks the action by view id; any id not listed
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.ll_update, R.id.ll_feed_back, R.id.llAbout, R.id.tv_service_phone, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAbout:
                //公司介绍
                openWebPage("关于我们", "about.html");
                break;
            case R.id.tv_user_agreement:
                //用户服务协议及隐私政策
                openWebPage("用户服务协议及隐私政策", "agreement_sc.html");
                break;
            case R.id.tv_service_phone:
                //打电话
                CommonUtil.callPhone(activityContext,"4000000000");
                break;
            case R.id.ll_update:
                //版本更新
                int versionCode = CommonUtil.getVersionCode(activityContext);
                LinkedHashMap<String, String> param = new LinkedHashMap<>();
                param.put("version", String.valueOf(versionCode));
                presenter.loadRemoteData("api/sys/app/version", param, "APP_UPDATE", "正在加载");
                break;
            case R.id.ll_feed_back:
                //意见反馈
                startActivity(new Intent(activityContext, FeedBackActivity.class));
                break;
        }
    }

    /**
     * Appends the page name to a fixed server base path and passes it to the six-argument overload
     * with the four extra arguments left empty.
     */
    private void openWebPage(String title, String url) {
        openWebPage(title, "http://app.school-service.example/app_api_v4/index.php/Public/" + url, "", "", "", "");
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        setTitleText("关于");
        //当前版本
        tvVersion.setText(CommonUtil.getVersionName(activityContext));
        // If the stored "VERSION" value is above the installed code, for example stored 15 against
        // installed 14, the red marker is shown; otherwise its visibility is left as the layout
        // sets it.
        int spVERSION = SharePreferencesUtil.getInstance().getInt("VERSION");
        if (spVERSION > CommonUtil.getVersionCode(activityContext))
            viewRed.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleResponseError(String data, String info, int status, String tag) {
        // The base handling runs first, then the payload is read as an AppBean.
        super.handleResponseError(data, info, status, tag);
        AppBean appBean = new Gson().fromJson(data, AppBean.class);
        String version = appBean.getVersion();
        // An empty or missing version string means nothing is shown at all, neither dialog nor
        // toast.
        if (!TextUtils.isEmpty(version)) {
            // A version that is not numeric is ignored.
            Integer appVersion = CommonUtil.getVersionCode(version);
            if (appVersion == null) {
                return;
            }
            int versionCode = CommonUtil.getVersionCode(activityContext);
            // The comparison is strict: a server version of 15 against installed 14 opens the
            // update dialog, while 14 against 14 counts as already current and shows the toast.
            if (appVersion > versionCode) {
                UpdateUtil.getInstance().showUpdateDialog(this, appBean, this.getPackageManager());
            } else {
                UIUtil.showToast("当前为最新版本");
            }
        }
    }
}
