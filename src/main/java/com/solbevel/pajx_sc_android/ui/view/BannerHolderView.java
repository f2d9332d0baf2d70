/*
 * One page of a ConvenientBanner carousel. createView builds a single center-cropped ImageView and
 * keeps it in a field, and updateUI loads into that view the image URL of whichever bean type the
 * page holds.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.home.BannerBean;
import com.solbevel.pajx_sc_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;

/**
 * 轮播图的一页：一张铺满的图片（首页广告 BannerBean 或名师讲堂 TeacherLectureBean）
 */
public class BannerHolderView implements Holder<Object> {
    /**
     * Set in createView; updateUI writes into it, so createView must run first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, Object data) {
        // Any other data type leaves url null, which is passed to the loader with the default logo
        // as placeholder.
        String url = null;
        if (data instanceof BannerBean) {
            url = ((BannerBean) data).getImg_url();
        } else if (data instanceof TeacherLectureBean) {
            url = ((TeacherLectureBean) data).getSeries_title_img();
        }
        BaseImageUtils.loadUrlWithPlaceholder(context, url, imageView, R.mipmap.bg_default_logo);
    }
}
