/*
 * Lists lessons and labels each one with its ordinal as Chinese numerals, for example 第三节 for the
 * third row. Lessons whose study status is "1" are drawn in grey. Unless the adapter is read-only
 * or in mode 1, each row also shows either a status text or a trial image, depending on the
 * lesson's try status. setMode stores the mode and rebinds the rows.
 */
package com.solbevel.pajx_sc_android.adapter.lecture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.lecture.LessonBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * @Description: 课程列表适配器
 */
public class LessonAdapter extends BaseAdapter<LessonBean> {
    /**
     * When true, the status text and trial image are hidden on every row, whatever the mode.
     */
    private boolean readOnly;

    /**
     * Defaults to 0; mode 1 hides the status indicators just as readOnly does.
     */
    private int mode;
    /**
     * Index 0 is one, up to index 9, which is ten; the ten is also used as the tens marker.
     */
    private String[] CHINESE_NUMERALS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public LessonAdapter(Context context, int layoutId, List<LessonBean> list, boolean readOnly) {
        super(context, layoutId, list);
        this.readOnly = readOnly;
    }


    /**
     * Turns 1 to 99 into Chinese numerals and prints larger numbers as digits; for example 23
     * gives shi 2 and ge 3, which becomes 二十三, 10 becomes 十 and 20 becomes 二十. The input must be
     * at least 1, which bindItem ensures by passing position + 1.
     */
    private String getLessonNumberText(int addPosition) {
        if (addPosition > 99) {
            return String.valueOf(addPosition);
        }
        if (addPosition > 9) {
            int shi = addPosition / 10;
            int ge = addPosition % 10;
            String shiValue;
            if (shi == 1) {
                shiValue = CHINESE_NUMERALS[9];
            } else {
                shiValue = CHINESE_NUMERALS[shi - 1] + CHINESE_NUMERALS[9];
            }
            String geValue = ge == 0 ? "" : CHINESE_NUMERALS[ge - 1];
            return shiValue + geValue;
        } else {
            return CHINESE_NUMERALS[addPosition - 1];
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, LessonBean bean, int position) {
        TextView tvLessonPart = holder.getView(R.id.tv_lesson_part);
        TextView tvLessonTitle = holder.getView(R.id.tv_lesson_title);
        TextView tvLessonStatus = holder.getView(R.id.tv_lesson_status);
        ImageView ivLessonTry = holder.getView(R.id.iv_lesson_status);
        tvLessonPart.setText("第" + getLessonNumberText(position + 1) + "节");
        tvLessonTitle.setText(bean.getLes_title());
        // TextUtils.equals also accepts a null status, which counts as not studied.
        if (TextUtils.equals(bean.getStudy_status(), "1")) {
            tvLessonPart.setTextColor(context.getResources().getColor(R.color.grey9));
            tvLessonTitle.setTextColor(context.getResources().getColor(R.color.grey9));
        } else {
            tvLessonPart.setTextColor(context.getResources().getColor(R.color.colorFont));
            tvLessonTitle.setTextColor(context.getResources().getColor(R.color.colorFont));
        }
        if (readOnly || mode == 1) {
            ivLessonTry.setVisibility(View.GONE);
            tvLessonStatus.setVisibility(View.GONE);
        } else {
            // Try status "1" shows the text indicator; any other value, including null, shows the
            // trial image.
            if(TextUtils.equals(bean.getTry_status(),"1")){
                tvLessonStatus.setVisibility(View.VISIBLE);
                ivLessonTry.setVisibility(View.GONE);
            }else {
                tvLessonStatus.setVisibility(View.GONE);
                ivLessonTry.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Rebinds every row so the new mode applies at once.
        notifyDataSetChanged();
    }

}
