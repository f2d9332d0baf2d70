/*
 * Connects SendNoticeActivity to its layout. The views tv_name, et_content and tv_sms are looked
 * up in the given root and stored in the activity's fields. A tap on tv_sms is routed through a
 * debouncing listener to onViewClicked. unbind nulls those fields, clears the listener, and throws
 * if it is called a second time.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class SendNoticeActivity_ViewBinding implements Unbinder {
  private SendNoticeActivity activity;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View sendSmsView;

  @UiThread
  public SendNoticeActivity_ViewBinding(SendNoticeActivity activity) {
    // By default the activity window's decor view is used as the root, so the lookups search the
    // whole content tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SendNoticeActivity_ViewBinding(final SendNoticeActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Each findRequired lookup throws if the id is absent from the layout, so a layout without
    // tv_sms fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'onViewClicked'");
    activity.tvSms = Utils.castView(view, R.id.tv_sms, "field 'tvSms'", TextView.class);
    sendSmsView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a fast double tap does not flip the
    // SMS flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendNoticeActivity activity = this.activity;
    // A null activity means unbind has already run; the state is cleared only once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tvName = null;
    activity.etContent = null;
    activity.tvSms = null;

    // Removing the listener drops the view's reference back to the activity before the field is
    // cleared.
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
  }
}
