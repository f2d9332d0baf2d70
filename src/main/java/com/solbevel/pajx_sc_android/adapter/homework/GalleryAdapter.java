/*
 * Pages through a list of remote images with zoomable PhotoViews. The constructor builds one page
 * per URL up front, completes relative paths with the image host prefix and starts each load at
 * once. instantiateItem and destroyItem only add and remove these prebuilt views, so each page
 * keeps its loaded image. Taps on a page, whether its image loaded or failed, go to the monitor
 * set through setPhotoGalleryMonitor, which must be set before the user can tap or the tap throws
 * NullPointerException.
 */
package com.solbevel.pajx_sc_android.adapter.homework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solbevel.pajx_sc_android.adapter.att.AttGalleryAdapter;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * [效果图浏览adapter 数据可以从网络或者本地缓存中获取]
 */

public class GalleryAdapter extends PagerAdapter {

    /**
     * One view per URL, in list order; a page's position is its index here.
     */
    private List<View> pageViews = new ArrayList<>();

    private AttGalleryAdapter.PhotoGalleryMonitor photoGalleryMonitor;

    /**
     * 效果图浏览adapter
     * @param context 上下文
     * @param pic_url 图片地址
     */
    public GalleryAdapter(Context context, List<String> pic_url) {
        for (String pic : pic_url) {
            PhotoView photoView = new PhotoView(context);
            photoView.setLayoutParams(new ViewPager.LayoutParams());
            // A URL that contains the prefix anywhere is left alone; "hw/a.jpg" becomes the prefix
            // followed by "hw/a.jpg".
            if (!pic.contains("http://img.example/")){
                pic = "http://img.example/"+pic;
            }
            BaseImageUtils.loadUrlWithListener(context, pic, photoView, new RequestListener<Drawable>() {
                private PhotoViewAttacher photoViewAttacher;

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure no attacher exists, so the tap listener is set on the PhotoView
                    // itself and taps still reach the monitor.
                    photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            photoGalleryMonitor.onPhotoTap();
                        }
                    });
                    // Returning false lets Glide go on with its own handling of the failure.
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Each page gets its own attacher; a reload of that page only calls update()
                    // on it.
                    if (photoViewAttacher!=null){
                        photoViewAttacher.update();
                    }else {
                        photoViewAttacher = new PhotoViewAttacher(photoView);
                    }
                    photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            photoGalleryMonitor.onPhotoTap();
                        }
                    });
                    // False lets Glide put the drawable into the PhotoView as usual.
                    return false;
                }
            });
            pageViews.add(photoView);
        }
    }
    /**
     * 设置丛Activity中添加点击事件监听
     * @param photoGalleryMonitor 监听器
     */
    public void setPhotoGalleryMonitor(AttGalleryAdapter.PhotoGalleryMonitor photoGalleryMonitor) {
        this.photoGalleryMonitor = photoGalleryMonitor;
    }

    public interface PhotoGalleryMonitor{
        void onPhotoTap();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in pageViews and instantiateItem adds it again when
        // the pager returns to it.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        // The page view itself is the key, which isViewFromObject compares by identity.
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }




}
