/*
 * Binds each teacher to a selectable row and marks it when its tjr_id is in a caller-supplied
 * checked list. The row is greyed out and loses its check image only when both the business and
 * app flags are "0". The app and SMS labels show when their flags are "1". Taps pass the check
 * image, the bind-time state and the teacher to the listener.
 */
package com.solbevel.pajx_sc_android.adapter.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.notice.TeacherDetailBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class TeacherListAdapter extends BaseAdapter<TeacherDetailBean> {
    /**
     * Owned by the caller and only read here; matches are made by tjr_id.
     */
    private List<TeacherDetailBean> checkedList;
    private OnCheckedChangeListener listener;

    public TeacherListAdapter(Context context, int layoutId, List<TeacherDetailBean> datas, List<TeacherDetailBean> checkedList) {
        super(context, layoutId, datas);
        this.checkedList = checkedList;
    }

    private boolean isInCheckedList(TeacherDetailBean item) {
        for (int i = 0; i < checkedList.size(); i++) {
            if(TextUtils.equals(item.getTjr_id(), checkedList.get(i).getTjr_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindItem(ViewHolder holder, TeacherDetailBean item, int position) {
        ImageView checkedImage = (ImageView) holder.getView(R.id.iv_checked);
        TextView nameText = (TextView) holder.getView(R.id.tv_title);
        TextView numberText = (TextView) holder.getView(R.id.tv_number);
        TextView appText = (TextView) holder.getView(R.id.tv_app);
        TextView smsText = (TextView) holder.getView(R.id.tv_sms);
        nameText.setText(item.getTea_name());
        // Both flags must be exactly "0". A null or any other value on either side keeps the row
        // active; e.g. "0" with "1" stays normal.
        if (TextUtils.equals(item.getBiz_status_flag(), "0") && TextUtils.equals(item.getApp_status_flag(), "0")) {
            nameText.setTextColor(context.getResources().getColor(R.color.grey9));
            checkedImage.setVisibility(View.GONE);
        } else {
            nameText.setTextColor(context.getResources().getColor(R.color.colorFont));
            checkedImage.setVisibility(View.VISIBLE);
        }
        // Each label needs its flag to be exactly "1", so "0", null or any other value hides it.
        if (TextUtils.equals(item.getApp_status_flag(), "1")) {
            appText.setVisibility(View.VISIBLE);
        } else {
            appText.setVisibility(View.GONE);
        }
        if (TextUtils.equals(item.getBiz_status_flag(), "1")) {
            smsText.setVisibility(View.VISIBLE);
        } else {
            smsText.setVisibility(View.GONE);
        }
        boolean isChecked = false;
        isChecked = isInCheckedList(item);
        final boolean finalIsChecked = isChecked;
        if (isChecked) {
            checkedImage.setImageResource(R.drawable.notice_check_select);
        } else {
            checkedImage.setImageResource(R.drawable.notice_check);
        }
        // finalIsChecked is the state when the row was bound. After a tap the row looks the same
        // until the listener changes the image or the row is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemChecked(checkedImage, finalIsChecked, item);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onItemChecked(ImageView checkedImage, boolean isChecked, TeacherDetailBean item);
    }
}
