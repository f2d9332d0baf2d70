/*
 * Binds call records grouped under day headers. A row shows a header only when its day differs
 * from the row above, so records must arrive with same-day calls next to each other. The call time
 * is read by character position, and listType picks between a number-and-duration layout and one
 * that adds the student name.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.FamilyPhoneBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.DensityUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class FamilyPhoneAdapter extends BaseAdapter<FamilyPhoneBean.ListBean> {

    /**
     * Compared with equals on every bind, so it must be non-null; "4" selects the number-only
     * layout.
     */
    private String listType;

    public FamilyPhoneAdapter(Context context, int layoutId, List<FamilyPhoneBean.ListBean> items, String listType) {
        super(context, layoutId, items);
        this.listType=listType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, FamilyPhoneBean.ListBean item, int position) {

        LinearLayout ll_day = (LinearLayout) holder.getView(R.id.rl_day);
        TextView tv_day = (TextView) holder.getView(R.id.tv_day);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        TextView tv_duration = (TextView) holder.getView(R.id.tv_duration);
        View view_line = (View) holder.getView(R.id.line_top);

        // The first row gets 15dp of top padding and no connecting line above it; later rows get
        // no padding and show the line.
        if (position == 0) {
            ll_day.setPadding(0, DensityUtil.dp2px(context, 15), 0, 0);
            view_line.setVisibility(View.INVISIBLE);
        } else {
            ll_day.setPadding(0, 0, 0, DensityUtil.dp2px(context, 0));
            view_line.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getCall_time())) {
            String time = item.getCall_time();
            // Characters 8–9 are shown as hours and 10–11 as minutes, so call_time must be at
            // least 12 characters long or substring throws.
            tv_time.setText(time.substring(8, 10) + ":" + time.substring(10, 12));
            if (position == 0) {
                ll_day.setVisibility(View.VISIBLE);
                tv_day.setText(time.substring(6, 8) + "日");
            } else if (TextUtils.isEmpty(items.get(position - 1).getCall_time()) || !time.substring(6, 8).equals(items.get(position - 1).getCall_time().substring(6, 8))) {
                ll_day.setVisibility(View.VISIBLE);
                tv_day.setText(time.substring(6, 8) + "日");
            } else {
                ll_day.setVisibility(View.GONE);
            }
        } else {
            ll_day.setVisibility(View.GONE);
        }
        // In mode "4" the name view holds the dialed number and the phone view holds the duration,
        // while the separate duration view is hidden.
        if (listType.equals("4")) {
            tv_duration.setVisibility(View.GONE);
            if (item.getCall_phone() != null) {
                tv_name.setText("拨出号码：" + item.getCall_phone());
            } else {
                tv_name.setText("拨出号码：");
            }
            // A zero call length shows just the label with no value.
            if (item.getCall_long() != 0) {
                tv_phone.setText("时长：" + DateUtil.formatDuration(item.getCall_long()));
            } else {
                tv_phone.setText("时长：");
            }
        } else {
            tv_duration.setVisibility(View.VISIBLE);
            if (item.getStu_name() != null) {
                tv_name.setText(item.getStu_name());
            } else {
                tv_name.setText("");
            }
            if (item.getCall_phone() != null) {
                tv_phone.setText("拨出号码：" + item.getCall_phone());
            } else {
                tv_phone.setText("拨出号码：");
            }
            if (item.getCall_long() != 0) {
                tv_duration.setText("时长：" + DateUtil.formatDuration(item.getCall_long()));
            } else {
                tv_duration.setText("时长：");
            }
        }
    }


}
