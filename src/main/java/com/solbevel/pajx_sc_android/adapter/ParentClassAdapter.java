/*
 * Binds parent-learning articles to rows that carry two container layouts, showing one of them
 * according to a mode fixed at construction. Every row gets its cover image, title, abstract,
 * read, like and comment counts and formatted time, and the last row hides its divider.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.ParentClassBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class ParentClassAdapter extends BaseAdapter<ParentClassBean> {

    /**
     * 0 shows the home container and hides the parent one; any other value does the reverse.
     */
    private int layoutMode;

    public ParentClassAdapter(Context context, int layoutId, List<ParentClassBean> items,int layoutMode) {
        super(context, layoutId, items);
        this.layoutMode=layoutMode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, ParentClassBean item, int position) {
        LinearLayout llHome = (LinearLayout) holder.getView(R.id.ll_home);
        LinearLayout llParent = (LinearLayout) holder.getView(R.id.ll_parent);
        TextView tv_parent_learn_time = (TextView) holder.getView(R.id.tv_time);
        ImageView iv_parent_learn_logo = (ImageView) holder.getView(R.id.iv_parent_learn_logo);
        TextView tv_parent_learn_title = (TextView) holder.getView(R.id.tv_parent_learn_title);
        TextView tv_parent_learn_des = (TextView) holder.getView(R.id.tv_parent_learn_des);
        TextView tv_parent_learn_read = (TextView) holder.getView(R.id.tv_parent_learn_read);
        TextView tv_parent_learn_like = (TextView) holder.getView(R.id.tv_parent_learn_like);
        TextView tv_parent_learn_comment = (TextView) holder.getView(R.id.tv_parent_learn_comment);
        View view_line = (View) holder.getView(R.id.view_line);
        if (layoutMode==0){
            llHome.setVisibility(View.VISIBLE);
            llParent.setVisibility(View.GONE);
        }else {
            llHome.setVisibility(View.GONE);
            llParent.setVisibility(View.VISIBLE);
        }
        // The cover loads with a default logo as its placeholder.
        BaseImageUtils.loadUrlWithPlaceholder(context,item.getCover_img_url(),iv_parent_learn_logo, R.mipmap.bg_default_logo);
        tv_parent_learn_title.setText(item.getTitle());
        tv_parent_learn_des.setText(item.getAbstractX());
        // Each count is joined with its suffix: a view_num of 12 shows "12阅读量". Likes and comments
        // work the same way.
        tv_parent_learn_read.setText(item.getView_num()+"阅读量");
        tv_parent_learn_like.setText(item.getSupport_num()+"赞");
        tv_parent_learn_comment.setText(item.getComment_num()+"条评论");
        tv_parent_learn_time.setText(DateUtil.formatDateTime(item.getCreate_time()));
        // Compares against the list size at bind time, so after items are appended the former last
        // row keeps its line hidden until it is rebound.
        if (position==items.size()-1){
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }
}
