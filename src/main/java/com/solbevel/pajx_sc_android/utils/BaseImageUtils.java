/*
 * Static helpers around Glide, each building one request from a context, a source and an
 * ImageView. Depending on the method, a request adds placeholder and error images, a fixed square
 * size, a result listener or disabled caching. Glide ties each request to the lifecycle of the
 * context passed in.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.solbevel.pajx_sc_android.R;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class BaseImageUtils {

    /**
     * 网络图片（也可为本地路径）
     */
    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载中和失败时显示占位图
     */
    public static void loadUrlWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        // The same drawable is used while loading and after a failure.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 头像：默认头像占位，不做渐显（圆形头像控件）
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // dontAnimate turns off Glide's default transition, so the avatar is not faded in.
        Glide.with(context).load(url).placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar).dontAnimate().into(imageView);
    }

    /**
     * 正方形缩略图，size 为边长（dp）
     */
    public static void loadUrlSquare(Context context, String url, int size, int placeholder, ImageView imageView) {
        // The edge length is given in dp and converted to pixels. The image is decoded at that
        // square size and center-cropped to fill it.
        int px = DensityUtil.dp2px(context, size);
        Glide.with(context).load(url).override(px, px).centerCrop()
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 带加载结果监听
     */
    public static void loadUrlWithListener(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(context).load(url).listener(listener).into(imageView);
    }

    /**
     * 本地图片文件；同名文件可能被重新裁剪，不使用缓存
     */
    public static void loadLocalFile(Context context, String path, ImageView imageView) {
        // Skipping both the memory and disk caches means a file rewritten at the same path is read
        // fresh each time.
        Glide.with(context).load(new File(path)).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
