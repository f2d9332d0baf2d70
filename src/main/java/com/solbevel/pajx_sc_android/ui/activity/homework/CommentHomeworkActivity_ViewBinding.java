/*
 * Connects CommentHomeworkActivity to its layout: the comment field and counter label are looked
 * up by id, and each of the three rating icons is both stored in a field and given a click
 * listener that forwards to onViewClicked. The clickable views are also kept in this object so
 * unbind can detach their listeners after nulling the activity's fields.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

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

public class CommentHomeworkActivity_ViewBinding implements Unbinder {
  private CommentHomeworkActivity target;

  private View ivBestView;
  private View ivGoodView;
  private View ivBadView;

  @UiThread
  public CommentHomeworkActivity_ViewBinding(CommentHomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentHomeworkActivity_ViewBinding(final CommentHomeworkActivity target, View source) {
    this.target = target;

    View view;
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvKeywordNum = Utils.findRequiredViewAsType(source, R.id.tv_keyword_num, "field 'tvKeywordNum'", TextView.class);
    // The lookup and the cast are split so the same view can serve as both the field value and the
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_best, "field 'ivBest' and method 'onViewClicked'");
    target.ivBest = Utils.castView(view, R.id.iv_best, "field 'ivBest'", ImageView.class);
    // Kept here only so unbind can remove the listener later; the activity's own field is nulled
    // separately.
    ivBestView = view;
    // The debouncing wrapper filters rapid repeated taps before forwarding, so one tap changes the
    // rating once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_good, "field 'ivGood' and method 'onViewClicked'");
    target.ivGood = Utils.castView(view, R.id.iv_good, "field 'ivGood'", ImageView.class);
    ivGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bad, "field 'ivBad' and method 'onViewClicked'");
    target.ivBad = Utils.castView(view, R.id.iv_bad, "field 'ivBad'", ImageView.class);
    ivBadView = view;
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
    CommentHomeworkActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;
    target.tvKeywordNum = null;
    target.ivBest = null;
    target.ivGood = null;
    target.ivBad = null;

    // Removing the listeners stops the views from calling back into the activity once its fields
    // are cleared.
    ivBestView.setOnClickListener(null);
    ivBestView = null;
    ivGoodView.setOnClickListener(null);
    ivGoodView = null;
    ivBadView.setOnClickListener(null);
    ivBadView = null;
  }
}
