/*
 * Binds homework comment rows: commenter avatar, nickname, student name, comment text and a rating
 * icon from the star level. A tap on a row goes to the OnCommentClickListener with the comment and
 * its position.
 */
package com.solbevel.pajx_sc_android.adapter.homework;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.homework.HomeworkCommentBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * <b>功能描述：</b>作业评论Adapter
 */
public class HomeworkDetailAdapter extends BaseAdapter<HomeworkCommentBean> {

    /**
     * Set through setOnCommentClickListener before rows can be tapped; a tap with none set throws
     * NullPointerException.
     */
    private OnCommentClickListener listener;

    public HomeworkDetailAdapter(Context context, int layoutId, List<HomeworkCommentBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void bindItem(ViewHolder holder, final HomeworkCommentBean item, final int position) {
        CircleImageView iv_avatar = holder.getView(R.id.iv_avatar);
        TextView tv_nick_name = holder.getView(R.id.tv_nick_name);
        TextView tv_stu_name = holder.getView(R.id.tv_stu_name);
        TextView tv_content = holder.getView(R.id.tv_content);
        ImageView iv_score = holder.getView(R.id.iv_score);
        LinearLayout ll_item = holder.getView(R.id.ll_item);

        BaseImageUtils.loadAvatar(context,item.getAvatar_Url(),iv_avatar);

        // Empty fields clear the text, so a recycled row keeps no text from the item it
        // showed before.
        if (!TextUtils.isEmpty(item.getStu_name())){
            tv_stu_name.setText(item.getStu_name());
        } else {
            tv_stu_name.setText("");
        }

        if (!TextUtils.isEmpty(item.getNick_name())){
            tv_nick_name.setText(item.getNick_name());
        } else {
            tv_nick_name.setText("");
        }

        if (!TextUtils.isEmpty(item.getCt_content())){
            tv_content.setText(item.getCt_content());
        } else {
            tv_content.setText("");
        }

        // Only levels "1" to "3" set an icon; any other value, or an empty one, shows no
        // image.
        iv_score.setImageDrawable(null);
        // The reset above has to come first: otherwise a recycled row whose level is empty or
        // matches no case would keep the previous comment's icon. This check also keeps null out
        // of the switch, since switching on a null String throws NullPointerException.
        if (!TextUtils.isEmpty(item.getCt_star_level())){
            String score = item.getCt_star_level();
            // Cases compare by String equality: "1" maps to hw_bad_03, "2" to hw_good_03 and "3"
            // to hw_best_03, while " 3" or "03" match nothing.
            switch (score) {
                case "1":
                    iv_score.setImageResource(R.mipmap.hw_bad_03);
                    break;
                case "2":
                    iv_score.setImageResource(R.mipmap.hw_good_03);
                    break;
                case "3":
                    iv_score.setImageResource(R.mipmap.hw_best_03);
                    break;
            }
        }

        // Item and position are captured at bind time; a rebind replaces this listener with fresh
        // values.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCommentClick(item,position);
            }
        });
    }

    public void setOnCommentClickListener(OnCommentClickListener listener){
        this.listener = listener;
    }
    public interface OnCommentClickListener {
        void onCommentClick(HomeworkCommentBean homeworkCommentBean, int position);
    }
}
