package com.solbevel.pajx_sc_android.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.X5WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.LoadingDialog;
import com.solbevel.pajx_sc_android.ui.view.statelayout.StateLayoutHelper;
import com.solbevel.pajx_sc_android.utils.ActivityManagerUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import okhttp3.ResponseBody;

/**
 * Activity基类：标题栏、加载框、状态布局与当前角色
 * 子类提供布局（getLayoutId），在initPresenter中读取参数，在initData中初始化界面
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    protected AppCompatActivity activityContext;

    protected LoadingDialog loadingDialog;

    /**
     * Set by initStateLayout; null until a subclass asks for one.
     */
    protected StateLayoutHelper stateLayoutHelper;

    private TextView tvBaseTitle;
    private LinearLayout llBaseRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        ActivityManagerUtil.getInstance().addActivity(this);
        if (hasHeader() && !isNoToolbarPage()) {
            setContentView(R.layout.activity_base);
            FrameLayout content = findViewById(R.id.fl_base_content);
            LayoutInflater.from(this).inflate(getLayoutId(), content, true);
            initTitleBar();
        } else {
            setContentView(getLayoutId());
        }
        // Not unbound in onDestroy: screens call super.onDestroy() first and then use their bound
        // views (a map, a player); the views go with the activity.
        ButterKnife.bind(this);
        initBundle(savedInstanceState);
        initPresenter();
        initData();
    }

    private void initTitleBar() {
        tvBaseTitle = findViewById(R.id.tv_base_title);
        llBaseRight = findViewById(R.id.ll_base_right);
        View back = findViewById(R.id.iv_base_back);
        if (hasBackButton()) {
            back.setOnClickListener(v -> finishPage());
        } else {
            back.setVisibility(View.GONE);
        }
        if (hideToolbarLine()) {
            findViewById(R.id.view_base_line).setVisibility(View.GONE);
        }
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 读取Intent参数等，在initData之前调用
     */
    protected void initPresenter() {
    }

    /**
     * 初始化界面与数据
     */
    protected void initData() {
    }

    /**
     * Receives the saved state after the views are bound, for views such as a map that need it.
     */
    protected void initBundle(Bundle savedInstanceState) {
    }

    /**
     * 是否显示标题栏
     */
    protected boolean hasHeader() {
        return true;
    }

    /**
     * 无标题栏的页面：返回true时不显示标题栏
     */
    protected boolean isNoToolbarPage() {
        return false;
    }

    /**
     * 是否可侧滑返回；本程序没有侧滑返回，无处读取
     */
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * 同isSwipeEnabled：是否可侧滑返回，无处读取
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * 标题栏是否显示返回按钮
     */
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 是否隐藏标题栏底部分割线
     */
    protected boolean hideToolbarLine() {
        return false;
    }

    public void setTitleText(String title) {
        if (tvBaseTitle != null) {
            tvBaseTitle.setText(title);
        }
    }

    /**
     * 在标题栏右侧添加文字按钮
     */
    public TextView addTextStub(String text) {
        return titleText(this, llBaseRight, text);
    }

    /**
     * 在标题栏右侧添加图片按钮
     */
    public ImageView addImageStub(@DrawableRes int resId) {
        return titleImage(this, llBaseRight, resId);
    }

    static TextView titleText(Context context, ViewGroup bar, String text) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_title_text, bar, false);
        textView.setText(text);
        addToTitleBar(bar, textView);
        return textView;
    }

    static ImageView titleImage(Context context, ViewGroup bar, int resId) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_title_image, bar, false);
        imageView.setImageResource(resId);
        addToTitleBar(bar, imageView);
        return imageView;
    }

    private static void addToTitleBar(ViewGroup bar, View view) {
        // Pages without a title bar still get a working view, it just is not shown.
        if (bar != null) {
            bar.addView(view);
        }
    }

    /**
     * 返回：标题栏返回按钮与系统返回键都调用，子类可改为返回上一级
     */
    protected void finishPage() {
        finishWithResult();
    }

    /**
     * 关闭页面；需要带回结果的子类先setResult再调用super
     */
    protected void finishWithResult() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    /**
     * 重置页面数据：列表从第一页重新加载时调用（BaseRecyclerViewActivity.onRefresh）
     */
    public void resetData() {
    }

    /**
     * 在target所在位置显示空/错误状态
     */
    protected void initStateLayout(View target) {
        stateLayoutHelper = new StateLayoutHelper(target);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 当前选择的角色，未选择或解析失败时为null
     */
    public UserRoleBean getUserRole() {
        return currentRole();
    }

    static UserRoleBean currentRole() {
        String role = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
        if (TextUtils.isEmpty(role)) {
            return null;
        }
        try {
            return new Gson().fromJson(role, UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static boolean roleFlagIn(String... flags) {
        UserRoleBean role = currentRole();
        if (role == null) {
            return false;
        }
        for (String flag : flags) {
            if (flag.equals(role.getRole_flag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 学校管理员（角色1-3）
     */
    public boolean isRoleFlags1To3() {
        return roleFlagIn("1", "2", "3");
    }

    /**
     * 班主任
     */
    public boolean isRoleFlag4() {
        return roleFlagIn("4");
    }

    /**
     * 任课老师
     */
    public boolean isRoleFlag5() {
        return roleFlagIn("5");
    }

    public boolean isRoleFlag4Or5() {
        return roleFlagIn("4", "5");
    }

    /**
     * 家长（用户类型4）
     */
    public boolean isUserType4() {
        return userType4();
    }

    static boolean userType4() {
        UserRoleBean role = currentRole();
        return role != null && "4".equals(role.getUser_type());
    }

    /**
     * 班主任可发起、审批并查看全部请假
     */
    public boolean hasFullLeaveAccess() {
        return isRoleFlag4();
    }

    /**
     * 管理员同样可发起、审批并查看全部请假
     */
    public boolean hasAlternateLeaveAccess() {
        return isRoleFlags1To3();
    }

    /**
     * 家长只能发起并查看自己的请假
     */
    public boolean isApplicantOnly() {
        return isUserType4();
    }

    /**
     * 检查必填参数，任一为空时返回true（调用处据此不再请求）
     */
    public boolean checkRequiredParams(String... params) {
        return anyEmpty(params);
    }

    static boolean anyEmpty(String... params) {
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除登录状态并回到登录页
     */
    public void gotoLogin(Context context) {
        startLogin(context);
    }

    static void startLogin(Context context) {
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", false);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 退出登录：清空页面栈并回到登录页
     */
    public void logout() {
        gotoLogin(activityContext);
    }

    /**
     * 打开网页，内核由设置中的X5开关决定
     */
    public void openWebPage(String title, String url, String shareUrl, String shareTitle, String shareImg, String shareDesc) {
        startWeb(this, title, url, shareUrl, shareTitle, shareImg, shareDesc);
    }

    static void startWeb(Context context, String title, String url, String shareUrl, String shareTitle, String shareImg, String shareDesc) {
        boolean x5 = SharePreferencesUtil.getInstance().getBoolean("X5", false);
        Intent intent = new Intent(context, x5 ? X5WebActivity.class : WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        intent.putExtra("SHARE_URL", shareUrl);
        intent.putExtra("SHARE_TITLE", shareTitle);
        intent.putExtra("IMG", shareImg);
        intent.putExtra("DES", shareDesc);
        context.startActivity(intent);
    }

    /**
     * 启动其他应用，未安装时提示
     */
    public void launchApp(Context context, String packageName) {
        openApp(context, packageName);
    }

    static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            UIUtil.showToast("未安装该应用");
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UIUtil.showToast("未安装该应用");
        }
    }

    @Override
    public void showLoading() {
        showMessage("");
    }

    @Override
    public void showMessage(String message) {
        // A request started from a worker thread (StudentPhotoActivity's uploads) shows it on the
        // UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> showMessage(message));
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing()) {
            loadingDialog.setMessage(message).show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showData(ResponseBody data) {
    }

    @Override
    public void showException(Throwable e) {
        UIUtil.showToast("连接失败，请检查网络");
    }

    @Override
    public void handleResponseError(String data, String message, int status, String tag) {
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * 300：登录已失效，回到登录页；其他错误提示服务器信息
     */
    @Override
    public void showApiError(String message, int status, String tag) {
        if (status == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        ActivityManagerUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
