/*
 * Lists payment records: each row shows a time, an amount with a unit suffix chosen by pay type,
 * the pay reason, and a title tag colored by hashing the title. Every text field is written on
 * each bind, so recycled rows do not keep old values.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.consume.ConsumeBean;
import com.solbevel.pajx_sc_android.ui.view.BorderTextView;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class ConsumeAdapter extends BaseAdapter<ConsumeBean> {

    /**
     * Holds color resource ids, resolved through getColor when a tag is drawn. It must be
     * non-empty, or the modulo below divides by zero.
     */
    private int[] colorPalette;

    public ConsumeAdapter(Context context, int layoutId, List<ConsumeBean> items, int[] colorPalette) {
        super(context, layoutId, items);
        this.colorPalette=colorPalette;
    }

    @Override
    public void bindItem(ViewHolder holder, ConsumeBean item, int position) {
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        TextView tvType = (BorderTextView) holder.getView(R.id.tv_type);
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);
        TextView list_item_time = (TextView) holder.getView(R.id.tv_time);
        if (item.getCreate_time() != null) {
            list_item_time.setText(DateUtil.formatDateTime(item.getCreate_time()));
        } else {
            list_item_time.setText("");
        }

        if (item.getPrice() != null && !"".equals(item.getPrice())) {
            tvScore.setText(""+item.getPrice());
        } else {
            tvScore.setText("");
        }
        // Pay type "2" appends "积分"; any other non-empty type appends "学币". With price "10", type
        // "2" gives "10积分" and type "1" gives "10学币".
        if (item.getPay_type() != null && !"".equals(item.getPay_type())) {

            if("2".equals(item.getPay_type())){
                tvScore.setText(tvScore.getText().toString() +"积分" );
            }else{
                tvScore.setText(tvScore.getText().toString() +"学币" );
            }


        }

        // A missing or empty pay type clears the score entirely, even when a price exists.
        if (item.getPay_type() != null && !"".equals(item.getPay_type())) {
            tvScore.setText(tvScore.getText().toString());
        } else {
            tvScore.setText("");
        }

        //pay_content	支付理由
        if (item.getPay_content() != null) {
            tvDes.setText(item.getPay_content());
        } else {
            tvDes.setText("");
        }

        if (item.getPay_title() != null) {
            //获取对应色值
            int rgbColor = colorPalette[Math.abs(item.getPay_title().hashCode() % colorPalette.length)];
            tvType.setTextColor(context.getResources().getColor(rgbColor));
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(item.getPay_title() != null ? item.getPay_title() : "");
        } else {
            tvType.setText("");
        }


    }
}
