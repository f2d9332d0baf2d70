/*
 * Binds one student row in an attendance list: avatar, name, last attendance time as HH:mm, and
 * either a 正常 label or an alternative status view, depending on the single status the whole
 * adapter was built with. Clicks on the status view and on the info area go to one
 * OnSendClickListener, which is read when the click happens.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.AttStudentBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AttStudentAdapter extends BaseAdapter<AttStudentBean.AttStuBean> {

    private OnSendClickListener sendListener;
    /**
     * Fixed per adapter: 1 marks every row as normal, and any other value shows the alternative
     * status view on every row.
     */
    private int status;


    public AttStudentAdapter(Context context, int mResource, List<AttStudentBean.AttStuBean> mData, int status) {
        super(context, mResource, mData);
        this.status = status;
    }

    /**
     * Reads hour and minute from fixed positions 8 to 11 of a timestamp at least 14 characters
     * long; a value whose characters 8 to 11 are 0830 gives 08:30. Shorter or empty input returns
     * null, which leaves the time text blank.
     */
    private String formatTime(String att_time) {
        StringBuilder timeBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(att_time)&&att_time.length()>=14){
            timeBuilder.append(att_time.substring(8, 10)).
                    append(":").
                    append(att_time.substring(10, 12));
            return timeBuilder.toString();
        }
        return null;
    }

    @Override
    public void bindItem(ViewHolder holder, AttStudentBean.AttStuBean stuBean, int position) {
        LinearLayout ll_stu_info = holder.getView(R.id.ll_stu_info);
        CircleImageView avatar = holder.getView(R.id.avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_status_no = holder.getView(R.id.tv_status_no);

        String photoPath = stuBean.getStu_avatar();
        // An empty path skips loading and sets the default avatar directly, so a recycled row does
        // not keep another student's picture.
        if (!TextUtils.isEmpty(photoPath)){
            BaseImageUtils.loadUrlWithPlaceholder(context, photoPath, avatar, R.mipmap.default_avatar);
        }else {
            avatar.setImageResource(R.mipmap.default_avatar);
        }
        tv_name.setText(stuBean.getStu_name());
        tv_time.setText(formatTime(stuBean.getLast_att_time()));

        // Both views get their visibility in each branch so recycled rows do not keep the previous
        // state.
        if (status == 1) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status_no.setVisibility(View.GONE);
            tv_status.setText("正常");
        } else {
            tv_status.setVisibility(View.GONE);
            tv_status_no.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind so each click reports the bean of the row
        // currently shown.
        tv_status_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    // The status view reports through onSend.
                    sendListener.onSend(stuBean);
                }
            }
        });

        ll_stu_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info area reports through onInfoClick.
                if (sendListener != null)
                    sendListener.onInfoClick(stuBean);
            }
        });
    }

    public void setSendClickListener(OnSendClickListener listener) {
        this.sendListener = listener;
    }

    public interface OnSendClickListener {

        void onSend(AttStudentBean.AttStuBean stuBean);

        void onInfoClick(AttStudentBean.AttStuBean stuBean);
    }
}
