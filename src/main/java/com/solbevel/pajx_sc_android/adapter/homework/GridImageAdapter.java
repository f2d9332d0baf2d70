/*
 * Supplies the images of a nine-grid view from URL strings and opens a gallery screen on the
 * tapped one.
 */
package com.solbevel.pajx_sc_android.adapter.homework;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.homework.GalleryActivity;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.NineGridImageViewAdapter;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends NineGridImageViewAdapter<String> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String s) {
        String url = s;
        // Paths without the image host prefix get it prepended, as in GalleryAdapter.
        if (!url.contains("http://img.example/")){
            url = "http://img.example/"+s;
        }
        BaseImageUtils.loadUrlSquare(context, url, 100, R.mipmap.bg_default_logo,imageView);
    }

    @Override
    protected ImageView generateImageView(Context context) {
        return super.generateImageView(context);
    }

    @Override
    protected void onItemImageClick(Context context, int index, List<String> list) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("position",index);
        // The cast needs the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        intent.putExtra("img_list", (ArrayList<String>)list);
        context.startActivity(intent);
    }
}
