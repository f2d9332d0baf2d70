/*
 * Base for the app's fragments. onCreateView either puts the subclass layout inside the shared
 * title-bar shell or inflates it bare, then binds views with ButterKnife. onViewCreated runs
 * initPresenter and marks data as pending. initData then runs once per created view, either at
 * once or, for lazy pages, when setUserVisibleHint reports the page shown. The IBaseView callbacks
 * drive the loading dialog, error toasts and the status-300 redirect to login. Role checks and
 * launching pages delegate to static helpers on BaseActivity. onDestroyView tears the view side
 * down so a rebuilt view starts fresh.
 */
package com.solbevel.pajx_sc_android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.ui.view.dialog.LoadingDialog;
import com.solbevel.pajx_sc_android.ui.view.statelayout.StateLayoutHelper;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import okhttp3.ResponseBody;

/**
 * Fragment基类：与BaseActivity相同的标题栏、加载框、状态布局与角色判断
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Set in onAttach. The cast requires the host context to be an Activity and throws
     * ClassCastException otherwise.
     */
    protected Activity hostContext;

    /**
     * Created on first use in showMessage and reused for every later message.
     */
    protected LoadingDialog loadingDialog;

    protected StateLayoutHelper stateLayoutHelper;

    /**
     * tvBaseTitle and llBaseRight are set only when the title-bar shell is inflated, and stay null
     * on header-less pages.
     */
    private TextView tvBaseTitle;
    private LinearLayout llBaseRight;
    private Unbinder unbinder;
    /**
     * initData has not run yet for the current view; with lazy loading it waits for the page to
     * show.
     */
    private boolean dataPending;
    /**
     * Bundle from the last onViewCreated, kept so that a deferred initData still receives it.
     */
    private Bundle savedState;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        // The title bar needs both hooks to agree: hasHeader true and isNoToolbarPage false.
        // Either one alone removes it.
        if (hasHeader() && !isNoToolbarPage()) {
            rootView = inflater.inflate(R.layout.activity_base, container, false);
            FrameLayout content = rootView.findViewById(R.id.fl_base_content);
            inflater.inflate(getLayoutId(), content, true);
            tvBaseTitle = rootView.findViewById(R.id.tv_base_title);
            llBaseRight = rootView.findViewById(R.id.ll_base_right);
            View back = rootView.findViewById(R.id.iv_base_back);
            if (hasBackButton()) {
                back.setOnClickListener(v -> goBack());
            } else {
                back.setVisibility(View.GONE);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding runs on the outer root so that fields in both the shell and the subclass layout
        // resolve. The Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        savedState = savedInstanceState;
        // Re-armed on every new view, so a view rebuilt after onDestroyView runs initData again.
        dataPending = true;
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists. loadIfShown then does nothing, and onViewCreated
        // tries again.
        loadIfShown();
    }

    /**
     * initData：懒加载的页面在第一次显示时，其他页面在视图创建后立即
     */
    private void loadIfShown() {
        // Example, a lazy page in a pager. The hint is false when the view is created, so nothing
        // runs. Swiping to the page sets the hint true and initData runs. Later hint changes find
        // dataPending false and are ignored. The Fragment hint defaults to true, so a lazy page
        // that never receives false loads at once.
        if (dataPending && getView() != null && (!isLazyLoad() || getUserVisibleHint())) {
            // Cleared before initData so that a hint change fired during initData cannot start it
            // a second time.
            dataPending = false;
            initData(getView(), savedState);
        }
    }

    protected abstract int getLayoutId();

    protected void initPresenter() {
    }

    protected void initData(View view, Bundle savedInstanceState) {
    }

    protected boolean hasHeader() {
        return true;
    }

    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 无标题栏的页面：返回true时不显示标题栏
     */
    protected boolean isNoToolbarPage() {
        return false;
    }

    /**
     * 是否懒加载：返回true时initData推迟到页面第一次显示（setUserVisibleHint为true）时
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 页面重置：视图销毁时调用，页面再次创建视图时重新initData
     */
    protected void onPageReset() {
    }

    /**
     * 标题栏返回：默认关闭宿主页面
     */
    protected void goBack() {
        hostContext.finish();
    }

    /**
     * 统计用页面名
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void setTitleText(String title) {
        if (tvBaseTitle != null) {
            tvBaseTitle.setText(title);
        }
    }

    public TextView addTextStub(String text) {
        return BaseActivity.titleText(hostContext, llBaseRight, text);
    }

    public ImageView addImageStub(@DrawableRes int resId) {
        return BaseActivity.titleImage(hostContext, llBaseRight, resId);
    }

    protected void initStateLayout(View target) {
        stateLayoutHelper = new StateLayoutHelper(target);
    }

    /**
     * 状态栏高度，用于沉浸式页面顶部占位
     */
    public int getStatusBarHeight() {
        // Looks up the platform's own dimension by name. An identifier of 0 means it is absent,
        // and the height is reported as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public UserRoleBean getUserRole() {
        return BaseActivity.currentRole();
    }

    public boolean isRoleFlags1To3() {
        return BaseActivity.roleFlagIn("1", "2", "3");
    }

    public boolean isRoleFlag4() {
        return BaseActivity.roleFlagIn("4");
    }

    public boolean isUserType4() {
        return BaseActivity.userType4();
    }

    public boolean checkRequiredParams(String... params) {
        return BaseActivity.anyEmpty(params);
    }

    public void gotoLogin(Context context) {
        BaseActivity.startLogin(context);
    }

    public void openWebPage(String title, String url, String shareUrl, String shareTitle, String shareImg, String shareDesc) {
        BaseActivity.startWeb(hostContext, title, url, shareUrl, shareTitle, shareImg, shareDesc);
    }

    public void launchApp(Context context, String packageName) {
        BaseActivity.openApp(context, packageName);
    }

    @Override
    public void showLoading() {
        showMessage("");
    }

    @Override
    public void showMessage(String message) {
        // Skipped before attach, or while the host is finishing, so no dialog is shown over a
        // closing window.
        if (hostContext == null || hostContext.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(hostContext);
        }
        loadingDialog.setMessage(message).show();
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

    @Override
    public void showApiError(String message, int status, String tag) {
        // Status 300 sends the user to the login page instead of showing the message as a toast.
        if (status == 300) {
            gotoLogin(hostContext);
        } else {
            UIUtil.showToast(message);
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Runs after unbinding, so subclass code here sees the bound view fields already set to
        // null.
        onPageReset();
        super.onDestroyView();
    }
}
