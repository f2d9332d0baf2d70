/*
 * Shows one applicant's leave requests. Every row uses the applicant name given at construction
 * for the avatar text and title. The creation date, leave type, start and end time, and approval
 * status come from each record. The type and status values are string codes that convertLeaveType
 * and bindStatus turn into fixed labels; bindStatus also sets the status color.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.LeaveRecordBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class LeaveRecordAdapter extends BaseAdapter<LeaveRecordBean> {

    /**
     * One name shared by every row; it is not read from the records.
     */
    private String applicantName;

    public LeaveRecordAdapter(Context context, int itemLayoutId, List<LeaveRecordBean> data, String applicantName) {
        super(context, itemLayoutId, data);
        this.applicantName = applicantName;
    }

    /**
     * Codes "1" to "5" map to their own labels. A null or empty code is replaced by "6", which,
     * like any other unknown code, falls through to the default label.
     */
    private String convertLeaveType(String type) {
        if (TextUtils.isEmpty(type)) {
            type = "6";
        }
        switch (type) {
            case "1":
                return "事假";
            case "2":
                return "病假";
            case "3":
                return "调休";
            case "4":
                return "婚假";
            case "5":
                return "产假";
            default:
                return "其他";
        }
    }

    /**
     * A null or empty flag becomes "100", which falls through to the unknown label. Only "2" and
     * "3" set a text color (green and light red); the other cases change only the text.
     */
    private void bindStatus(TextView textView, String statusFlag) {
        if (TextUtils.isEmpty(statusFlag)) {
            statusFlag = "100";
        }
        switch (statusFlag) {
            case "0":
                //撤销
                textView.setText("撤销");
                break;
            case "2":
                //审批通过
                textView.setText("审批通过");
                textView.setTextColor(context.getResources().getColor(R.color.green1));
                break;
            case "3":
                //审批拒绝
                textView.setText("审批拒绝");
                textView.setTextColor(context.getResources().getColor(R.color.lightRed));
                break;
            case "1":
                //审批中
                textView.setText("审批中");
                break;
            default:
                textView.setText("未知");
        }
    }

    @Override
    public void bindItem(ViewHolder holder, LeaveRecordBean record, int position) {
        // The avatar text is the tail of the applicant name returned by CommonUtil.getNameTail.
        holder.setText(R.id.tv_avatar_name, CommonUtil.getNameTail(applicantName));
        holder.setText(R.id.tv_title, applicantName + "提交的请假");
        holder.setText(R.id.tv_date, DateUtil.formatDate(record.getCreate_time()));
        holder.setText(R.id.tv_leave_type, convertLeaveType(record.getOl_type()));
        holder.setText(R.id.tv_start_time, DateUtil.formatTime(record.getOl_begin_time()));
        holder.setText(R.id.tv_end_time, DateUtil.formatTime(record.getOl_end_time()));
        // The status text view is passed directly so bindStatus can set both its text and its
        // color.
        bindStatus((TextView) holder.getView(R.id.tv_status), record.getTask_flag());
    }
}
