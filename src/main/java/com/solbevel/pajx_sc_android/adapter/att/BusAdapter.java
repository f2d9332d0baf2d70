/*
 * Binds school bus entries to list rows, showing each bus's equipment name.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.bus.SchoolBusBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class BusAdapter extends BaseAdapter<SchoolBusBean> {

    public BusAdapter(Context context, int layoutId, List<SchoolBusBean> itemList) {
        super(context, layoutId, itemList);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindItem(ViewHolder helper, SchoolBusBean schoolBusBean, int position) {
        TextView tvEquName = helper.getView(R.id.tv_equ_name);
        // A null or empty name shows fixed placeholder text instead, so every row gets its text
        // set and a recycled row never keeps the previous bus's name.
        if (!TextUtils.isEmpty(schoolBusBean.getEqu_name())) {
            tvEquName.setText(schoolBusBean.getEqu_name());
        } else {
            tvEquName.setText("未知");
        }
    }
}
