/*
 * Connects LessonVideoActivity's view fields to views found under a root view and routes taps on
 * the back and start icons to onViewClicked. The constructor looks up each id and throws if a
 * required view is missing or of the wrong type. It keeps the two clickable views so unbind can
 * detach their listeners. unbind nulls the activity's fields and works once; a second call throws.
 */
package com.solbevel.pajx_sc_android.ui.activity.lecture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class LessonVideoActivity_ViewBinding implements Unbinder {
  private LessonVideoActivity target;

  private View videoBackView;
  private View previewStartView;

  @UiThread
  public LessonVideoActivity_ViewBinding(LessonVideoActivity target) {
    // The one-argument form searches from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonVideoActivity_ViewBinding(final LessonVideoActivity target, View source) {
    this.target = target;

    View view;
    target.plVideoView = Utils.findRequiredViewAsType(source, R.id.pl_video_view, "field 'plVideoView'", PLVideoView.class);
    target.viewTopGradient = Utils.findRequiredView(source, R.id.view_top_gradient, "field 'viewTopGradient'");
    view = Utils.findRequiredView(source, R.id.iv_video_back, "field 'ivVideoBack' and method 'onViewClicked'");
    target.ivVideoBack = Utils.castView(view, R.id.iv_video_back, "field 'ivVideoBack'", ImageView.class);
    videoBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick; both icons share
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPreviewBg = Utils.findRequiredViewAsType(source, R.id.iv_preview_bg, "field 'ivPreviewBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_preview_start, "field 'ivPreviewStart' and method 'onViewClicked'");
    target.ivPreviewStart = Utils.castView(view, R.id.iv_preview_start, "field 'ivPreviewStart'", ImageView.class);
    previewStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flPreviewStart = Utils.findRequiredViewAsType(source, R.id.fl_preview_start, "field 'flPreviewStart'", FrameLayout.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied locally and the field cleared first, so the nulling below still works and a
    // second unbind hits the exception.
    LessonVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plVideoView = null;
    target.viewTopGradient = null;
    target.ivVideoBack = null;
    target.ivPreviewBg = null;
    target.ivPreviewStart = null;
    target.flPreviewStart = null;
    target.flVideo = null;
    target.flContent = null;

    // Listeners are removed through the stored views, because the activity's fields were just set
    // to null.
    videoBackView.setOnClickListener(null);
    videoBackView = null;
    previewStartView.setOnClickListener(null);
    previewStartView = null;
  }
}
