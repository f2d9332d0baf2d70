/*
 * Binds course-series entries into rows with a cover image, a paid or free badge, a title and a
 * mark line. The mark line is built as a type label ("single lesson" or "series") followed by the
 * learner count. A colour span is then applied to the label part.
 */
package com.solbevel.pajx_sc_android.adapter.lecture;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * @Description: 上课课程目录适配器
 */
public class TeacherLectureAdapter extends BaseAdapter<TeacherLectureBean> {

    public TeacherLectureAdapter(Context context, int layoutId, List<TeacherLectureBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindItem(ViewHolder holder, TeacherLectureBean bean, int position) {

        ImageView ivLessonLogo = holder.getView(R.id.iv_lesson_logo);
        ImageView ivLessonStatus = holder.getView(R.id.tv_lesson_status);
        TextView tvLessonTitle = holder.getView(R.id.tv_lesson_title);
        TextView tvLessonMark = holder.getView(R.id.tv_lesson_mark);
        BaseImageUtils.loadUrl(context, bean.getSeries_title_img(), ivLessonLogo);
        // Only pay type 1 shows the paid badge; every other value shows the free badge.
        if (bean.getPay_type() == 1) {
            ivLessonStatus.setImageResource(R.mipmap.discover_pay);
        } else {
            ivLessonStatus.setImageResource(R.mipmap.discover_free);
        }
        tvLessonTitle.setText(bean.getSeries_title());
        String typeLesson;
        // Only a lesson count of exactly "1" counts as a single lesson; any other value, including
        // null, counts as a series.
        if (TextUtils.equals("1", bean.getSeries_lesson_num())) {
            typeLesson = "单节";
        } else {
            typeLesson = "系列";
        }
        typeLesson = typeLesson + "   " + bean.getStudy_num() + "人学习";
        SpannableStringBuilder builder = new SpannableStringBuilder(typeLesson);
        // Both type labels are two characters long, so the span over 0 to 2 colours just the
        // label; for 系列   12人学习 only 系列 takes colorPrimary. With INCLUSIVE_EXCLUSIVE, text
        // inserted at the start of the span takes the colour and text inserted at its end does
        // not.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLessonMark.setText(builder);
    }
}
