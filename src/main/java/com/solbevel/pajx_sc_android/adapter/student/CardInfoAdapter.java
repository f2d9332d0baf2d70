/*
 * Lists a student's cards, one StudentDetailBean.CardBean per row, across four text views. The
 * card name fills both tv_card and tv_card_name, and the type name and status name fill the other
 * two. The row's views are looked up by id and overwritten on each bind.
 */
package com.solbevel.pajx_sc_android.adapter.student;

import android.content.Context;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.student.StudentDetailBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 卡片信息
 */
public class CardInfoAdapter extends BaseAdapter<StudentDetailBean.CardBean> {
    public CardInfoAdapter(Context context, int layoutId, List<StudentDetailBean.CardBean> items) {
        super(context, layoutId, items);
    }

    /**
     * The bean values go straight to setText, with none of the empty checks the score adapters
     * use. Whatever the bean holds, including an empty string, is what the row shows.
     */
    @Override
    public void bindItem(ViewHolder holder, StudentDetailBean.CardBean item, int position) {
        TextView tv_card = holder.getView(R.id.tv_card);
        TextView tv_card_name = holder.getView(R.id.tv_card_name);
        TextView tv_card_type = holder.getView(R.id.tv_card_type);
        TextView tv_card_status = holder.getView(R.id.tv_card_status);


        tv_card.setText((item.getCard_name()));
        tv_card_name.setText((item.getCard_name()));
        tv_card_type.setText((item.getCard_type_name()));
        tv_card_status.setText((item.getStatus_name()));

    }
    private String toChineseNumber(int num) {
        String result = "";
        switch (num) {
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
            default:
                result = "一";
                break;
        }
        return result;
    }
}
