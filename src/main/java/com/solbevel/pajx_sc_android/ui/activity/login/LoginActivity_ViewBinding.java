/*
 * Connects LoginActivity to its layout. The constructor looks up each view by id under a root
 * view, stores nine of them in the activity's fields, and gives six clickable views a listener
 * that forwards to onViewClicked. Lookups use Butterknife's required-view helpers, so a missing id
 * or wrong view type fails at bind time with the quoted field description. unbind must be called
 * once on the same object; it clears the fields, detaches the six listeners and leaves the binding
 * unusable.
 */
package com.solbevel.pajx_sc_android.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * The six clicked views are kept only so unbind can remove their listeners; three of them have
     * no matching activity field.
     */
    private View viewLogin;
    private View viewLoginHidePwd;
    private View viewService;
    private View viewForgetPwd;
    private View viewSendCode;
    private View viewLoginClear;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binding from the window's decor view puts every id in the activity's content within
        // reach of the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // view is reused for each clickable id: the raw lookup is kept for the listener, then cast
        // for the activity field when there is one.
        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_login_clear, "field 'ivLoginClear' and method 'onViewClicked'");
        target.ivLoginClear = Utils.castView(view, R.id.iv_login_clear, "field 'ivLoginClear'", ImageView.class);
        viewLoginClear = view;
        // Butterknife's DebouncingOnClickListener ignores a click that arrives before the previous
        // one has been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llLoginPhone = Utils.findRequiredViewAsType(source, R.id.ll_login_phone, "field 'llLoginPhone'", LinearLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_login_hide_pwd, "field 'ivLoginHidePwd' and method 'onViewClicked'");
        target.ivLoginHidePwd = Utils.castView(view, R.id.iv_login_hide_pwd, "field 'ivLoginHidePwd'", ImageView.class);
        viewLoginHidePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'llLoginPwd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        viewSendCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etVerifyMessage = Utils.findRequiredViewAsType(source, R.id.et_verify_message, "field 'etVerifyMessage'", EditText.class);
        target.llVerifyMessage = Utils.findRequiredViewAsType(source, R.id.ll_verify_message, "field 'llVerifyMessage'", LinearLayout.class);
        // btn_login, tv_login_forget_pwd and tv_service are bound for clicks only; they need no
        // field because onViewClicked tells them apart by id.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onViewClicked'");
        viewForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A null target marks a binding that is already cleared, so a second unbind throws instead
        // of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.ivLoginClear = null;
        target.llLoginPhone = null;
        target.etPwd = null;
        target.ivLoginHidePwd = null;
        target.llLoginPwd = null;
        target.tvSendCode = null;
        target.etVerifyMessage = null;
        target.llVerifyMessage = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity after unbind.
        viewLoginClear.setOnClickListener(null);
        viewLoginClear = null;
        viewLoginHidePwd.setOnClickListener(null);
        viewLoginHidePwd = null;
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
        viewService.setOnClickListener(null);
        viewService = null;
    }
}
