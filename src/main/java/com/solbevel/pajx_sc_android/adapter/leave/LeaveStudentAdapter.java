/*
 * Binds one row per student leave request. Each row shows a title built from the student name, the
 * leave type looked up through CommonUtil's cache, the begin-end time range, the reason, coloured
 * status text and the creation time. formatStatus returns the status wording and also sets the
 * colour of the status TextView as a side effect, so it must be called on the same view that
 * receives the returned text.
 */
package com.solbevel.pajx_sc_android.adapter.leave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.leave.StudentLeaveBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 名称：LeaveStudentAdapter
 * 描述：请假列表
 */
public class LeaveStudentAdapter extends BaseAdapter<StudentLeaveBean.ListBean> {

    public LeaveStudentAdapter(Context context, int layoutId, List<StudentLeaveBean.ListBean> items) {
        super(context, layoutId, items);
    }

    private String formatStatus(TextView textView, String status) {
        // Null becomes empty so the String switch below cannot throw on null. Empty then falls
        // through to the default.
        if (TextUtils.isEmpty(status)) {
            status = "";
        }
        String des = "";
        switch (status) {
            case "1":
                des = "待审核";
                textView.setTextColor(context.getResources().getColor(R.color.colorOrange));
                break;
            case "2":
                des = "审核通过";
                textView.setTextColor(context.getResources().getColor(R.color.colorGreen));
                break;
            case "3":
                des = "未通过";
                textView.setTextColor(context.getResources().getColor(R.color.colorRed));
                break;
            case "4":
                des = "已撤销";
                textView.setTextColor(context.getResources().getColor(R.color.grey9));
                break;
            // Unknown codes, including empty, give empty text in grey9. For example, "2" gives
            // 审核通过 in green and "4" gives 已撤销 in grey9.
            default:
                textView.setTextColor(context.getResources().getColor(R.color.grey9));
                break;
        }
        return des;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, StudentLeaveBean.ListBean t, int position) {
        TextView tvStuName = (TextView) holder.getView(R.id.tv_title);
        TextView tvType = (TextView) holder.getView(R.id.tv_leave_type);
        TextView tvTime = (TextView) holder.getView(R.id.tv_leave_time);
        TextView tvReason = (TextView) holder.getView(R.id.tv_leave_cause);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_leave_status);
        TextView tvCreateTime = (TextView) holder.getView(R.id.tv_create_time);

        tvStuName.setText(t.getStu_name() + "的请假");
        tvType.setText(CommonUtil.getLeaveTypeFromCache(t.getLeave_type()));
        // Each end is formatted separately by DateUtil.formatTime, and the two are joined with a
        // hyphen as begin-end.
        tvTime.setText(DateUtil.formatTime(t.getBegin_time()) + "-" + DateUtil.formatTime(t.getEnd_time()));
        tvReason.setText(t.getLeave_reason());
        // formatStatus sets the colour on tvStatus before the returned text is assigned.
        tvStatus.setText(formatStatus(tvStatus, t.getLeave_status()));
        tvCreateTime.setText(DateUtil.formatDateTime(t.getCreate_time()));
    }
}
