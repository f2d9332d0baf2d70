/*
 * Runs SMS-code login for a phone number. The send-code click validates an 11-digit number, starts
 * a 60-second resend countdown and requests a code under GET_VERIFY. The login click sends the
 * number and code under VERIFY_LOGIN. Replies return through handleResponseError, which on
 * VERIFY_LOGIN stores IS_LOGIN as false and moves on to RoleListActivity. initData prefills the
 * phone field from the stored ACCOUNT value.
 */
package com.solbevel.pajx_sc_android.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.RoleListActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;

/**
 * 验证码登录
 */
public class VerifyLoginActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    /**
     * Send-code validates more strictly than login: here the number must be exactly 11 digits,
     * while submitLogin only rejects an empty one.
     */
    @OnClick({R.id.btn_login, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.tv_send_code:
                String phone = etPhone.getText().toString().trim();
                if (!TextUtils.isDigitsOnly(phone) || phone.length() != 11) {
                    UIUtil.showToast("请输入正确的手机号码");
                    return;
                }
                // Cancelling first keeps a single timer driving the label when send-code is tapped
                // again.
                if (timeCount != null)
                    timeCount.cancel();
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
                // A true result from checkRequiredParams skips the request after the countdown has
                // already started.
                if (checkRequiredParams(phone))return;
                LinkedHashMap<String ,String> map = new LinkedHashMap<>();
                map.put("account",phone);
                presenter.loadRemoteData("api/login/sms",map,"GET_VERIFY","正在加载");
                break;
        }
    }
    private void submitLogin(){
             String phone = etPhone.getText().toString().trim();
             String verifyCode = etVerifyCode.getText().toString().trim();
        // Forcing the keyboard open and then hiding it with the code field's window token leaves
        // the keyboard closed before any toast or request.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(etVerifyCode, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
        if (TextUtils.isEmpty(phone)) {
            UIUtil.showToast("手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            UIUtil.showToast("验证码不能为空");
            return;
        }
        // checkRequiredParams gets the final say after the emptiness checks; a true result aborts.
        if (checkRequiredParams(phone,verifyCode))return;

        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
        map.put("account",phone);
        map.put("sms_code",verifyCode);
        presenter.loadRemoteData("api/login/twovali",map,"VERIFY_LOGIN","正在登录");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_login;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String response, int id, String tag) {
        UIUtil.showToast(response);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }



    /**
     * Both handled tags show msg. VERIFY_LOGIN also writes IS_LOGIN as false, opens
     * RoleListActivity and closes this screen. Other tags are ignored.
     */
    @Override
    public void handleResponseError(String o, String msg, int code, String tag) {
        super.handleResponseError(o, msg, code, tag);
        switch (tag){
            case "VERIFY_LOGIN":
                UIUtil.showToast(msg);
                SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", false);
                startActivity(new Intent(this,RoleListActivity.class));
                finish();
                break;
            case "GET_VERIFY":
                UIUtil.showToast(msg);
                break;
        }
    }
    @Override
    protected void initData() {
        setTitleText("登录验证");
       // The phone field starts with the stored ACCOUNT value.
       String account = SharePreferencesUtil.getInstance().getString("ACCOUNT");
        etPhone.setText(account);
    }

    private TimeCount timeCount;

    /**
     * The same countdown as registration: 60 seconds in total with one-second ticks, the label
     * disabled while ticking and re-enabled with resend text at the end.
     */
    private class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvSendCode.setText("重新发送");
            tvSendCode.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvSendCode.setClickable(false);
            // For example, 45,800 ms remaining truncates to 45 seconds.
            tvSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }
    }
}
