/*
 * Binds one row per transaction: the time as HH:mm, the balance after a label, and the amount as
 * an absolute value. A sign view and the text colours are picked from the amount's sign.
 */
package com.solbevel.pajx_sc_android.adapter.consume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.consume.SchoolConsumeBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class SchoolConsumeAdapter extends BaseAdapter<SchoolConsumeBean.ConsumeBean> {

    public SchoolConsumeAdapter(Context context, int layoutId, List<SchoolConsumeBean.ConsumeBean> items) {
        super(context, layoutId, items);
    }

    /**
     * Suppresses the lint warning for text built by concatenation in setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, SchoolConsumeBean.ConsumeBean item, int position) {
        TextView tvConsumeTime = (TextView) holder.getView(R.id.tv_consume_time);
        TextView tvBalance = (TextView) holder.getView(R.id.tv_balance);
        TextView tvConsumeCount = (TextView) holder.getView(R.id.tv_consume_count);
        TextView tvConsumeType = (TextView) holder.getView(R.id.tv_consume_type);
        View viewLine = holder.getView(R.id.view_line);
        tvConsumeTime.setText(DateUtil.formatDate(item.getDeal_time(),"HH:mm"));
        tvBalance.setText("余额：" + String.valueOf(item.getMon_db_curr()));
        // For -12.5 the sign view shows "- ", the amount shows "12.5", and both use colorFont. For
        // 3 the sign view shows "+ " and the amount shows "3.0", both in bg_recorder_two.
        double count = item.getMon_deal();
        if (count > 0) {
            tvConsumeType.setText("+ ");
            tvConsumeType.setTextColor(context.getResources().getColor(R.color.bg_recorder_two));
            tvConsumeCount.setTextColor(context.getResources().getColor(R.color.bg_recorder_two));
        } else if (count < 0) {
            tvConsumeType.setText("- ");
            tvConsumeType.setTextColor(context.getResources().getColor(R.color.colorFont));
            tvConsumeCount.setTextColor(context.getResources().getColor(R.color.colorFont));
        } else {
            // The amount colour is reset at zero because a recycled row may still hold the
            // positive colour. The sign view keeps whatever colour it had, but its text is empty.
            tvConsumeType.setText("");
            tvConsumeCount.setTextColor(context.getResources().getColor(R.color.colorFont));
        }
        // Math.abs drops the minus sign because the sign view already shows it.
        tvConsumeCount.setText(String.valueOf(Math.abs(count)));
        // Hides the divider under the last row. Other rows show it, so a recycled
        // view does not keep it hidden.
        if (position == items.size() - 1) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }
}
