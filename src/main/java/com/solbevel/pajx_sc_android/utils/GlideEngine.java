/*
 * Supplies Glide-backed image loading to the PictureSelector gallery through the ImageEngine
 * callbacks, and PhotoPickerUtil passes in the shared instance. Thumbnails and folder covers load
 * straight into their ImageView at a fixed decode size. The full preview loads a Bitmap first, so
 * that its width and height can send it either to the ordinary ImageView or to the tiling
 * SubsamplingScaleImageView. The preview also shows the callback's loading indicator for the
 * length of the request.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.solbevel.pajx_sc_android.R;

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
public class GlideEngine implements ImageEngine {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * 预览大图
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图；长图交给 longImageView 分块显示
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback may be null. Every use of it is guarded, both here and in the target below.
        if (callback != null) {
            callback.onShowLoading();
        }
        // asBitmap gives the decoded pixels, whose dimensions decide which view shows the image.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // The long-image check uses the bitmap's own width and height, so the choice is
                // made on every load.
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Exactly one of the two views ends up visible. Without this, the view from an
                // earlier image could stay on screen.
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    // Quick-scale and zoom are turned on for the tiling view, so tall images can
                    // be enlarged.
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure, only the loading indicator is hidden; both views keep whatever they
                // showed before.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            // Nothing is released here, so the views keep the last delivered bitmap.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 相册目录封面
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Decodes at 180x180 and center-crops. The default logo shows while loading.
        Glide.with(context).load(url).override(180, 180).centerCrop()
                .placeholder(R.mipmap.bg_default_logo).into(imageView);
    }

    /**
     * 相册列表缩略图
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells decode at 200x200, slightly larger than folder covers.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.mipmap.bg_default_logo).into(imageView);
    }
}
