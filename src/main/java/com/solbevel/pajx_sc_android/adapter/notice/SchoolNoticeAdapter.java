/*
 * Binds each notice entry to a row with its formatted creation time, creator name and content.
 * When the adapter's type is 1, the app, student and teacher labels are hidden.
 */
package com.solbevel.pajx_sc_android.adapter.notice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.notice.SchoolNoticeBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class SchoolNoticeAdapter extends BaseAdapter<SchoolNoticeBean.ListBean> {
    /**
     * Fixed at construction, so every row of one adapter treats the labels the same way. For
     * values other than 1, the labels keep the layout's own visibility.
     */
    private int type;

    public SchoolNoticeAdapter(Context context, int layoutId, List<SchoolNoticeBean.ListBean> datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    public void bindItem(ViewHolder holder, SchoolNoticeBean.ListBean item, int position) {
        TextView descriptionText = (TextView) holder.getView(R.id.tv_notice_des);
        TextView nameText = (TextView) holder.getView(R.id.tv_name);
        TextView timeText = (TextView) holder.getView(R.id.tv_time);
        // The time text shown is whatever DateUtil.formatDate makes of create_time.
        timeText.setText(DateUtil.formatDate(item.getCreate_time()));
        nameText.setText(item.getCreate_oper_name());
        descriptionText.setText(item.getNotice_content());
        TextView studentText = (TextView) holder.getView(R.id.tv_student);
        TextView teacherText = (TextView) holder.getView(R.id.tv_teacher);
        TextView appText = (TextView) holder.getView(R.id.tv_sms);
        if (type == 1) {
            appText.setVisibility(View.GONE);
        }
        if (type == 1) {
            studentText.setVisibility(View.GONE);
            teacherText.setVisibility(View.GONE);
        }
    }
}
