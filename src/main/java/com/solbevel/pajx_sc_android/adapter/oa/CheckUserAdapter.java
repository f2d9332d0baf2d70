/*
 * Draws an approval chain as a vertical timeline. Row 0 stands for the applicant, named either as
 * "me" or with the given user name, and shows its status string as is. Every later row is a
 * reviewer whose status code updateStatusView turns into a label and color. Once any reviewer from
 * row 1 onward is rejected, the reviewers after it show a blank status.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class CheckUserAdapter extends BaseAdapter<CheckUserBean> {
    private String currentUserName;
    private boolean isSelf;
    /**
     * Recomputed on each reviewer bind from the rows before the bound one, so it does not depend
     * on the order in which rows are bound.
     */
    private boolean rejected;

    public CheckUserAdapter(Context context, int layoutId, List<CheckUserBean> list, String currentUserName, boolean isSelf) {
        super(context, layoutId, list);
        this.currentUserName = currentUserName;
        this.isSelf = isSelf;
    }

    @Override
    public void bindItem(ViewHolder holder, CheckUserBean bean, int position) {
        holder.setText(R.id.tv_avatar_name, CommonUtil.getNameTail(bean.getCheck_user_name()));
        holder.setText(R.id.tv_date_time, DateUtil.formatDateTime(bean.getOcu_time()));
        holder.setText(R.id.tv_remark, bean.getOcu_remark());
        TextView tvLine = holder.getView(R.id.tv_line);
        // The connector line is hidden on the last row only, so the timeline ends there.
        if (position == items.size() - 1) {
            tvLine.setVisibility(View.GONE);
        } else {
            tvLine.setVisibility(View.VISIBLE);
        }

        TextView tvStatus = holder.getView(R.id.tv_status);
        if (position == 0) {
            if (isSelf) {
                holder.setText(R.id.tv_name, "我");
            } else {
                holder.setText(R.id.tv_name, currentUserName);
            }
            // The applicant row skips the code-to-label mapping and shows the raw status string.
            tvStatus.setText(bean.getOcu_status());
        } else {
            holder.setText(R.id.tv_name, bean.getCheck_user_name());
            updateStatusView(tvStatus, bean.getOcu_status(), context);

            // Once a node is rejected, the nodes after it show no status
            if (TextUtils.equals(bean.getOcu_status(), "3")) {
                rejected = true;
                return;
            }

            rejected = false;
            // Scans reviewers from row 1 up to, but not including, this one, skipping row 0.
            // Example: statuses [applicant, "2", "3", "1"] while binding row 3 finds "3" at row 2,
            // so row 3 gets code "100" and shows a blank status.
            for (int i = 1; i < position; i++) {
                if (TextUtils.equals(items.get(i).getOcu_status(), "3")) {
                    rejected = true;
                }
            }

            if (rejected) {
                updateStatusView(tvStatus, "100", context);
            } else {
                updateStatusView(tvStatus, bean.getOcu_status(), context);
            }
        }
    }


    /**
     * Maps "1", "2" and "3" to the pending, approved and rejected labels with their colors. An
     * empty or null code becomes "100", which, like any other code, falls to the default branch
     * and blanks the text. The default branch leaves the text color as it was.
     */
    private void updateStatusView(TextView tvStatus, String ocu_status, Context context) {
        if (TextUtils.isEmpty(ocu_status)) {
            ocu_status = "100";
        }
        switch (ocu_status) {
            case "1":
                tvStatus.setText("待审批");
                tvStatus.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case "2":
                tvStatus.setText("审批通过");
                tvStatus.setTextColor(context.getResources().getColor(R.color.green1));
                break;
            case "3":
                tvStatus.setText("审批拒绝");
                tvStatus.setTextColor(context.getResources().getColor(R.color.lightRed));
                break;
            default:
                tvStatus.setText("");
                break;
        }

    }
}
