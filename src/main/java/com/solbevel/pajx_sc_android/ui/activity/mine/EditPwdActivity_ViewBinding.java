/*
 * Connects EditPwdActivity's annotated fields and click method to its layout. The constructor
 * looks up each id in the source view and stores the views in the activity's fields. It also gives
 * the four tappable views a debouncing listener that forwards to onViewClicked. unbind reverses
 * all of this once, nulling the fields and removing the listeners.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class EditPwdActivity_ViewBinding implements Unbinder {
  private EditPwdActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners even after the
   * activity's fields are cleared.
   */
  private View viewNext;

  private View viewService;

  private View viewHidePwd;

  private View viewSendCode;

  @UiThread
  public EditPwdActivity_ViewBinding(EditPwdActivity target) {
    // Without an explicit source view, the lookups run over the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPwdActivity_ViewBinding(final EditPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_pwd_phone, "field 'etPhone'", EditText.class);
    target.etIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'etIdentifyCode'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    // DebouncingOnClickListener ignores clicks that arrive while one is still being handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_pwd, "field 'ivHidePwd' and method 'onViewClicked'");
    target.ivHidePwd = Utils.castView(view, R.id.iv_hide_pwd, "field 'ivHidePwd'", ImageView.class);
    viewHidePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_next and tv_service get only a listener and no field.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPwdActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etIdentifyCode = null;
    target.etNewPwd = null;
    target.tvSendCode = null;
    target.ivHidePwd = null;

    // Removing the listeners drops their references to the activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewHidePwd.setOnClickListener(null);
    viewHidePwd = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
