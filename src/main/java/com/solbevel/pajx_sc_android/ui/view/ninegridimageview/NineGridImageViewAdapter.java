/*
 * Lets NineGridImageView delegate its images: subclasses must draw each item into a view, may
 * replace the default center-cropped GridImageView, and may handle taps, which are ignored by
 * default.
 */
package com.solbevel.pajx_sc_android.ui.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected  void onItemImageClick(Context context,int index, List<T> list){ }
}
