/*
 * Lists a student's phone book entries, one StudentDetailBean.PbBean per row, in two disabled edit
 * texts for name and phone. Each row's title is a label numbered from its position. The delete
 * button shows only when showDelete is true and reports its row to the ItemViewClickMonitor.
 */
package com.solbevel.pajx_sc_android.adapter.student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.student.StudentDetailBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 电话簿
 */
public class PhoneAdapter extends BaseAdapter<StudentDetailBean.PbBean> {
    /**
     * Per instance; the last setItemClickMonitor call on this adapter wins.
     */
    private ItemViewClickMonitor itemClickMonitor;

    private boolean showDelete;
    public PhoneAdapter(Context context, int layoutId, List<StudentDetailBean.PbBean> items, boolean showDelete) {
        super(context, layoutId, items);
        this.showDelete = showDelete;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, StudentDetailBean.PbBean item, final int position) {
        TextView tv_contact_title = holder.getView(R.id.tv_contact_title);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        EditText et_relation = holder.getView(R.id.et_relation);
        EditText et_phone = holder.getView(R.id.et_phone);

        // Hints are cleared and the fields disabled on every bind, so the edit texts only display
        // the entry.
        et_relation.setHint("");
        et_phone.setHint("");
        et_relation.setEnabled(false);
        et_phone.setEnabled(false);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (showDelete) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.INVISIBLE);
        }
        // Position 0 gives the numeral for one; from the tenth row on, toChineseNumber falls back
        // to one.
        tv_contact_title.setText("电话簿" + toChineseNumber(position + 1));

        String spb_name = item.getSpb_name();
        String spb_phone = item.getSpb_phone();

        et_relation.setText(spb_name);
        et_phone.setText(spb_phone);

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the monitor at tap time, so it must be set first or the tap throws
                // NullPointerException. The position is the one captured at this bind.
                itemClickMonitor.onDeleteClick(position);
            }
        });
    }

    public void setItemClickMonitor(ItemViewClickMonitor clickMonitor) {
        this.itemClickMonitor = clickMonitor;
    }

    /**
     * 1 to 9 give their Chinese numerals; any other value gives the numeral for one.
     */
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

    public interface ItemViewClickMonitor {
        void onDeleteClick(int position);
    }


}
