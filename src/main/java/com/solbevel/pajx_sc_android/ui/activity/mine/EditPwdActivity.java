/*
 * Lets the user change a password with a phone number, an SMS code and a new password, and sends
 * the password encrypted. Tapping the send-code view checks the phone, starts a 60-second
 * TimeCount that locks that view, and requests an SMS. Tapping next checks all fields. It then
 * calls submitPassword with an RSA public key cached in preferences, or fetches a key first.
 * handleResponseError routes replies by tag: it caches a fetched key and then submits. phone,
 * smsCode and newPassword are captured on each tap and read later by submitPassword, which may run
 * only after the key request returns.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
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
import com.solbevel.pajx_sc_android.utils.MD5Util;
import com.solbevel.pajx_sc_android.utils.RSAUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class EditPwdActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.et_pwd_phone)
    EditText etPhone;
    @BindView(R.id.et_identify_code)
    EditText etIdentifyCode;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.iv_hide_pwd)
    ImageView ivHidePwd;

    /**
     * Tracks whether etNewPwd shows plain text; the iv_hide_pwd tap flips it.
     */
    private boolean passwordVisible = false;

    private String type="";// 为 "1" 时手机号取自已保存的账号
    private String pageTitle;

    /**
     * Holds the running countdown so that a new send-code tap can cancel it before starting
     * another.
     */
    private TimeCount timer;

    /**
     * Captured from the trimmed inputs on each tap and read by submitPassword, possibly from the
     * key response.
     */
    private String phone;
    private String smsCode;
    private String newPassword;
    /**
     * Set in submitPassword to the first 16 characters of the MD5 of the random key, and passed as
     * the third argument to AESUtil.encrypt.
     */
    private String aesKey;


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The launch extras decide two things: TYPE chooses whether the phone comes from the saved
        // account, and TITLE becomes the page title in initData.
        type = getIntent().getStringExtra("TYPE");
        pageTitle=getIntent().getStringExtra("TITLE");
    }

    @Override
    public void handleResponseError(String code, String msg, int type, String tag) {
        super.handleResponseError(code, msg, type, tag);
        switch (tag) {
            case "GET_PWD_VERIFY":
                UIUtil.showToast(msg);
                break;
            case "SAVE_PWD":
                // Once the password is saved, the login flag is cleared and the user is logged
                // out, so the next session needs the new password.
                SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", false);
                logout();
                break;
            case "GET_RSA_KEY":
                try {
                    JSONObject json = new JSONObject(code);
                    String publicKey = json.getString("public_key");
                    //去除空格、换行等无效字符
                    publicKey = publicKey.replaceAll("\n", "");
                    publicKey = publicKey.replaceAll("\r", "");
                    publicKey = publicKey.replaceAll("\t", "");
                    publicKey = publicKey.replaceAll(" ", "");
                    // Caching the cleaned key lets later submissions skip the key request, because
                    // btn_next checks RSA_KEY first.
                    SharePreferencesUtil.getInstance().putString2("RSA_KEY", publicKey);
                    submitPassword(publicKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 提交密码
     * @param publicKey 公钥
     * @throws Exception 异常
     */
    private void submitPassword(String publicKey) throws Exception {
        // Each submission gets a fresh random hex string as the symmetric key; its MD5 supplies
        // the other AES argument.
        String aesKeyStr = AESUtil.generateRandomHex();

        String md5Key = MD5Util.md5(aesKeyStr);
        if(md5Key != null) {
            // substring(0, 16) keeps the first 16 characters of the MD5 string, so a 32-character
            // digest is cut in half.
            aesKey = md5Key.substring(0, 16);
        }

        //加密密码
        String encryptedPassword = AESUtil.encrypt(newPassword,aesKeyStr,aesKey);

        // The random key's bytes are RSA-encrypted with the server's public key and sent as
        // enaeskey, so the server can recover the key and decrypt the password.
        String encryptKey = RSAUtil.encrypt(RSAUtil.loadPublicKey(publicKey), aesKeyStr.getBytes());
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("account",phone);
        dataMap.put("password",encryptedPassword);
        dataMap.put("sms_code",smsCode);
        dataMap.put("enaeskey",encryptKey);
        presenter.loadRemoteData("api/login/uppwd", dataMap, "SAVE_PWD","正在提交");
    }


    @Override
    protected void initData() {
        setTitleText(pageTitle);
        // With TYPE "1", the phone is the saved ACCOUNT and cannot be edited; otherwise the field
        // starts empty and editable.
        if("1".equals(type)){
            String account = SharePreferencesUtil.getInstance().getString("ACCOUNT");
            etPhone.setText(account);
            etPhone.setEnabled(false);
        }else {
            etPhone.setText("");
            etPhone.setEnabled(true);
        }
        // Starts the new-password field masked, which matches passwordVisible being false.
        etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    @OnClick({R.id.btn_next,R.id.tv_send_code,R.id.iv_hide_pwd, R.id.tv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                CommonUtil.callPhone(activityContext, "4000000000");
                break;
            case R.id.btn_next:
                phone = etPhone.getText().toString().trim();
                smsCode = etIdentifyCode.getText().toString().trim();
                newPassword = etNewPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    UIUtil.showToast("手机号不能为空");
                    return;
                }
                // Accepts exactly 11 digits: "12345678901" passes, while "1234567890" (10 digits)
                // or any value with a dash fails.
                if(!TextUtils.isDigitsOnly(phone) || phone.length()!=11){
                    UIUtil.showToast("手机格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    UIUtil.showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    UIUtil.showToast("密码不能为空");
                    return;
                }
                try {
                    // A key cached by an earlier fetch is used directly; with none, the key is
                    // fetched and submission resumes in handleResponseError under GET_RSA_KEY.
                    String rsaKey = SharePreferencesUtil.getInstance().getString("RSA_KEY");
                    if(!TextUtils.isEmpty(rsaKey)){
                        submitPassword(rsaKey);
                    }else {
                        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
                        presenter.loadRemoteData("api/public/key",dataMap,"GET_RSA_KEY","正在加载");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_send_code:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    UIUtil.showToast("手机号不能为空");
                    return;
                }
                if(!TextUtils.isDigitsOnly(phone) || phone.length()!=11){
                    UIUtil.showToast("手机格式不正确");
                    return;
                }
                // Cancelling first keeps a single countdown driving tvSendCode; otherwise two
                // timers would interleave their tick texts.
                if (timer != null) {
                    timer.cancel();
                }
                // The countdown runs 60,000 ms with a tick every 1,000 ms; it starts before the
                // SMS request, so the view stays locked even if that request fails.
                timer = new TimeCount(60000, 1000);
                timer.start();

                LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
                dataMap.put("account",phone);
                presenter.loadRemoteData("api/login/uppwd/sms", dataMap, "GET_PWD_VERIFY","正在加载");

                break;
            case R.id.iv_hide_pwd:
                if (passwordVisible) {
                    //重置InputType
                    passwordVisible = false;
                    ivHidePwd.setImageResource(R.mipmap.login_hide);
                    etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type moves the cursor, so it is placed back at the end of
                    // the text.
                    etNewPwd.setSelection(etNewPwd.getText().toString().length());
                } else {
                    //重置InputType
                    passwordVisible = true;
                    ivHidePwd.setImageResource(R.mipmap.login_show);
                    etNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etNewPwd.setSelection(etNewPwd.getText().toString().length());
                }

                break;
        }
    }

    //计时器
    private class TimeCount extends CountDownTimer {

        /**
         * l is the total duration and l1 the tick interval, both in milliseconds, passed straight
         * to CountDownTimer.
         */
        private TimeCount(long l, long l1) {
            super(l, l1);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setClickable(false);
            // Integer division floors the seconds: 59,400 ms left shows as 59.
            tvSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the view tappable again so a new code can be requested.
            tvSendCode.setText("重新发送");
            tvSendCode.setClickable(true);
        }
    }
}
