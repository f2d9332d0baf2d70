/*
 * Shows a class's scores, one student per row: each ClassScoreBean's name and score are written
 * into the row's two text views.
 */
package com.solbevel.pajx_sc_android.adapter.score;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.score.ClassScoreBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 班级成绩
 */
public class ClassScoreAdapter extends BaseAdapter<ClassScoreBean>{
    public ClassScoreAdapter(Context context, int layoutId, List<ClassScoreBean> items) {
        super(context, layoutId, items);
    }

    /**
     * Each field is written on every bind. A null or empty value is written as an empty string, so
     * the row never keeps text from an earlier bind.
     */
    @Override
    public void bindItem(ViewHolder holder, ClassScoreBean item, int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_score = holder.getView(R.id.tv_score);
        if(!TextUtils.isEmpty(item.getStu_name())){
            tv_name.setText(item.getStu_name());
        }else{
            tv_name.setText("");
        }
        if(!TextUtils.isEmpty(item.getScore())){
            tv_score.setText(item.getScore());
        }else{
            tv_score.setText("");
        }
    }
}
