/*
 * Binds one teacher row in an attendance list: avatar, name, attendance time formatted by
 * DateUtil, and a status label, all switched by the single status the adapter was built with.
 * Clicks on the info area and on the status view go to an OnSendClickListener that is read at
 * click time.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.AttTeacherBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AttTeacherAdapter extends BaseAdapter<AttTeacherBean.AttTeaBean> {

    private OnSendClickListener sendListener;
    /**
     * 1 shows 正常 and the time on every row; any other value hides both, leaving only avatar and
     * name.
     */
    private int status;


    public AttTeacherAdapter(Context context, int mResource, List<AttTeacherBean.AttTeaBean> mData, int status) {
        super(context, mResource, mData);
        this.status = status;
    }

    @Override
    public void bindItem(ViewHolder holder, AttTeacherBean.AttTeaBean stuBean, int position) {
        LinearLayout ll_stu_info = holder.getView(R.id.ll_stu_info);
        CircleImageView avatar = holder.getView(R.id.avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_status_no = holder.getView(R.id.tv_status_no);

        String photoPath = stuBean.getTea_avatar();
        // An empty path sets the default avatar directly, so a recycled row does not keep another
        // teacher's picture.
        if (!TextUtils.isEmpty(photoPath)) {
            BaseImageUtils.loadUrlWithPlaceholder(context, photoPath, avatar, R.mipmap.default_avatar);
        } else {
            avatar.setImageResource(R.mipmap.default_avatar);
        }
        tv_name.setText(stuBean.getTea_name());
        tv_time.setText(DateUtil.formatTime(stuBean.getAtt_time()));

        // The alternative status view is hidden on every row, whatever the status.
        tv_status_no.setVisibility(View.GONE);
        if (status == 1) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("正常");
            tv_time.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
        }

        // In this adapter the status view reports through onInfoClick and the info area through
        // onSend; both listeners are reassigned on each bind so they carry the current row's bean.
        tv_status_no.setOnClickListener(view -> {
            if (sendListener != null) {
                sendListener.onInfoClick(stuBean);
            }
        });

        ll_stu_info.setOnClickListener(view -> {
            if (sendListener != null)
                sendListener.onSend(stuBean);
        });
    }

    public void setSendClickListener(OnSendClickListener listener) {
        this.sendListener = listener;
    }

    public interface OnSendClickListener {

        void onSend(AttTeacherBean.AttTeaBean teaBean);

        void onInfoClick(AttTeacherBean.AttTeaBean teaBean);
    }
}
