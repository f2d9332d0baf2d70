/*
 * Binds attendance records to rows of a timeline list, one record per row. For each row, bindItem
 * checks the neighbouring records in items to decide whether to show a date header and which
 * halves of the connecting line to draw. It then fills in the time and description and shows or
 * hides a check icon, using the rule picked by the displayMode given at construction. Row taps are
 * passed to the PhotoGalleryMonitor, which must be set through setPhotoGalleryMonitor before any
 * row is tapped.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.AttendanceBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.DensityUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AttendanceAdapter extends BaseAdapter<AttendanceBean.AttListBean> {
    private PhotoGalleryMonitor photoGalleryMonitor;
    //展示类型 0：表示有图标，1表示照片类型
    private int displayMode;

    public AttendanceAdapter(Context context, int layoutId, List<AttendanceBean.AttListBean> itemList, int displayMode) {
        super(context, layoutId, itemList);
        this.displayMode = displayMode;
    }

    public interface PhotoGalleryMonitor {
        void onPhotoClick(AttendanceBean.AttListBean t, int position, ImageView iv);
    }

    @Override
    public void bindItem(ViewHolder helper, AttendanceBean.AttListBean attListBean, int position) {
        View upView = helper.getView(R.id.view_sign_detail_line_up);
        View downView = helper.getView(R.id.view_sign_detail_line_down);
        TextView tvTime = helper.getView(R.id.tv_sign_detail_time);
        TextView tvDetail = helper.getView(R.id.tv_sign_detail_des);
        TextView tvDate = helper.getView(R.id.tv_date);
        //打卡图标
        ImageView ivCheck = helper.getView(R.id.iv_check);

        // The 15dp vertical padding is converted to pixels and applied on every bind, so new and
        // recycled rows get the same header spacing.
        int paddingSize = DensityUtil.dp2px(context, 15.0F);
        tvDate.setPadding(0, paddingSize, 0, paddingSize);
        String time = attListBean.getAtt_time();
        //上一条的日期
        String beforeDate = null;
        // Two records count as the same day when the first space-separated token of
        // DateUtil.formatDateTime matches. At position 0 beforeDate stays null, so the first row
        // always gets a header.
        int beforePosition = position - 1;
        if (beforePosition >= 0) {
            beforeDate = DateUtil.formatDateTime(items.get(beforePosition).getAtt_time()).split(" ")[0];
        }
        //后一条的日期
        String afterDate = null;
        int afterPosition = position + 1;
        if (afterPosition < items.size()) {
            afterDate = DateUtil.formatDateTime(items.get(afterPosition).getAtt_time()).split(" ")[0];
        }
        //当前条目的时间
        String currentDate = DateUtil.formatDateTime(time).split(" ")[0];
        // Example: positions 0 and 1 share a day and position 2 is on another. Row 0 has no
        // previous date, so it shows the header and no upper line. Row 1 matches row 0, so it
        // drops the header and its upper line joins it to row 0. Row 2 differs and starts a new
        // header.
        if (!TextUtils.equals(currentDate, beforeDate)) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(currentDate);
            upView.setVisibility(View.INVISIBLE);
        } else {
            // GONE removes the header's space, and clearing its text stops a recycled row from
            // keeping an older date.
            tvDate.setVisibility(View.GONE);
            tvDate.setText("");
            upView.setVisibility(View.VISIBLE);
        }
        //最后一条或者不是同一天隐藏下线
        if (afterPosition >= getItemCount() || !TextUtils.equals(currentDate, afterDate)) {
            // In the same example, row 0 keeps its lower line because row 1 is the same day. Row 1
            // (next day differs) and row 2 (last row) hide it, so each day's line ends on its last
            // record.
            downView.setVisibility(View.INVISIBLE);
        } else {
            downView.setVisibility(View.VISIBLE);
        }
        String listTime = DateUtil.formatTime(time);
        tvTime.setText(listTime);
        tvDetail.setText(attListBean.getAtt_desc());
        //展示模式
        if (displayMode == 0) {
            if (attListBean.getPic_count() == 0) {
                // INVISIBLE rather than GONE keeps the icon's space, so rows with and without
                // photos stay aligned.
                ivCheck.setVisibility(View.INVISIBLE);
            } else {
                ivCheck.setVisibility(View.VISIBLE);
            }
        } else {
            if (TextUtils.isEmpty(attListBean.getAtt_img_url())) {
                ivCheck.setVisibility(View.INVISIBLE);
            } else {
                ivCheck.setVisibility(View.VISIBLE);
            }
        }
        //点击事件
        helper.getView(R.id.ll_item).setOnClickListener(v -> {
            // position is captured at bind time and passed back with the record and the icon view.
            photoGalleryMonitor.onPhotoClick(attListBean, position, ivCheck);
        });
    }

    /**
     * 图片点击
     */
    public void setPhotoGalleryMonitor(PhotoGalleryMonitor photoGalleryMonitor) {
        this.photoGalleryMonitor = photoGalleryMonitor;
    }
}
