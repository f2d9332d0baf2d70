/*
 * Binds a list of student entries into a RecyclerView and adds one footer row after the last
 * entry. Each entry row shows the student's name and number. A row also shows a letter header bar
 * when it is the first entry of its sort-letter group, which is found by scanning the list for the
 * first item whose uppercased first sort letter matches. The footer shows a "no more" text once
 * setNoMore(true) has been called, and clicks on an entry's info area go to the listener given to
 * setOnItemClickListener.
 */
package com.solbevel.pajx_sc_android.adapter.leave;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.student.MineClassAdapter;
import com.solbevel.pajx_sc_android.bean.student.MineClassBean;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the single footer row; any type other than TYPE_ITEM is built as a footer.
     */
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    /**
     * Tag put on rlInfo for a group's first row when that row is not at position 0, which gets tag
     * 1 instead.
     */
    private static final int TAG_LETTER_HEADER = 2;
    /**
     * Tag put on rlInfo for rows inside a group, which show no letter bar.
     */
    private static final int TAG_NO_LETTER = 3;
    /**
     * View type 0, used for every position except the last.
     */
    private int TYPE_ITEM = 0;  //说明是不带有header和footer的
    private List<MineClassBean.ListBean> items;
    private Context context;
    /**
     * Read only when the footer is bound, so a change shows after the footer is rebound.
     */
    private boolean noMore = false;
    private MineClassAdapter.OnItemClickListener itemClickListener;

    public StudentAdapter(Context context, List<MineClassBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 获取对应位置的item的拼音首字母
     */
    private int getSortLetterAt(int position) {
        // Returns the first character of the sort letters as an int without changing its case; an
        // empty sort-letters string throws StringIndexOutOfBoundsException.
        return items.get(position).getSortLetters().charAt(0);
    }

    /**
     * Linear scan that returns the index of the first item whose uppercased first letter equals
     * sortingChar, or -1 if there is none; for sort letters A, A, B, passing 'B' returns 2.
     */
    public int getPositionForLetter(int sortingChar) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSortLetters().toUpperCase().charAt(0) == sortingChar) {
                return i;
            }
        }
        return -1;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setOnItemClickListener(MineClassAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still has one row: the footer at position 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so entry rows cover positions 0 to items.size()
        // - 1.
        if (position == getItemCount() - 1)
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            MineClassBean.ListBean map = items.get(position);
            if (map.getStu_name() != null) {
                ((ItemHolder) holder).tvStuName.setText(map.getStu_name());
            } else {
                ((ItemHolder) holder).tvStuName.setText("");
            }

            if (!TextUtils.isEmpty(map.getStu_no())) {
                ((ItemHolder) holder).tvStuNo.setText(map.getStu_no());
            } else {
                ((ItemHolder) holder).tvStuNo.setText("");
            }


            ((ItemHolder) holder).rlInfo.setOnClickListener(view -> itemClickListener.onItemClick(((ItemHolder) holder).rlInfo, position));


            //该字母分组的第一项，显示字母栏
            if (position == getPositionForLetter(getSortLetterAt(position))) {
                if (position == 0) {
                    ((ItemHolder) holder).rlLetter.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).tvLetter.setText(map.getSortLetters());
                    ((ItemHolder) holder).rlInfo.setTag(1);
                } else {
                    ((ItemHolder) holder).rlLetter.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).tvLetter.setText(map.getSortLetters());
                    ((ItemHolder) holder).rlInfo.setTag(TAG_LETTER_HEADER);
                }
            }
            //非该字母分组的第一项
            else {
                //隐藏字母布局
                ((ItemHolder) holder).rlLetter.setVisibility(View.GONE);
                ((ItemHolder) holder).rlInfo.setTag(TAG_NO_LETTER);
            }
        } else {
            // With noMore false the footer is blanked, so a recycled footer never keeps the old
            // text.
            if (noMore) {
                ((FootHolder) holder).tvFoot.setText("没有更多了");
            } else {
                ((FootHolder) holder).tvFoot.setText("");
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 0 inflates the student layout; the footer type falls through to the footer
        // layout.
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.student_item, parent, false));
        } else {
            return new FootHolder(LayoutInflater.from(context).inflate(R.layout.mine_class_item_footer, parent, false));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class FootHolder extends RecyclerView.ViewHolder {
        private TextView tvFoot;

        FootHolder(View view) {
            super(view);
            tvFoot = view.findViewById(R.id.tv_foot);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlInfo;
        private RelativeLayout rlLetter;
        private TextView tvStuName;
        private TextView tvStuNo;
        private TextView tvLetter;

        ItemHolder(View view) {
            super(view);
            rlInfo = view.findViewById(R.id.rl_info);
            rlLetter = view.findViewById(R.id.rl_letter);
            tvStuName = view.findViewById(R.id.tv_stu_name);
            tvStuNo = view.findViewById(R.id.tv_stu_no);
            tvLetter = view.findViewById(R.id.tv_letter);
        }
    }
}
