/*
 * Shows related lessons as rows with a cover image and a title. BaseAdapter supplies the holder
 * and calls bindItem for each row with its bean.
 */
package com.solbevel.pajx_sc_android.adapter.lecture;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.lecture.LessonVideoBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * @Description: 推荐课程
 */
public class RecommendAdapter extends BaseAdapter<LessonVideoBean.RelatedListBean> {

    public RecommendAdapter(Context context, int layoutId, List<LessonVideoBean.RelatedListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindItem(ViewHolder holder, LessonVideoBean.RelatedListBean bean, int position) {
        ImageView ivLogo = holder.getView(R.id.iv_logo);
        TextView tvTitle = holder.getView(R.id.tv_title);
        // The cover URL from les_title_img is loaded into the logo view through the app's
        // BaseImageUtils helper.
        BaseImageUtils.loadUrl(context, bean.getLes_title_img(), ivLogo);
        tvTitle.setText(bean.getLes_title());
    }
}
