/*
 * Connects GalleryActivity to its layout: the photo pager and title label are stored in the
 * activity's fields, and the download view gets a debounced click listener calling onViewClicked.
 * Only that clickable view is kept here, so unbind can remove its listener.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.PhotoViewPager;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View downloadView;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.vpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vpGallery'", PhotoViewPager.class);
    target.tvGalleryTitle = Utils.findRequiredViewAsType(source, R.id.tv_gallery_title, "field 'tvGalleryTitle'", TextView.class);
    // This view is only a click source and not stored in the activity, so the binding keeps the
    // sole reference.
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGallery = null;
    target.tvGalleryTitle = null;

    // Detaching the listener stops later taps from reaching the activity after unbind.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
