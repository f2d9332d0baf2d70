/*
 * Links the seven view fields of SchoolConsumeActivity to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * The two-argument constructor searches any given root. A second unbind call throws instead of
 * clearing twice.
 */
package com.solbevel.pajx_sc_android.ui.activity.consume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class SchoolConsumeActivity_ViewBinding implements Unbinder {
  private SchoolConsumeActivity target;

  @UiThread
  public SchoolConsumeActivity_ViewBinding(SchoolConsumeActivity target) {
    // The decor view is the root of the activity's whole window, so every id in the activity
    // layout is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolConsumeActivity_ViewBinding(SchoolConsumeActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. The quoted name only
    // labels the failure when a view is missing or of another type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.rvConsume = Utils.findRequiredViewAsType(source, R.id.rv_consume, "field 'rvConsume'", RecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolConsumeActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then nulls each field so the activity stops
    // holding the views.
    this.target = null;

    target.tvDate = null;
    target.tvCount = null;
    target.llCenter = null;
    target.rvConsume = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
