/*
 * Pages through a fixed set of zoomable photos: the constructor builds one PhotoView per URL up
 * front and starts loading each image through BaseImageUtils, and the pager then only attaches and
 * detaches these prebuilt views. Taps on a photo go to a PhotoGalleryMonitor that is looked up
 * when the tap happens, so setMonitor can be called after construction.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AttGalleryAdapter extends PagerAdapter {

    /**
     * Filled once in the constructor, one view per URL in the same order; page N always shows
     * element N.
     */
    private List<View> views = new ArrayList<>();
    private PhotoGalleryMonitor monitor;

    public AttGalleryAdapter(Context context, List<String> photos) {
        for (String temp : photos) {
            PhotoView photoView = new PhotoView(context);
            photoView.setLayoutParams(new ViewPager.LayoutParams());
            BaseImageUtils.loadUrlWithListener(context, temp, photoView, new RequestListener<Drawable>() {
                // One attacher per photo, held inside that photo's listener so loads after the
                // first successful one reuse it.
                private PhotoViewAttacher attacher;

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    //当加载出错的时候再次为photoView重新绑定手势图片监听
                    photoView.setOnPhotoTapListener((view, x, y) -> monitor.onPhotoTap());
                    // Returning false lets the image library go on with its own handling of the
                    // failed request.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // This photo's attacher is created on its first successful load and reused for
                    // later ones.
                    if (attacher != null) {
                        attacher.update();
                    } else {
                        attacher = new PhotoViewAttacher(photoView);
                    }
                    // The tap listener is set after every successful load, covering both a newly
                    // created and an updated attacher.
                    attacher.setOnPhotoTapListener((view, x, y) -> monitor.onPhotoTap());
                    return false;
                }
            });
            views.add(photoView);
        }
    }

    public void setMonitor(PhotoGalleryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are the views themselves, so a plain identity check matches a page to its key
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached from the pager; it stays in views with its loaded image for
        // when the page comes back.
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns the view itself as the page key, which is what isViewFromObject compares
        // against.
        container.addView(views.get(position));
        return views.get(position);
    }

    public interface PhotoGalleryMonitor {
        void onPhotoTap();
    }
}
