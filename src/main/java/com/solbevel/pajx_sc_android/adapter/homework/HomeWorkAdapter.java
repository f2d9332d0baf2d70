/*
 * Binds homework feed rows: teacher name and avatar, content, publish time, a subject badge
 * colored from the subject name, and an optional nine-grid of pictures. The status string given at
 * construction chooses between the receive button and the read-status bar. Every tap on a row, its
 * delete icon, the bar or the button goes to the OnHomeWorkClickListener with the bound item and
 * position.
 */
package com.solbevel.pajx_sc_android.adapter.homework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.homework.HomeWorkBean;
import com.solbevel.pajx_sc_android.ui.view.BorderTextView;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.ImageLinearLayout;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.NineGridImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * <b>功能描述：</b>作业Adapter
 */
public class HomeWorkAdapter extends BaseAdapter<HomeWorkBean.ListBean> {

    /**
     * One grid adapter is shared by every row; it holds no per-row state, so each row only sets
     * its own image list.
     */
    private GridImageAdapter gridImageAdapter = new GridImageAdapter();
    /**
     * Color strings for subject badges; the array must be non-empty and each entry parseable by
     * Color.parseColor.
     */
    private String[] colors;
    /**
     * Must be set through setOnHomeWorkClickListener before the user taps, or the click handlers
     * throw NullPointerException.
     */
    private OnHomeWorkClickListener listener;
    /**
     * User type string compared with "4"; it must not be null, since equals is called on it.
     */
    private String status;

    public HomeWorkAdapter(Context context, int layoutId, List<HomeWorkBean.ListBean> dataList,String[] colors,String status) {
        super(context, layoutId, dataList);
        this.colors = colors;
        this.status = status;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, final HomeWorkBean.ListBean item, final int position) {
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        CircleImageView iv_avatar = holder.getView(R.id.iv_avatar);
        ImageView iv_delete_hw = holder.getView(R.id.iv_delete_homework);
        TextView tv_teacher_name = holder.getView(R.id.tv_teacher_name);
        TextView tv_publish_time = holder.getView(R.id.tv_publish_time);
        TextView tv_click_receive = holder.getView(R.id.tv_click_receive);
        TextView tv_des = holder.getView(R.id.tv_des);
        BorderTextView tv_type = holder.getView(R.id.tv_subject);
        NineGridImageView gv_pic_content = holder.getView(R.id.gv_pic_content);
        LinearLayout ll_hw_bottom = holder.getView(R.id.ll_hw_bottom);
        ImageLinearLayout ll_hw_read_avatars = holder.getView(R.id.ll_hw_read_avatars);
        TextView tv_hw_read_count = holder.getView(R.id.tv_hw_read_count);
        // Parents (user type 4) get the receive button; teachers get the class read-status bar.
        if (status.equals("4")){
            tv_click_receive.setVisibility(View.VISIBLE);
            ll_hw_bottom.setVisibility(View.GONE);
        }else {
            tv_click_receive.setVisibility(View.GONE);
            ll_hw_bottom.setVisibility(View.VISIBLE);
        }


        // Empty values clear the field so recycled rows show no stale text; the description and
        // time below follow the same rule, the description by hiding its view.
        if (!TextUtils.isEmpty(item.getNick_name())) {
            tv_teacher_name.setText(item.getNick_name());
        }else {
            tv_teacher_name.setText("");
        }
        BaseImageUtils.loadAvatar(context,item.getAvatar(),iv_avatar);


        if (!TextUtils.isEmpty(item.getHw_content())) {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(item.getHw_content());
        }else {
            tv_des.setVisibility(View.GONE);
        }

        //作业发布时间
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            tv_publish_time.setText(DateUtil.formatTime(item.getCreate_time()));
        }else {
            tv_publish_time.setText("");
        }

        if (!TextUtils.isEmpty(item.getHw_subject())) {
            // The subject hash picks the color, so a subject always gets the same one. Math.abs
            // comes after %, which keeps the index in range: hash -7 with 3 colors gives -1, then
            // index 1. An empty colors array makes % throw ArithmeticException.
            tv_type.setTextColor(Color.parseColor(colors[Math.abs(item.getHw_subject().hashCode()% colors.length)]));
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(item.getHw_subject());
        }else {
            tv_type.setVisibility(View.GONE);
        }

        List<String> pic_list = item.getPic_list();
        // A null or empty picture list hides the grid instead of showing the previous row's
        // images.
        if (pic_list != null && pic_list.size() > 0) {
            gv_pic_content.setVisibility(View.VISIBLE);
            gv_pic_content.setAdapter(gridImageAdapter);
            gv_pic_content.setImagesData(pic_list);
        } else {
            gv_pic_content.setVisibility(View.GONE);
        }

        // The handlers capture item and position from this bind; each rebind of a recycled row
        // replaces them.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item,position);
            }
        });
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //班级提交情况
        ll_hw_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBottomClick(item,position);
            }
        });
        tv_click_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReceiveClick(item,position);
            }
        });
        iv_delete_hw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClick(item,position);
            }
        });

    }

    /**
     * Replaces any earlier listener; a single listener receives all four callbacks.
     */
    public void setOnHomeWorkClickListener(OnHomeWorkClickListener listener){
        this.listener = listener;
    }
    public interface OnHomeWorkClickListener {
        void onItemClick(HomeWorkBean.ListBean listBean, int position);
        void onDeleteClick(HomeWorkBean.ListBean listBean, int position);
        void onBottomClick(HomeWorkBean.ListBean listBean, int position);
        void onReceiveClick(HomeWorkBean.ListBean listBean, int position);
    }
}
