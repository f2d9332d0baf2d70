/*
 * Binds approval application records into recycled list rows, and every row uses the one applicant
 * name given to the constructor. bindItem first fills the shared header (avatar text, title, date
 * and status). It then switches on the application type string to fill the start and end views and
 * the common title and description pair with labels and values for that type. Purchase types get
 * their labels from purchaseTypeLabel, and expense records are decoded from their JSON detail text
 * through CommonUtil.getExpenses.
 */
package com.solbevel.pajx_sc_android.adapter.oa.approval;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.ExpenseBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.ApplyRecordBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class ApplyRecordAdapter extends BaseAdapter<ApplyRecordBean> {

    /**
     * This name is read on every bindItem call for both the avatar and the title, not taken from
     * the bean. It is set once in the constructor and never reassigned.
     */
    private String applicantName;

    public ApplyRecordAdapter(Context context, int layoutId, List<ApplyRecordBean> datas, String applicantName) {
        super(context, layoutId, datas);
        this.applicantName = applicantName;
    }

    /**
     * Runs for each visible row on a recycled holder. Every setText here overwrites what the row
     * showed before, but any view a branch leaves alone keeps its earlier text.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, ApplyRecordBean bean, int position) {
        TextView tvStartTime = (TextView) holder.getView(R.id.tv_start_time);
        TextView tvStartTimeDes = (TextView) holder.getView(R.id.tv_start_time_des);
        TextView tvEndTime = (TextView) holder.getView(R.id.tv_end_time);
        TextView tvEndTimeDes = (TextView) holder.getView(R.id.tv_end_time_des);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        CommonUtil.setApprovalStatus(tvStatus, bean.getTask_flag(), context);
        TextView tvCommonTitle = (TextView) holder.getView(R.id.tv_common_title);
        TextView tvCommonDes = (TextView) holder.getView(R.id.tv_common_des);

        holder.setText(R.id.tv_avatar_name, CommonUtil.getNameTail(applicantName));
        // The title joins the applicant name, the literal 提交的 and the display name of the type.
        // For example, name A with a type that CommonUtil maps to X gives "A提交的X".
        holder.setText(R.id.tv_title, applicantName + "提交的" + CommonUtil.getApplyTypeName(bean.getApply_type()));
        holder.setText(R.id.tv_date, DateUtil.formatDate(bean.getUpdate_time()));

        String applyType = bean.getApply_type();
        // A null or empty type becomes "100" before the switch, because switching on a null String
        // throws a NullPointerException. "100" matches no case, so such rows get only the header
        // and visibility updates.
        if (TextUtils.isEmpty(applyType)) {
            applyType = "100";
        }
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonDes.setVisibility(View.VISIBLE);
        // type "2" leaves the item's fields untouched
        switch (applyType) {
            case "1":
                tvStartTimeDes.setText("申请内容:");
                tvStartTime.setText(bean.getOc_content());
                tvEndTimeDes.setText("申请详情:");
                tvEndTime.setText(bean.getOc_detail());
                // Only type "1" hides these two views; every bind makes them visible again
                // before the switch.
                tvCommonTitle.setVisibility(View.GONE);
                tvCommonDes.setVisibility(View.GONE);
                break;
            case "3":
                tvStartTime.setText(DateUtil.formatDateTime(bean.getOlo_begin_time()));
                tvEndTime.setText(DateUtil.formatDateTime(bean.getOlo_end_time()));
                tvCommonTitle.setText("外出时长:");
                // Durations are joined to the unit as text, so an olo_time of "2.5" shows as
                // 2.5小时. Type "4" below does the same with ot_time.
                tvCommonDes.setText(bean.getOlo_time() + "小时");
                break;
            case "4":
                tvStartTime.setText(DateUtil.formatDateTime(bean.getOt_begin_time()));
                tvEndTime.setText(DateUtil.formatDateTime(bean.getOt_end_time()));
                tvCommonTitle.setText("加班时长:");
                tvCommonDes.setText(bean.getOt_time() + "小时");
                break;
            case "5":
                tvStartTimeDes.setText("申请事由:");
                tvStartTime.setText(bean.getOp_reason());
                tvEndTimeDes.setText("采购类型:");
                // The purchase type code is mapped to a label in this class, not by CommonUtil.
                tvEndTime.setText(purchaseTypeLabel(bean.getOp_type()));
                tvCommonTitle.setText("交付日期:");
                tvCommonDes.setText(DateUtil.formatDate(bean.getOp_time()));
                break;
            case "6":
                String orDetail = bean.getOr_detail();
                // Detail text holding "amount" is taken as a JSON array of ExpenseBean; only the
                // first element is shown. Unparseable text or an empty array shows the raw detail,
                // and a null detail takes the plain branch.
                if (orDetail != null && orDetail.contains("amount")) {
                    List<ExpenseBean> expenseBeans = CommonUtil.getExpenses(orDetail);
                    // A null list and an empty list both reduce to a null expenseBean, and each
                    // setText below checks that before reading fields.
                    ExpenseBean expenseBean = expenseBeans == null || expenseBeans.isEmpty() ? null : expenseBeans.get(0);
                    tvStartTimeDes.setText("报销类别:");
                    tvStartTime.setText(expenseBean == null ? "" : expenseBean.getType());
                    tvEndTimeDes.setText("报销金额:");
                    tvEndTime.setText(expenseBean == null ? "" : expenseBean.getAmount());
                    tvCommonTitle.setText("费用明细:");
                    // When nothing was parsed, the description falls back to the raw detail
                    // string, while the category and amount stay blank.
                    tvCommonDes.setText(expenseBean == null ? orDetail : expenseBean.getDesc());
                } else {
                    // If the detail has no "amount", the labels are still set but all three values
                    // are cleared, so none of the raw detail shows.
                    tvStartTimeDes.setText("报销类别:");
                    tvStartTime.setText("");
                    tvEndTimeDes.setText("报销金额:");
                    tvEndTime.setText("");
                    tvCommonTitle.setText("费用明细:");
                    tvCommonDes.setText("");
                }
                break;
            case "7":
                tvStartTimeDes.setText("报修类型:");
                // The repair type code is translated by CommonUtil.getMaintenanceType, and the
                // repair item and description are shown as stored.
                tvStartTime.setText(CommonUtil.getMaintenanceType(bean.getRepair_type()));
                tvEndTimeDes.setText("报修项目:");
                tvEndTime.setText(bean.getRepair_thing());
                tvCommonTitle.setText("报修描述：");
                tvCommonDes.setText(bean.getRepair_desc());
                break;
        }
    }

    /**
     * Maps leave codes "1" to "5" to names. A null or empty code is replaced by "6", which falls
     * to 其他 like any other unknown code; for example, "" becomes "6" and then 其他.
     */
    private String leaveTypeLabel(String type) {
        String isType = TextUtils.isEmpty(type) ? "6" : type;
        switch (isType) {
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
     * Matching is exact on the string, so "1" gives 办公用品 but "01" or " 1" gives 其他.
     */
    private String purchaseTypeLabel(String type) {
        switch (type) {
            case "1":
                return "办公用品";
            case "2":
                return "生产原料";
            default:
                return "其他";
        }
    }
}
