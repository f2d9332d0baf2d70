/*
 * Lists school-bus card devices, styling each row by whether it has a last swipe time and by a
 * flag fixed at construction. Rows are drawn grey only when the flag is on and there is no swipe
 * time. Every other row uses the selected icon, arrow and primary color, and the time text shows
 * only when the flag is on and a time exists.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.bus.SchoolBusBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class SchoolBusAdapter  extends BaseAdapter<SchoolBusBean> {

    /**
     * Turns on both the grey style for rows without a time and the display of the last swipe time.
     */
    private boolean showLastAttTime;

    public SchoolBusAdapter(Context context, int layoutId, List<SchoolBusBean> items,boolean showLastAttTime) {
        super(context, layoutId, items);
        this.showLastAttTime=showLastAttTime;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, SchoolBusBean item, int position) {
        TextView tv_equ_no = (TextView) holder.getView(R.id.tv_equ_no);
        TextView tv_att_time = (TextView) holder.getView(R.id.tv_att_time);
        ImageView im_logo = (ImageView) holder.getView(R.id.iv_logo);
        ImageView iv_arrow = (ImageView) holder.getView(R.id.iv_arrow);
        String time = item.getLast_att_time();
        if (TextUtils.isEmpty(time)) {
            // With the flag on, a device never swiped is drawn in the normal grey style. With it
            // off, every row looks selected whether or not it has a time.
            if (showLastAttTime) {
                im_logo.setBackgroundResource(R.mipmap.school_bus_normal);
                iv_arrow.setBackgroundResource(R.mipmap.arrow_right_grey);
                tv_att_time.setTextColor(context.getResources().getColor(R.color.colorFont));
                tv_equ_no.setTextColor(context.getResources().getColor(R.color.colorGrey));
                tv_att_time.setVisibility(View.GONE);
                tv_att_time.setText("");
            } else {
                im_logo.setBackgroundResource(R.mipmap.school_bus_choose);
                iv_arrow.setBackgroundResource(R.mipmap.arrow_right_selected);
                tv_att_time.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv_equ_no.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv_att_time.setVisibility(View.GONE);
                tv_att_time.setText("");
            }
        } else {
            im_logo.setBackgroundResource(R.mipmap.school_bus_choose);
            iv_arrow.setBackgroundResource(R.mipmap.arrow_right_selected);
            tv_att_time.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tv_equ_no.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            if (showLastAttTime) {
                tv_att_time.setVisibility(View.VISIBLE);
                // The raw time passes through DateUtil.formatDateTime and is prefixed with the
                // "最后刷卡时间：" label.
                tv_att_time.setText("最后刷卡时间：" + DateUtil.formatDateTime(time));
            } else {
                tv_att_time.setVisibility(View.GONE);
                tv_att_time.setText("");
            }
        }
        // The device name is shown only when equ_no is non-null; otherwise the view is cleared.
        if (item.getEqu_no() != null) {
            tv_equ_no.setText(item.getEqu_name());
        } else {
            tv_equ_no.setText("");
        }
    }
}
