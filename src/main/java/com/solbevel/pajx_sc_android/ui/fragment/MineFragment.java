/*
 * Profile page of the signed-in user. initData shows a red reminder when a stored version number
 * is above the installed one, and shows or hides the invite row from a stored flag. It then fills
 * the avatar, name and identity line from getUserRole(). Taps on the rows open the matching
 * screens. Logout asks for confirmation and then sends a logout request through the presenter. Any
 * error response reaching this fragment shows a toast saying logout succeeded, asks the user to
 * log in again, and calls gotoLogin.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.RoleListActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.ConsumeRecordActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.EditInfoActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.MessageActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.ServiceActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.SettingActivity;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;

public class MineFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.rl_invite)
    View rlInvite;
    @BindView(R.id.view_red)
    View vwRedReminder;

    public static MineFragment newInstance(String title) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void handleResponseError(String url, String error, int code, String method) {
        // The url, error, code and method are ignored here beyond the super call. Any error,
        // including a failed logout request, ends with the same toast and the move to the login
        // screen.
        super.handleResponseError(url, error, code, method);
        UIUtil.showToast("退出成功，请重新登录");
        gotoLogin(hostContext);
    }

    @OnClick({R.id.rl_setting, R.id.iv_edit_info, R.id.tv_exit_login, R.id.rl_change_role, R.id.rl_service, R.id.rl_consume_recorder, R.id.rl_invite, R.id.rl_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                startActivity(new Intent(hostContext, MessageActivity.class));
                break;
            case R.id.tv_exit_login:
                CircleCornerDialog exitDialog = new CircleCornerDialog(hostContext);
                exitDialog.setTitle("退出登录");
                exitDialog.setMessage("退出登录后需要您重新登录");
                exitDialog.setConfirmListener(confirm -> {
                    // Sends the logout request with an empty parameter map under the tag
                    // EXIT_LOGIN. It only starts after the user confirms in the dialog, and its
                    // success result is not handled in this class.
                    presenter.loadRemoteData("api/login/logout", new LinkedHashMap<>(), "EXIT_LOGIN", "正在请求");
                });
                exitDialog.show();
                break;
            case R.id.iv_edit_info:
                startActivity(new Intent(hostContext, EditInfoActivity.class));
                break;

            case R.id.rl_change_role:
                // The role list opens only when a MAIN_USER_ROLE string is stored; otherwise the
                // tap does nothing.
                if (SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE") != null) {
                    startActivity(new Intent(hostContext, RoleListActivity.class));
                }
                break;
            case R.id.rl_service:
                startActivity(new Intent(hostContext, ServiceActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(hostContext, SettingActivity.class));
                break;
            case R.id.rl_consume_recorder:
                startActivity(new Intent(hostContext, ConsumeRecordActivity.class));
                break;
            case R.id.rl_invite:
                // The invite row only shows a "stay tuned" toast.
                UIUtil.showToast("敬请期待");
                break;
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // For example, a stored VERSION of 12 against an installed version code of 10 shows the
        // red dot. Equal or lower values leave it as the layout set it, since this code only ever
        // makes it visible.
        if (SharePreferencesUtil.getInstance().getInt("VERSION") > CommonUtil.getVersionCode(hostContext)) {
            vwRedReminder.setVisibility(View.VISIBLE);
        }

        // The invite row is hidden unless MAIN_INVITE is stored as true; a missing key counts as
        // false.
        if (SharePreferencesUtil.getInstance().getBoolean("MAIN_INVITE", false)) {
            rlInvite.setVisibility(View.VISIBLE);
        } else {
            rlInvite.setVisibility(View.GONE);
        }

        updateUserInfo();
    }

    /**
     * Does nothing when getUserRole() returns null. An empty avatar URL falls back to the default
     * image, and an empty user name leaves tvName unchanged. The identity line prefers the role
     * name, then the class display name, then the class name.
     */
    private void updateUserInfo() {
        UserRoleBean user = getUserRole();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                BaseImageUtils.loadUrlWithPlaceholder(hostContext, user.getAvatar(), ivAvatar, R.mipmap.default_avatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.default_avatar);
            }
            if (!TextUtils.isEmpty(user.getUser_name())) {
                tvName.setText(user.getUser_name());
            }
            if (!TextUtils.isEmpty(user.getRole_name())) {
                tvIdentify.setText(user.getRole_name());
            } else {
                String pos = user.getCls_show_name();
                String class_name = user.getCls_name();
                // fall back to the class name when no display name is set
                if (TextUtils.isEmpty(pos)) {
                    pos = class_name;
                }
                // When both class names are empty, the identity text keeps whatever the layout set
                // and the method ends here.
                if (TextUtils.isEmpty(pos)) {
                    return;
                }
                // The 班 suffix is added only when absent. A class name "3" becomes "3班", while
                // "3班" is kept unchanged.
                if (!pos.contains("班")) {
                    pos += "班";
                }
                tvIdentify.setText(pos);
            }
        }
    }

    @Override
    public String getPageName() {
        return "Mine";
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean isNoToolbarPage() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }
}
