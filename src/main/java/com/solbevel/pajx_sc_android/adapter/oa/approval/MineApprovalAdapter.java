/*
 * Binds the current user's approval tasks into list rows using the same row logic as the copy
 * list. That logic is a header from the bean, an unread marker from read_status, and label and
 * value pairs chosen by apply_type. It differs only in expense handling, where every detail string
 * goes to CommonUtil.getExpenses without first checking for "amount".
 */
package com.solbevel.pajx_sc_android.adapter.oa.approval;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.ExpenseBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.MineApprovalBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class MineApprovalAdapter extends BaseAdapter<MineApprovalBean.ListBean> {

    public MineApprovalAdapter(Context context, int layoutId, List<MineApprovalBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, MineApprovalBean.ListBean bean, int position) {

        TextView tvStartTime = (TextView) holder.getView(R.id.tv_start_time);
        TextView tvEndTime = (TextView) holder.getView(R.id.tv_end_time);
        TextView tvStartTimeDes = (TextView) holder.getView(R.id.tv_start_time_des);
        TextView tvEndTimeDes = (TextView) holder.getView(R.id.tv_end_time_des);

        String teacherName = bean.getTea_name();
        holder.setText(R.id.tv_avatar_name, CommonUtil.getNameTail(teacherName));
        holder.setText(R.id.tv_title, teacherName + "提交的" + bean.getApply_name());
        holder.setText(R.id.tv_date, DateUtil.formatDate(bean.getApply_create_time()));
        holder.setText(R.id.tv_approval_type, CommonUtil.getApplyTypeName(bean.getOcu_type()));
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        CommonUtil.setApprovalStatus(tvStatus, bean.getApply_task_flag(), context);
        TextView tvRedDot = (TextView) holder.getView(R.id.tv_red_dot);
        // Calling equals on the constant makes a null read_status count as read and hides the dot.
        // INVISIBLE keeps the dot's space in the row.
        if ("0".equals(bean.getRead_status())) {
            tvRedDot.setVisibility(View.VISIBLE);
        } else {
            tvRedDot.setVisibility(View.INVISIBLE);
        }
        String applyType = bean.getApply_type();
        // An empty type becomes "100" so the String switch never sees null. No case matches it, so
        // the detail views keep their current text.
        if (TextUtils.isEmpty(applyType)) {
            applyType = "100";
        }
        switch (applyType) {
            case "1":
                tvStartTimeDes.setText("申请内容:");
                // Type "1" content goes through the same getMaintenanceType lookup that type "7"
                // uses.
                tvStartTime.setText(CommonUtil.getMaintenanceType(bean.getApply_content()));
                tvEndTimeDes.setText("申请详情:");
                tvEndTime.setText(bean.getApply_detail());
                break;
            // Types "2", "3", "4" and "8" show formatted begin and end times under identical
            // labels.
            case "2":
                tvStartTimeDes.setText("开始时间:");
                tvStartTime.setText(DateUtil.formatDateTime(bean.getApply_begin_time()));
                tvEndTimeDes.setText("结束时间:");
                tvEndTime.setText(DateUtil.formatDateTime(bean.getApply_end_time()));
                break;
            case "3":
                tvStartTimeDes.setText("开始时间:");
                tvStartTime.setText(DateUtil.formatDateTime(bean.getApply_begin_time()));
                tvEndTimeDes.setText("结束时间:");
                tvEndTime.setText(DateUtil.formatDateTime(bean.getApply_end_time()));
                break;
            case "4":
            case "8":
                tvStartTimeDes.setText("开始时间:");
                tvStartTime.setText(DateUtil.formatDateTime(bean.getApply_begin_time()));
                tvEndTimeDes.setText("结束时间:");
                tvEndTime.setText(DateUtil.formatDateTime(bean.getApply_end_time()));
                break;
            case "5":
                tvStartTimeDes.setText("采购类型:");
                // Purchase content is a goods type code, translated by CommonUtil.getGoodsType.
                tvStartTime.setText(CommonUtil.getGoodsType(bean.getApply_content()));
                tvEndTimeDes.setText("采购详情:");
                tvEndTime.setText(bean.getApply_detail());
                break;
            case "6":
                String orDetail = bean.getApply_detail();
                // Details with "amount" are parsed as a JSON array and only the first ExpenseBean
                // shows; a null, empty or unparsable detail falls back to showing the raw text.
                List<ExpenseBean> expenseBeans = CommonUtil.getExpenses(orDetail);
                // The checks run left to right, so get(0) is reached only on a non-empty list. A
                // null first element also goes to the fallback.
                if (expenseBeans != null && !expenseBeans.isEmpty() && expenseBeans.get(0) != null) {
                    ExpenseBean expenseBean = expenseBeans.get(0);
                    tvStartTimeDes.setText("报销类别:");
                    tvStartTime.setText(expenseBean.getType());
                    tvEndTimeDes.setText("费用明细:");
                    tvEndTime.setText(expenseBean.getDesc());
                } else {
                    tvStartTimeDes.setText("报销类别:");
                    tvStartTime.setText("");
                    tvEndTimeDes.setText("费用明细:");
                    // The fallback shows the raw detail under 费用明细 with a blank category, so a
                    // plain text detail that did not parse can still be read.
                    tvEndTime.setText(bean.getApply_detail());
                }
                break;
            case "7":
                tvStartTimeDes.setText("报修类型:");
                // The repair type code is translated by getMaintenanceType, and the repair item is
                // shown as stored.
                tvStartTime.setText(CommonUtil.getMaintenanceType(bean.getApply_content()));
                tvEndTimeDes.setText("报修事项:");
                tvEndTime.setText(bean.getApply_detail());
                break;
        }
    }
}
