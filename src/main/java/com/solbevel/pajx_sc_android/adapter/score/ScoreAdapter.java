/*
 * Lists exams. Each row takes one ScoreBean.ListBean and shows its exam name and its exam time,
 * formatted through DateUtil.formatDate.
 */
package com.solbevel.pajx_sc_android.adapter.score;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.score.ScoreBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 考试成绩
 */
public class ScoreAdapter extends BaseAdapter<ScoreBean.ListBean> {
    public ScoreAdapter(Context context, int layoutId, List<ScoreBean.ListBean> items) {
        super(context, layoutId, items);
    }

    /**
     * Both text views are set on every bind. A null or empty exam name becomes an empty title
     * instead of leaving earlier text in place, and the time below follows the same rule.
     */
    @Override
    public void bindItem(ViewHolder holder, ScoreBean.ListBean item, int position) {
        TextView tv_score_title = holder.getView(R.id.tv_score_title);
        TextView tv_score_time = holder.getView(R.id.tv_score_time);

        if(!TextUtils.isEmpty(item.getExam_name())){
            tv_score_title.setText(item.getExam_name());
        }else{
            tv_score_title.setText("");
        }
        // DateUtil.formatDate is only called with a non-empty value. Null or empty clears the
        // field instead, so the formatter never gets empty input from here.
        if(!TextUtils.isEmpty(item.getExam_time())){
            tv_score_time.setText(DateUtil.formatDate(item.getExam_time()));
        }else{
            tv_score_time.setText("");
        }
    }
}
