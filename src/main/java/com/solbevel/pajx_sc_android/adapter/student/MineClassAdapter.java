/*
 * Binds the same class roster as a plain RecyclerView adapter, with one footer row after the
 * students. getItemCount and getItemViewType reserve the last position for the footer,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either a student row
 * or the footer. Student rows get icons, name, number and a letter header on the first row of each
 * letter group, row 0 included. A tap on rl_info goes to the OnItemClickListener with the bound
 * position.
 */
package com.solbevel.pajx_sc_android.adapter.student;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.student.MineClassBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;

import java.util.List;

/**
 * 我的班级
 */
public class MineClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MineClassBean.ListBean> items;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; they only need
     * to differ.
     */
    private int TYPE_ITEM = 0;
    private int TYPE_FOOT = 1;

    /**
     * Read only when the footer is bound, so a change shows on the footer's next bind.
     */
    private boolean noMore = false;
    private OnItemClickListener onItemClickListener;
    private boolean showBusinessIcon;
    /**
     * Stored on rl_info as the row kind: TAG_FIRST marks row 0, TAG_LETTER a later group start,
     * and TAG_HIDDEN any row without a header.
     */
    private static final int TAG_FIRST = 1;
    private static final int TAG_LETTER = 2;
    private static final int TAG_HIDDEN = 3;

    public MineClassAdapter(Context context, List<MineClassBean.ListBean> items, boolean showBusinessIcon) {
        this.context = context;
        this.items = items;
        this.showBusinessIcon = showBusinessIcon;
    }

    /**
     * 获取当前item的首字母并转为char
     */
    private int getSectionForPosition(int position) {

        // Char code of the item's first sort letter, not upper-cased. A null or empty sort string
        // throws here, and position must be a student index, not the footer's.
        return items.get(position).getSortLetters().charAt(0);
    }

    /**
     * 获取指定的首字母的位置
     */
    public int getPositionForSection(int section) {

        // Scans the students only, never the footer, and returns the first index whose upper-cased
        // first letter equals section, or -1 when none does.
        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does not notify the adapter, so the footer text changes only after the footer is bound
     * again.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One row more than there are students. An empty list still yields a count of 1: the
        // footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 students, positions 0 to 2 are items and 3 is
        // the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOT;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            // Only positions below items.size() reach here, because the last position gets a
            // FootHolder.
            MineClassBean.ListBean item = items.get(position);
            if(item.getOpen_num() == 0){
                ((ItemHolder)holder).iv_business.setVisibility(View.GONE);
            }else if(showBusinessIcon){
                ((ItemHolder)holder).iv_business.setVisibility(View.VISIBLE);
            }else {
                ((ItemHolder)holder).iv_business.setVisibility(View.GONE);
            }
            if(item.getApp_num() == 0){
                ((ItemHolder)holder).iv_app.setVisibility(View.GONE);
            }else{
                ((ItemHolder)holder).iv_app.setVisibility(View.VISIBLE);
            }
            if(item.getCard_num() == 0){
                ((ItemHolder)holder).iv_card.setVisibility(View.GONE);
            }else{
                ((ItemHolder)holder).iv_card.setVisibility(View.VISIBLE);
            }

            if(item.getStu_name() != null){
                ((ItemHolder)holder).tv_name.setText(item.getStu_name());
            }else{
                ((ItemHolder)holder).tv_name.setText("");
            }

            String stu_sex = item.getStu_sex();
            // Null or empty becomes "3", handled by the default case. A null code would otherwise
            // make the string switch throw NullPointerException.
            if(TextUtils.isEmpty(stu_sex)){
                stu_sex = "3";
            }
            switch (stu_sex){
                case "1":
                    ((ItemHolder)holder).iv_sex.setImageResource(R.mipmap.sex_man);
                    break;
                case "2":
                    ((ItemHolder)holder).iv_sex.setImageResource(R.mipmap.sex_woman);
                    break;
                default:
                    ((ItemHolder)holder).iv_sex.setImageResource(R.mipmap.sex_unknow);
                    break;
            }

            if(!TextUtils.isEmpty(item.getStu_no())){
                ((ItemHolder)holder).tv_stu_no.setText(item.getStu_no());
            }else{
                ((ItemHolder)holder).tv_stu_no.setText("");
            }

            ((ItemHolder)holder).rl_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time and must be set by then, or the tap throws
                    // NullPointerException. The position passed is the one captured at this bind.
                    onItemClickListener.onItemClick(((ItemHolder)holder).rl_info,position);
                }
            });

            // 根据position获取分类的首字母的char ascii值
            int section = getSectionForPosition(position);
            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                // Both branches show the letter header and differ only in the tag. With sort
                // letters A, A, B, rows 0 and 2 show headers tagged TAG_FIRST and TAG_LETTER, and
                // row 1 is tagged TAG_HIDDEN.
                if(position == 0){
                    ((ItemHolder) holder).rl_letter.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).tv_letter.setText(item.getSortLetters());
                    ((ItemHolder) holder).rl_info.setTag(TAG_FIRST);
                }else{
                    ((ItemHolder) holder).rl_letter.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).tv_letter.setText(item.getSortLetters());
                    ((ItemHolder) holder).rl_info.setTag(TAG_LETTER);//标识字母首位
                }
            } else {
                ((ItemHolder) holder).rl_letter.setVisibility(View.GONE);
                ((ItemHolder) holder).rl_info.setTag(TAG_HIDDEN);//标识隐藏
            }
        } else {
            // The footer is blank until setNoMore(true), and then shows the end-of-list text.
            if (noMore) {
                ((FootHolder) holder).tv_foot.setText("没有更多了");
            }else{
                ((FootHolder) holder).tv_foot.setText("");
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Inflated with attachToRoot false, since RecyclerView attaches each row view itself.
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.mine_class_item, parent, false);
            return new ItemHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.mine_class_item_footer, parent, false);
            return new FootHolder(view);
        }
    }

    /**
     * Looks up each row view once when the holder is created, so every later bind reuses the
     * references.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_info, rl_letter;
        private CircleImageView iv_sex;
        private TextView tv_name, tv_stu_no, tv_letter;
        private ImageView iv_business,iv_app,iv_card;

        ItemHolder(View view) {
            super(view);

            rl_info = view.findViewById(R.id.rl_info);
            rl_letter = view.findViewById(R.id.rl_letter);
            iv_sex = view.findViewById(R.id.iv_sex);
            tv_name = view.findViewById(R.id.tv_name);
            tv_stu_no = view.findViewById(R.id.tv_stu_no);
            tv_letter = view.findViewById(R.id.tv_letter);
            iv_business = view.findViewById(R.id.iv_business);
            iv_app = view.findViewById(R.id.iv_app);
            iv_card = view.findViewById(R.id.iv_card);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tv_foot;

        FootHolder(View view) {
            super(view);

            tv_foot = view.findViewById(R.id.tv_foot);
        }
    }

    /**
     * Receives rl_info and the row's bound position when a student row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
