/*
 * Binds leave-request records into list rows, filling the name, leave type, time range, leave
 * time, reason, status label and audit remark. The status code is mapped to a label, and the
 * divider is hidden on the last row. An approve or cancel button is shown for pending records,
 * depending on the leaveType given to the constructor. Button clicks are passed, with the bean and
 * position, to an optional ApproveCancelListener.
 */
package com.solbevel.pajx_sc_android.adapter.leave;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.leave.StudentLeaveBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class StudentLeaveAdapter extends BaseAdapter<StudentLeaveBean.ListBean> {

    /**
     * 1 shows the approve button and 2 shows the cancel button for pending records; any other
     * value shows neither.
     */
    private int leaveType;
    private ApproveCancelListener approveCancelListener;

    public void setApproveCancelListener(ApproveCancelListener approveCancelListener) {
        this.approveCancelListener = approveCancelListener;
    }

    public StudentLeaveAdapter(Context context, int layoutId, List<StudentLeaveBean.ListBean> list, int leaveType) {
        super(context, layoutId, list);
        this.leaveType = leaveType;
    }

    /**
     * Maps codes "0" to "3" to their labels; any other code, including the empty string, gives an
     * empty label.
     */
    private String getStatusText(String leaveStatus) {
        switch (leaveStatus) {
            case "0":
                return "审核通过";
            case "1":
                return "待审核";
            case "2":
                return "未通过";
            case "3":
                return "取消";
        }
        return "";
    }

    @Override
    public void bindItem(ViewHolder holder, final StudentLeaveBean.ListBean bean, final int position) {
        View viewLine = holder.getView(R.id.view_line);
        TextView tv_approve = holder.getView(R.id.tv_approve);
        TextView tv_cancel = holder.getView(R.id.tv_cancel);
        holder.setText(R.id.tv_title, bean.getStu_name() + "的请假");
        holder.setText(R.id.tv_leave_type, bean.getLeave_name());
        holder.setText(R.id.tv_leave_time, DateUtil.formatTime(bean.getBegin_time()) + "--" + DateUtil.formatTime(bean.getEnd_time()));
        holder.setText(R.id.tv_leave_school_time, DateUtil.formatTime(bean.getLeave_time()));
        holder.setText(R.id.tv_leave_cause, bean.getLeave_reason());
        String leaveStatus = bean.getLeave_status();
        // A null status becomes "", because a switch on a null String and the later equals("1")
        // call would both throw NullPointerException.
        leaveStatus = TextUtils.isEmpty(leaveStatus) ? "" : leaveStatus;
        holder.setText(R.id.tv_leave_status, getStatusText(leaveStatus));
        holder.setText(R.id.tv_leave_mark, bean.getAudit_remark());
        // Only the last record hides its divider; both branches set visibility because rows are
        // reused.
        if (position == (items.size() - 1)) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        boolean success = bean.isSuccess();
        // A button shows only for a record that is not marked success and has status "1"; for
        // example, leaveType 2, success false and status "1" shows the cancel button.
        if (leaveType == 1 && !success && leaveStatus.equals("1")) {
            tv_approve.setVisibility(View.VISIBLE);
        } else if (leaveType == 2 && !success && leaveStatus.equals("1")) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_approve.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so they capture this row's bean and position; a
        // missing listener makes the click do nothing.
        tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (approveCancelListener != null) {
                    approveCancelListener.onApprove(bean, position);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (approveCancelListener != null) {
                    approveCancelListener.onCancel(bean, position);
                }
            }
        });
    }

    public interface ApproveCancelListener {
        void onApprove(StudentLeaveBean.ListBean bean, int position);

        void onCancel(StudentLeaveBean.ListBean bean, int position);
    }
}
