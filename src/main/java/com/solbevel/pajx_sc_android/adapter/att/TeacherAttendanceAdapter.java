/*
 * Binds teacher attendance records into a day-grouped timeline list. bindItem compares each
 * record's date with its neighbours in items, so the date header shows only on a day's first
 * record and the connecting line runs only between records of the same day. It then fills in the
 * time, description and photo icon. Row taps go to the PhotoGalleryMonitor given through
 * setPhotoGalleryMonitor, which must be set before a row can be tapped.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.TeacherInfoBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.DensityUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class TeacherAttendanceAdapter extends BaseAdapter<TeacherInfoBean.TeaListBean> {
    private PhotoGalleryMonitor photoGalleryMonitor;

    public TeacherAttendanceAdapter(Context context, int layoutId, List<TeacherInfoBean.TeaListBean> itemList) {
        super(context, layoutId, itemList);
    }

    public interface PhotoGalleryMonitor {
        void onPhotoClick(TeacherInfoBean.TeaListBean t, int position, ImageView iv);
    }

    @Override
    public void bindItem(ViewHolder helper, TeacherInfoBean.TeaListBean teaListBean, int position) {
        View upView = helper.getView(R.id.view_sign_detail_line_up);
        View downView = helper.getView(R.id.view_sign_detail_line_down);
        TextView tvTime = helper.getView(R.id.tv_sign_detail_time);
        TextView tvDetail = helper.getView(R.id.tv_sign_detail_des);
        TextView tvDate = helper.getView(R.id.tv_date);
        //打卡图标
        ImageView ivCheck = helper.getView(R.id.iv_check);

        // The 15dp padding is converted to pixels and reapplied on every bind, so recycled rows
        // keep the same header spacing.
        int paddingSize = DensityUtil.dp2px(context, 15.0F);
        tvDate.setPadding(0, paddingSize, 0, paddingSize);
        String time = teaListBean.getAtt_time();
        //上一条的日期
        String beforeDate = null;
        int beforePosition = position - 1;
        if (beforePosition >= 0) {
            // Days are compared by the first space-separated token of DateUtil.formatDateTime.
            // Position 0 leaves beforeDate null, so the first row always gets a header.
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
        // Example: positions 0 and 1 share a day and position 2 is on another. Rows 0 and 2 show
        // headers with no upper line, while row 1 hides its header and shows the upper line
        // joining it to row 0.
        if (!TextUtils.equals(currentDate, beforeDate)) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(currentDate);
            upView.setVisibility(View.INVISIBLE);
        } else {
            // GONE frees the header's space, and clearing its text stops a recycled row from
            // keeping an old date.
            tvDate.setVisibility(View.GONE);
            tvDate.setText("");
            upView.setVisibility(View.VISIBLE);
        }
        //最后一条或者不是同一天隐藏下线
        if (afterPosition >= getItemCount() || !TextUtils.equals(currentDate, afterDate)) {
            // In the same example, only row 0 keeps its lower line. Row 1's next record is another
            // day and row 2 is last.
            downView.setVisibility(View.INVISIBLE);
        } else {
            downView.setVisibility(View.VISIBLE);
        }
        String listTime = DateUtil.formatTime(time);
        tvTime.setText(listTime);
        tvDetail.setText(teaListBean.getAtt_desc());

        // Only a positive pic_count shows the icon; zero or a negative count hides it but keeps
        // its space so rows stay aligned.
        if (teaListBean.getPic_count() > 0) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.INVISIBLE);
        }
        //点击事件
        helper.getView(R.id.ll_item).setOnClickListener(v -> {
            // position is the value captured at bind time and is passed back with the record and
            // the icon view.
            photoGalleryMonitor.onPhotoClick(teaListBean, position, ivCheck);
        });
    }

    /**
     * 图片点击
     */
    public void setPhotoGalleryMonitor(PhotoGalleryMonitor photoGalleryMonitor) {
        this.photoGalleryMonitor = photoGalleryMonitor;
    }
}
