/*
 * Drives phone-number registration: the screen collects a phone number, password and SMS code,
 * asks for a verification code with a 60-second resend countdown, and submits registration with
 * the password AES-encrypted under a fresh random value that is itself RSA-encrypted with a server
 * public key. Clicks enter through onViewClicked, and requests go to the presenter with a tag.
 * Replies come back to handleResponseError, which dispatches on that tag. The public key is cached
 * in shared preferences under RSA_KEY, so it is fetched only when absent, and the fetch reply then
 * continues into submitRegister.
 */
package com.solbevel.pajx_sc_android.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.AESUtil;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.MD5Util;
import com.solbevel.pajx_sc_android.utils.RSAUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.security.PublicKey;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.iv_hide_pwd)
    ImageView ivHidePwd;
    /**
     * Captured from the inputs when the next button is clicked and read by submitRegister, which
     * may run later, after the public key reply arrives; the send-code click also overwrites
     * phone.
     */
    private String phone;
    private String password;
    private String smsCode;
    /**
     * Holds the first 16 characters of the MD5 of the random AES value; if md5 returns null it
     * keeps its previous value, which is null on the first submission.
     */
    private String aes_key;
    /**
     * Tracks whether the password is shown as plain text; it starts hidden and flips on each
     * eye-icon click.
     */
    private boolean passwordVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        setTitleText("注册");
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @OnClick({R.id.tv_send_code, R.id.btn_next, R.id.tv_service, R.id.tv_reg_agreement, R.id.iv_hide_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hide_pwd:
                // Changing the input type can move the cursor, so each branch puts it back at the
                // end of the text.
                if(passwordVisible){
                    passwordVisible = false;
                    ivHidePwd.setImageResource(R.mipmap.login_hide);
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPwd.setSelection(mEtPwd.getText().toString().length());
                }else {
                    passwordVisible = true;
                    ivHidePwd.setImageResource(R.mipmap.login_show);
                    // TYPE_TEXT_VARIATION_PASSWORD is 0x80 and
                    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD is 0x90, so the OR yields 0x90 and the
                    // field shows its text.
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPwd.setSelection(mEtPwd.getText().toString().length());
                }
                break;
            case R.id.tv_send_code:
                phone = mEtPhone.getText().toString().trim();
                // An empty string passes isDigitsOnly but fails the length test, so only exactly
                // 11 digits get through; for example 12345678901 passes and 1234567890 does not.
                if (TextUtils.isDigitsOnly(phone) && phone.length() == 11) {
                    // Any running countdown is cancelled before a new 60-second one starts, so
                    // only one timer updates the send-code label.
                    if (timeCount != null)
                        timeCount.cancel();
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                    // The countdown is already running when checkRequiredParams is consulted; a
                    // true result skips the request.
                    if (checkRequiredParams(phone))return;
                    LinkedHashMap<String ,String> map = new LinkedHashMap<>();
                    map.put("account",phone);
                    presenter.loadRemoteData("api/reg/sms",map,"GET_REG_VERIFY","正在加载");
                } else
                    UIUtil.showToast("请输入正确的手机号码");
                break;
            case R.id.btn_next:
                // Checks run in the order agreement, phone, password, code, and the first failure
                // shows its toast and stops.
                if (!mCbCheck.isChecked()) {
                    UIUtil.showToast("请仔细阅读用户协议及隐私政策并勾选");
                    return;
                }
                phone = mEtPhone.getText().toString().trim();
                password = mEtPwd.getText().toString().trim();
                smsCode = mEtCode.getText().toString().trim();
                if (!TextUtils.isDigitsOnly(phone) || phone.length() != 11) {
                    UIUtil.showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    UIUtil.showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    UIUtil.showToast("请输入验证码");
                    return;
                }
                // With a cached key the registration is sent at once; otherwise the key is
                // requested under GET_RSA_KEY, and handleResponseError submits once it arrives.
                // Exceptions from either path are only printed.
                try {
                    String rsaKey = SharePreferencesUtil.getInstance().getString("RSA_KEY");
                    if(!TextUtils.isEmpty(rsaKey)){
                        submitRegister(rsaKey);
                    }else {
                        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
                        presenter.loadRemoteData("api/public/key",map,"GET_RSA_KEY","正在加载");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_service:
                // Dials a fixed service number through CommonUtil.
                CommonUtil.callPhone(activityContext, "4000000000");
                break;
            case R.id.tv_reg_agreement:
                // Opens the agreement page through openWebPage, with the remaining four arguments
                // empty.
                openWebPage("用户服务协议及隐私政策", "http://app.example/app_api_v4/index.php/Public/agreement_sc.html", "", "", "", "");
                break;
        }
    }

    /**
     * API errors only show the server text as a toast.
     */
    @Override
    public void showApiError(String response, int id, String tag) {
        UIUtil.showToast(response);
    }

    /**
     * When the body o is empty only msg is shown. Otherwise the tag picks the follow-up: REGISTER
     * opens login and closes this screen, GET_REG_VERIFY shows msg, and GET_RSA_KEY stores the key
     * and submits.
     */
    @Override
    public void handleResponseError(String o, String msg, int code, String tag) {
        super.handleResponseError(o, msg, code, tag);
        if (TextUtils.isEmpty(o)) {
            UIUtil.showToast(msg);
            return;
        }
        switch (tag) {
            case "REGISTER":
                startActivity(new Intent(activityContext, LoginActivity.class));
                finish();
                break;
            case "GET_REG_VERIFY":
                UIUtil.showToast(msg);
                break;
            case "GET_RSA_KEY":
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    // Line breaks, carriage returns, tabs and spaces are stripped so the key
                    // reaches storage and loadPublicKey as one unbroken string.
                    String rsaKey = jsonObject.getString("public_key").replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "").replaceAll(" ", "");
                    SharePreferencesUtil.getInstance().putString2("RSA_KEY", rsaKey);
                    try {
                        submitRegister(rsaKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Builds the registration request. A random hex value and its 16-character MD5 prefix are both
     * passed to AESUtil.encrypt to encrypt the password. The random value itself is RSA-encrypted
     * with the public key and sent as enaeskey. Failures in hashing, encryption or key loading
     * propagate to the caller.
     */
    private void submitRegister(String key) throws Exception {
        String aes_key1 = AESUtil.generateRandomHex();
        String md5Key = MD5Util.md5(aes_key1);
        if (md5Key != null) {
            aes_key = md5Key.substring(0, 16);
        }
        String encryptPwd = AESUtil.encrypt(password, aes_key1, aes_key);
        PublicKey publicKey = RSAUtil.loadPublicKey(key);
        String encryptAesKey = RSAUtil.encrypt(publicKey, aes_key1.getBytes());
        LogUtils.log("---->encryptPwd="+encryptPwd);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", phone);
        map.put("password", encryptPwd);
        map.put("sms_code", smsCode);
        map.put("enaeskey", encryptAesKey);
        presenter.loadRemoteData("api/reg/index", map, "REGISTER", "正在提交");
    }

    /**
     * Holds the current resend countdown so that a repeated tap can cancel it.
     */
    private TimeCount timeCount;

    /**
     * Counts down the resend wait: each tick disables the send-code label and shows the whole
     * seconds left, and finishing re-enables the label with resend text.
     */
    private class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTvSendCode.setText("重新发送");
            mTvSendCode.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mTvSendCode.setClickable(false);
            // Integer division truncates, so 59,400 ms left shows as 59 seconds.
            mTvSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }
    }

}
