/*
 * Lists a student's scores, one subject per row: each row gets a StudentScoreBean's subject name
 * and its score.
 */
package com.solbevel.pajx_sc_android.adapter.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.score.StudentScoreBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 考试成绩
 */
public class ScoreReportAdapter extends BaseAdapter<StudentScoreBean>{
    public ScoreReportAdapter(Context context, int layoutId, List<StudentScoreBean> items) {
        super(context, layoutId, items);
    }

    /**
     * The lint suppression covers the string concatenation used to build the score text.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, StudentScoreBean item, int position) {
        TextView tv_subject = holder.getView(R.id.tv_subject);
        TextView tv_score = holder.getView(R.id.tv_score);

        // A null or empty subject is written as an empty string, so the subject view is always
        // overwritten.
        if(!TextUtils.isEmpty(item.getSubject())){
            tv_subject.setText(item.getSubject());
        }else{
            tv_subject.setText("");
        }
        // The score becomes text by concatenating it onto an empty string, which works whatever
        // type getScore returns.
        if(!TextUtils.isEmpty(""+item.getScore())){
            tv_score.setText(""+item.getScore());
        }else{
            tv_score.setText("");
        }
    }
}
