/*
 * Fills each row with a student's name and student number from a StudentBean.ListBean, handing
 * both values straight to the holder's setText with no null handling here.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.leave.StudentBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class StudentAdapter extends BaseAdapter<StudentBean.ListBean> {


    public StudentAdapter(Context context, int layoutId, List<StudentBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder viewHolder, StudentBean.ListBean item, int position) {
        // The position argument is not used, so each row depends only on its own item.
        viewHolder.setText(R.id.tv_stu_name, item.getStu_name());
        viewHolder.setText(R.id.tv_stu_no, item.getStu_no());

    }


}
