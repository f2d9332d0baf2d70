/*
 * Runs the phone-number and SMS-code login screen through one presenter. Every server call goes
 * through presenter.loadRemoteData with a request id, and the replies come back to
 * handleResponseError or showApiError, which branch on that id. On start, initPresenter opens
 * MainActivity when the stored IS_LOGIN flag is set, and otherwise sends the version check. The
 * version reply may open the update dialog, whose storage-permission result returns through the
 * EasyPermissions callbacks under request code 200. phoneNumber is shared state: it must be read
 * from etPhone before sendVerifyCode runs, and the login reply saves it as ACCOUNT, which initData
 * later puts back into etPhone.
 */
package com.solbevel.pajx_sc_android.ui.activity.login;

import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.AppBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.ui.activity.RoleListActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.EditPwdActivity;
import com.solbevel.pajx_sc_android.ui.view.CodeTimeCount;
import com.solbevel.pajx_sc_android.ui.view.SimpleTextWatcher;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.solbevel.pajx_sc_android.utils.UpdateUtil;

import java.util.LinkedHashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登录页，没有启动页；已登录则直接进入首页，否则检查版本更新
 */
public class LoginActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {
    //电话
    @BindView(R.id.et_phone)
    EditText etPhone;
    //清除电话
    @BindView(R.id.iv_login_clear)
    ImageView ivLoginClear;
    //手机图标所在布局
    @BindView(R.id.ll_login_phone)
    LinearLayout llLoginPhone;
    //密码输入框
    @BindView(R.id.et_pwd)
    EditText etPwd;
    //显示或隐藏输入密码
    @BindView(R.id.iv_login_hide_pwd)
    ImageView ivLoginHidePwd;
    //锁图标所在布局
    @BindView(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;
    //短信验证码输入框
    @BindView(R.id.et_verify_message)
    EditText etVerifyMessage;
    //验证码所在布局
    @BindView(R.id.ll_verify_message)
    LinearLayout llVerifyMessage;
    //发送验证码
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    //密码框是否显示
    private boolean passwordVisible = false;
    //手机号码
    private String phoneNumber;
    //发送验证倒计时
    private CodeTimeCount codeTimer;
    //服务器获取的APP基本信息
    private AppBean appBean;

    /**
     * 检查APP版本号是否需要更新
     */
    private void checkAppVersion() {
        //本地版本号
        String versionName = CommonUtil.getVersionName(activityContext);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("version", versionName);
        // The reply is routed by the id APP_UPDATE and no loading text is passed; showApiError
        // stays silent for this id, so a failed check never reaches the user.
        presenter.loadRemoteData("api/sys/app/version", map, "APP_UPDATE","");

    }

    /**
     * 发送短信验证码
     */
    private void sendVerifyCode() {
        // Relies on phoneNumber having been set by the caller, since it is not read from etPhone
        // here.
        if (TextUtils.isEmpty(phoneNumber)) {
            UIUtil.showToast( "手机号不能为空");
            return;
        } else {
            // Accepts exactly 11 digits: "1380013800" (10 digits) and "138 0013 8000" (inner
            // spaces fail isDigitsOnly) both stop here with a toast.
            if (!TextUtils.isDigitsOnly(phoneNumber) || phoneNumber.length() != 11) {
                UIUtil.showToast( "手机格式不正确");
                return;
            }
        }

        //启动倒计时
        if (codeTimer != null) {
            // Any earlier timer is cancelled before it is replaced, so tapping again restarts the
            // count instead of leaving the old timer running without a reference.
            codeTimer.cancel();
        }
        // 60 * 1000 ms in total with 1000 ms ticks, which is 60 ticks; the timer starts before the
        // request is sent, so it runs even if the request later fails.
        codeTimer = new CodeTimeCount(60 * 1000, 1000, tvSendCode);
        codeTimer.start();

        //发送验证码
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", phoneNumber);
        presenter.loadRemoteData("api/login/logsms", map, "GET_LOGIN_VERIFY_MESSAGE", "正在加载");

    }

    /**
     * 登录操作
     */
    private void login() {
        // Unlike sendVerifyCode, login reads phoneNumber itself; the value stays in the field so
        // the LOGIN reply can store it as ACCOUNT.
        phoneNumber = etPhone.getText().toString().trim();
        String verifyCode = etVerifyMessage.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            UIUtil.showToast( "手机号不能为空");
            return;
        } else {
            if (!TextUtils.isDigitsOnly(phoneNumber) || phoneNumber.length() != 11) {
                UIUtil.showToast( "手机号格式不正确");
                return;
            }
        }

        if (TextUtils.isEmpty(verifyCode)) {
            UIUtil.showToast( "短信验证码不能为空");
            return;
        }

        //开始登录
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", phoneNumber);
        map.put("sms_code", verifyCode);
        // Only account and sms_code are sent, and etPwd is not read; the reply falls to the
        // default branch of handleResponseError.
        presenter.loadRemoteData("api/login/index", map, "LOGIN", "正在登录");
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        //判断是否登陆过
        boolean login = SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false);
        // A stored IS_LOGIN of true opens MainActivity and skips the version check; otherwise the
        // check runs and the login form stays.
        if (login) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            //检查版本更新
            checkAppVersion();
        }

    }

    @Override
    protected void initData() {

        setTitleText("登录");
        //注册按钮
        TextView register = addTextStub("注册");

        //获取上次登录帐号
        String account = SharePreferencesUtil.getInstance().getString("ACCOUNT");
        // Prefills the account saved by the last login reply; the clear button's visibility is
        // then set once by hand, because the watcher is attached afterwards and does not fire for
        // this setText.
        etPhone.setText(account);

        //密码默认隐藏
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        //手机号清除按钮显示与否
        if (etPhone.getText().toString().length() > 0) {
            ivLoginClear.setVisibility(View.VISIBLE);
        }
        etPhone.addTextChangedListener(phoneTextWatcher);

        //登录输入框获取焦点与失去焦点
        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            // Each of the three input rows swaps its container's background, using shape_login_bg
            // while focused and shape_login_grey_bg otherwise.
            if (hasFocus) {
                llLoginPhone.setBackgroundResource(R.drawable.shape_login_bg);
            } else {
                llLoginPhone.setBackgroundResource(R.drawable.shape_login_grey_bg);
            }
        });

        etPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                llLoginPwd.setBackgroundResource(R.drawable.shape_login_bg);
            } else {
                llLoginPwd.setBackgroundResource(R.drawable.shape_login_grey_bg);
            }
        });

        etVerifyMessage.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                llVerifyMessage.setBackgroundResource(R.drawable.shape_login_bg);
            } else {
                llVerifyMessage.setBackgroundResource(R.drawable.shape_login_grey_bg);
            }
        });

        //隐藏注册，跳转
        register.setVisibility(View.GONE);
        // The register entry is hidden with GONE but keeps its click listener, so making it
        // visible again is enough to reach RegisterActivity.
        register.setOnClickListener(view -> startActivity(new Intent(activityContext, RegisterActivity.class)));

    }

    /**
     * 电话号码输入框监听
     */
    private SimpleTextWatcher phoneTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so the clear icon shows for any non-empty text and becomes
            // INVISIBLE, keeping its space, once the field is emptied.
            if (s.length() > 0) {
                ivLoginClear.setVisibility(View.VISIBLE);
            } else {
                ivLoginClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 is handled; on it the APK install is attempted through
        // UpdateUtil, whatever the resultCode is.
        if (requestCode == 10086) {
            UpdateUtil.getInstance().installApk(this, getPackageManager());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 200 is the storage request; appBean must already hold the APP_UPDATE reply, since
        // it is passed on for the download.
        if (requestCode == 200) {
            UpdateUtil.getInstance().checkPermissionAndDownload(this, appBean, getPackageManager());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 200) {
            UIUtil.showToast( "存储权限授权失败");
            // The settings dialog is offered only when at least one permission was permanently
            // denied; a plain denial ends with the toast.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("获取存储权限，更新APP，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }

    }

    @Override
    public void showApiError(String msg, int code, String requestId) {
        // Failures of the version check are dropped without a toast, and every other request shows
        // the server message.
        if (!requestId.equals("APP_UPDATE")) {
            UIUtil.showToast(msg);
        }
    }

    //控件点击事件
    @OnClick({R.id.iv_login_clear, R.id.iv_login_hide_pwd,
            R.id.tv_send_code, R.id.btn_login, R.id.tv_login_forget_pwd, R.id.tv_service})
    public void onViewClicked(View view) {
        // Each case matches one id bound to this method in LoginActivity_ViewBinding; an id added
        // to the annotation also needs a case here.
        switch (view.getId()) {
            case R.id.iv_login_clear:
                //清除手机号
                etPhone.setText("");
                break;
            case R.id.tv_send_code:
                //发送短信验证码
                phoneNumber = etPhone.getText().toString().trim();
                // phoneNumber is refreshed from etPhone just above because sendVerifyCode does not
                // read the field.
                sendVerifyCode();
                break;
            case R.id.btn_login:
                //登录
                login();
                break;
            case R.id.tv_login_forget_pwd:
                //跳转修改密码界面
                Intent intent = new Intent(activityContext, EditPwdActivity.class);
                // TYPE "0" with this title marks the forgotten-password entry; the login reply
                // uses TYPE "1" for the change-password entry.
                intent.putExtra("TYPE", "0");
                intent.putExtra("TITLE", "忘记密码");
                startActivity(intent);
                break;
            case R.id.iv_login_hide_pwd:
                //隐藏或显示登录密码
                if (passwordVisible) {
                    passwordVisible = false;
                    ivLoginHidePwd.setImageResource(R.mipmap.login_hide);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //光标移到末尾
                    etPwd.setSelection(etPwd.getText().toString().length());
                } else {
                    passwordVisible = true;
                    ivLoginHidePwd.setImageResource(R.mipmap.login_show);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //光标移到末尾
                    etPwd.setSelection(etPwd.getText().toString().length());
                }
                break;
            case R.id.tv_service:
                //拨打客服电话
                CommonUtil.callPhone(activityContext, "4000000000");
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResponseError(String data, String msg, int code, String requestId) {
        // Server replies arrive here keyed by request id; any id other than APP_UPDATE and
        // GET_LOGIN_VERIFY_MESSAGE, which in this class means LOGIN, takes the default branch.
        switch (requestId) {
            case "APP_UPDATE":
                // appBean is kept in the field so the later permission callback can start the
                // download with it.
                appBean = new Gson().fromJson(data, AppBean.class);
                String versionServe = appBean.getVersion();
                if (!TextUtils.isEmpty(versionServe)) {
                    // The server's version, e.g. "1.2.3" as 123, is compared with the local version
                    // code. A version that is not numeric is ignored.
                    Integer version = CommonUtil.getVersionCode(versionServe);
                    if (version == null) {
                        break;
                    }
                    // The server version is stored before the comparison, so it is saved even when
                    // no update is needed.
                    SharePreferencesUtil.getInstance().putInt2("VERSION", version);
                    //需要更新
                    if (version > CommonUtil.getVersionCode(activityContext)) {
                        // Only a strictly higher server code opens the dialog: 124 against a local
                        // 123 does, and 123 against 123 does not.
                        UpdateUtil.getInstance().showUpdateDialog(this, appBean, getPackageManager());
                    }
                }
                break;
            case "GET_LOGIN_VERIFY_MESSAGE":
                // For the SMS request only the server message is shown, because the countdown was
                // already started when the request was sent.
                UIUtil.showToast(msg);
                break;
            default:
                //保存账号和角色列表
                SharePreferencesUtil.getInstance().putString2("ACCOUNT", phoneNumber);
                // Account and role list are saved before code is checked, so all three branches
                // below see them.
                SharePreferencesUtil.getInstance().putString2("USER_ROLE_LIST", data);
                // 200 goes to role selection, 901 goes to VerifyLoginActivity, and any other code
                // goes to the change-password screen.
                if (code == 200) {
                    //进入选择角色界面
                    startActivity(new Intent(this, RoleListActivity.class));
                } else if (code == 901) {
                    //跳转去验证用户手机号码
                    startActivity(new Intent(this, VerifyLoginActivity.class));
                } else {
                    //其他情况跳转去修改密码界面
                    Intent intent = new Intent(activityContext, EditPwdActivity.class);
                    intent.putExtra("TYPE", "1");
                    intent.putExtra("TITLE", "修改密码");
                    startActivity(intent);
                }
                break;
        }
    }
}
