/*
 * Binds applications that copy in the current user into list rows. Each bind fills the header from
 * the bean (submitter name, application name, creation date, category name from ocu_type, status)
 * and shows or hides an unread marker. It then switches on apply_type to fill two label and value
 * pairs. Types based on time share one begin and end time layout, purchase and repair types
 * translate their content code through CommonUtil, and expense records decode JSON detail text
 * through CommonUtil.getExpenses.
 */
package com.solbevel.pajx_sc_android.adapter.oa.approval;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.ExpenseBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.CopyMineBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class CopyMineAdapter extends BaseAdapter<CopyMineBean.ListBean> {

    public CopyMineAdapter(Context context, int layoutId, List<CopyMineBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, CopyMineBean.ListBean bean, int position) {
        TextView tvStartTime = (TextView) holder.getView(R.id.tv_start_time);
        TextView tvEndTime = (TextView) holder.getView(R.id.tv_end_time);
        TextView tvStartTimeDes = (TextView) holder.getView(R.id.tv_start_time_des);
        TextView tvEndTimeDes = (TextView) holder.getView(R.id.tv_end_time_des);

        String teacherName = bean.getTea_name();
        holder.setText(R.id.tv_avatar_name, CommonUtil.getNameTail(teacherName));
        // The title uses the bean's own apply_name. The category line below is instead looked up
        // from ocu_type by CommonUtil.getApplyTypeName.
        holder.setText(R.id.tv_title, teacherName + "提交的" + bean.getApply_name());
        holder.setText(R.id.tv_date, DateUtil.formatDate(bean.getApply_create_time()));
        holder.setText(R.id.tv_approval_type, CommonUtil.getApplyTypeName(bean.getOcu_type()));
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        CommonUtil.setApprovalStatus(tvStatus, bean.getApply_task_flag(), context);
        TextView tvRedDot = (TextView) holder.getView(R.id.tv_red_dot);
        // TextUtils.equals is null-safe, so a missing read_status counts as read and hides the
        // dot. INVISIBLE keeps the dot's space, so the row layout does not shift between read and
        // unread rows.
        if (TextUtils.equals(bean.getRead_status(), "0")) {
            tvRedDot.setVisibility(View.VISIBLE);
        } else {
            tvRedDot.setVisibility(View.INVISIBLE);
        }
        String applyType = bean.getApply_type();
        // An empty type becomes "100" so the String switch never sees null. No case matches it, so
        // the four detail views keep their current text.
        if (TextUtils.isEmpty(applyType)) {
            applyType = "100";
        }
        switch (applyType) {
            case "1":
                tvStartTimeDes.setText("申请内容:");
                // Type "1" also runs its content through getMaintenanceType, the same lookup type
                // "7" uses for repair codes.
                tvStartTime.setText(CommonUtil.getMaintenanceType(bean.getApply_content()));
                tvEndTimeDes.setText("申请详情:");
                tvEndTime.setText(bean.getApply_detail());
                break;
            // Types "2", "3", "4" and "8" all show formatted begin and end times under the same
            // two labels.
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
                // A detail holding "amount" is parsed as a JSON array and only its first
                // ExpenseBean is shown; unparseable text or an empty array shows the raw detail,
                // and a null detail takes the plain branch.
                if (orDetail != null && orDetail.contains("amount")) {
                    List<ExpenseBean> expenseBeans = CommonUtil.getExpenses(orDetail);
                    ExpenseBean expenseBean = expenseBeans == null || expenseBeans.isEmpty() ? null : expenseBeans.get(0);
                    tvStartTimeDes.setText("报销类别:");
                    tvStartTime.setText(expenseBean == null ? "" : expenseBean.getType());
                    tvEndTimeDes.setText("费用明细:");
                    // When nothing was parsed, the category stays blank and the raw detail fills
                    // the detail slot.
                    tvEndTime.setText(expenseBean == null ? orDetail : expenseBean.getDesc());
                } else {
                    // If the text has no "amount", the detail is shown as it is under 费用明细, with
                    // an empty category.
                    tvStartTimeDes.setText("报销类别:");
                    tvStartTime.setText("");
                    tvEndTimeDes.setText("费用明细:");
                    tvEndTime.setText(bean.getApply_detail());
                }
                break;
            case "7":
                tvStartTimeDes.setText("报修类型:");
                tvStartTime.setText(CommonUtil.getMaintenanceType(bean.getApply_content()));
                tvEndTimeDes.setText("报修事项:");
                tvEndTime.setText(bean.getApply_detail());
                break;
        }
    }
}
