/*
 * Renders leave requests as list rows and, depending on the role given at construction, can show
 * an approve or a cancel button on requests whose status is "1". The status code is mapped to
 * label text, the divider is hidden under the final row, and button taps are forwarded with the
 * item and position to a listener set through setApproveListener. With no listener set, taps do
 * nothing.
 */
package com.solbevel.pajx_sc_android.adapter;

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
     * Set only in the constructor; bindItem compares it with 1 for the approve button and with 2
     * for the cancel button.
     */
    private int userRole;
    private ApproveCancelListener approveListener;

    /**
     * @param userRole 用户角色：1 审批，2 取消，其他没有任何显示
     */
    public StudentLeaveAdapter(Context context, int layoutId, List<StudentLeaveBean.ListBean> datas, int userRole) {
        super(context, layoutId, datas);
        this.userRole = userRole;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, final StudentLeaveBean.ListBean item, final int position) {
        final View view_line = viewHolder.getView(R.id.view_line);
        final TextView tvApprove = viewHolder.getView(R.id.tv_approve);
        final TextView tvCancel = viewHolder.getView(R.id.tv_cancel);
        viewHolder.setText(R.id.tv_title, item.getStu_name() + "的请假");
        viewHolder.setText(R.id.tv_leave_type, item.getLeave_name());
        viewHolder.setText(R.id.tv_leave_time, DateUtil.formatTime(item.getBegin_time()) + "--" + DateUtil.formatTime(item.getEnd_time()));
        viewHolder.setText(R.id.tv_leave_school_time, DateUtil.formatTime(item.getLeave_time()));
        viewHolder.setText(R.id.tv_leave_cause, item.getLeave_reason());

        // A null or empty status becomes "", so the equals("1") checks below cannot throw and
        // toStatusText returns an empty label.
        String leave_status = item.getLeave_status();
        if (TextUtils.isEmpty(leave_status)) {
            leave_status = "";
        }
        viewHolder.setText(R.id.tv_leave_status, toStatusText(leave_status));
        viewHolder.setText(R.id.tv_leave_mark, item.getAudit_remark());

        // items is the list held by BaseAdapter; matching its last index hides the separator only
        // under the final row.
        if (position == items.size() - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }

        boolean success = item.isSuccess();

        // Example: role 1, success false, status "1" makes approve visible; the same values with
        // role 2 make cancel visible; success true or any other status hides both buttons.
        if (userRole == 1 && !success && leave_status.equals("1")) {
            tvApprove.setVisibility(View.VISIBLE);


        } else if (userRole == 2 && !success && leave_status.equals("1")) {
            tvCancel.setVisibility(View.VISIBLE);

        } else {
            tvApprove.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }

        // Listeners are attached again on every bind, so the captured item and position belong to
        // the data now shown in this row.
        tvApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (approveListener != null) {
                    approveListener.approve(item, position);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approveListener != null) {
                    approveListener.cancel(item, position);
                }
            }
        });

    }

    /**
     * Maps "0" to approved, "1" to pending, "2" to rejected and "3" to cancelled; any other code,
     * including "", gives an empty string.
     */
    private String toStatusText(String type) {

        switch (type) {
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

    public void setApproveListener(ApproveCancelListener approveListener) {
        this.approveListener = approveListener;
    }

    public interface ApproveCancelListener {
        void approve(StudentLeaveBean.ListBean item, int position);

        void cancel(StudentLeaveBean.ListBean item, int position);
    }


}
