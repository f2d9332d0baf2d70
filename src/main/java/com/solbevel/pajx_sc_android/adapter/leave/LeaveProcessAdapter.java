/*
 * Binds each audit step of a leave request as one row per CheckInfoListBean, showing the
 * approver's avatar or a name circle, the name, audit time, remark and a status badge. bindItem
 * gathers the views and hands the badge to updateStatus, which maps the audit status string to an
 * icon and a coloured label. Rows form a chain: every row except the last shows a connecting
 * arrow, and only the last row shows the line view.
 */
package com.solbevel.pajx_sc_android.adapter.leave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.leave.LeaveBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 名称：LeaveProcessAdapter
 * 描述：请假流程审核
 */

public class LeaveProcessAdapter extends BaseAdapter<LeaveBean.CheckInfoListBean> {

    public LeaveProcessAdapter(Context context, int layoutId, List<LeaveBean.CheckInfoListBean> items) {
        super(context, layoutId, items);
    }

    /**
     * Both the label and the icon are hidden first, and then each case turns on only what it
     * needs, so a recycled row never keeps the badge of another status.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateStatus(String auditStatus, ImageView ivStatus, TextView tvStatus) {
        tvStatus.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        switch (auditStatus) {
            // "-1" is the value bindItem substitutes for a missing status. Only the pass icon is
            // shown, with no label.
            case "-1":
                ivStatus.setBackgroundResource(R.mipmap.leave_approval_pass);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            case "1": // 待审批
                // The reject icon is assigned here but stays hidden, so pending rows show only the
                // orange 待审批 label.
                ivStatus.setBackgroundResource(R.mipmap.leave_approval_reject);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("待审批");
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_radius2_leave_orange_bg));
                break;
            case "2": // 同意
                ivStatus.setBackgroundResource(R.mipmap.leave_approval_pass);
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已同意");
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_radius2_leave_green_bg));
                break;
            case "3": // 拒绝
                ivStatus.setBackgroundResource(R.mipmap.leave_approval_reject);
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已拒绝");
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_radius2_leave_red_bg));
                break;
            // Any other status leaves both views hidden.
            default:
                break;
        }
    }

    @Override
    public void bindItem(ViewHolder holder, LeaveBean.CheckInfoListBean t, int position) {
        CircleImageView civAvatar = (CircleImageView) holder.getView(R.id.iv_avatar);
        View lineView = holder.getView(R.id.view_line);

        ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);
        ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvAvatarName = (TextView) holder.getView(R.id.tv_avatar_name);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvRemark = (TextView) holder.getView(R.id.tv_remark);

        // The position is compared with the size of the base class's item list. For example, with
        // 3 items, the row at position 2 shows the line and, further down, hides the arrow.
        if (position == items.size() - 1) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        String avatar = t.getAvatar_url();
        String name = t.getAudit_user_name();
        // The tail is computed before the 无名 fallback, so the circle text comes from the raw name.
        String avatarName = CommonUtil.getNameTail(name);
        if (TextUtils.isEmpty(name)) {
            name = "无名";
        }
        // Unlike ApprovalAdapter, this check treats a whitespace-only URL as present and passes it
        // to the image loader.
        if (TextUtils.isEmpty(avatar)) {
            tvAvatarName.setVisibility(View.VISIBLE);
            civAvatar.setVisibility(View.GONE);

            tvAvatarName.setText(avatarName);
        } else {
            tvAvatarName.setVisibility(View.GONE);
            civAvatar.setVisibility(View.VISIBLE);

            BaseImageUtils.loadAvatar(context, avatar, civAvatar);
        }
        tvName.setText(name);

        String time = DateUtil.formatDateTime(t.getAudit_time());
        tvTime.setText(time);

        String remark = t.getAudit_remark();
        tvRemark.setText(remark);

        String status = t.getAudit_status();
        // A null or empty status becomes "-1", which also keeps null out of the String switch in
        // updateStatus.
        if (TextUtils.isEmpty(status)) {
            status = "-1";
        }
        updateStatus(status, ivStatus, tvStatus);

        if (position == items.size() - 1) {
            ivArrow.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
        }
    }
}
