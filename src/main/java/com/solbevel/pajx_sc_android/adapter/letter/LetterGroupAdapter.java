/*
 * Shows the letter recipient picker as one flat list of LetterContactBean rows, each drawn with
 * the layout its view_type selects: a head row, group rows, a contact-list header and teacher
 * rows. ButterKnife fills the holder fields from their BindView annotations when each holder is
 * built. Binding only reflects each bean's names and checked flag. Taps go to the
 * OnItemSubClickListener, and the adapter never changes a bean itself, so the listener must update
 * the beans and refresh the list.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.letter.LetterContactBean;

import java.util.List;

/**
 * 信件联系人列表适配器
 */
public class LetterGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants are also the values expected in each bean's view_type.
     */
    private static final int TYPE_HEAD = 0;//头部布局
    private static final int TYPE_GROUP = 1;//联系人分组
    private static final int TYPE_CONTACT = 2;//联系人下的老师姓名
    private static final int TYPE_CONTACT_HEAD = 3;//联系人列表头部

    private List<LetterContactBean> items;
    private OnItemSubClickListener listener;

    public LetterGroupAdapter(Context context, List<LetterContactBean> items) {
        this.items = items;
    }

    /**
     * 第一项是否选中
     */
    public boolean isFirstChecked() {
        // A null or empty list counts as unchecked.
        if (items != null && items.size() > 0) {
            LetterContactBean contactBean = items.get(0);
            return contactBean.isChecked();
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        LetterContactBean bean = items.get(position);
        if (bean.getView_type() == TYPE_HEAD) {
            return TYPE_HEAD;
        } else if (bean.getView_type() == TYPE_GROUP) {//联系人分组
            return TYPE_GROUP;
        } else if (bean.getView_type() == TYPE_CONTACT) {//具体联系人
            return TYPE_CONTACT;
        } else if (bean.getView_type() == TYPE_CONTACT_HEAD) {//联系人列表头部
            return TYPE_CONTACT_HEAD;
        } else {
            // Unknown view_type values fall through to RecyclerView's default type 0, so such rows
            // are drawn as head rows.
            return super.getItemViewType(position);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Branches on the holder class rather than the view type; each class matches the type
        // chosen in onCreateViewHolder.
        LetterContactBean bean = items.get(position);
        boolean isChecked = bean.isChecked();

        if (holder instanceof HeadViewHolder) {
            HeadViewHolder h = (HeadViewHolder) holder;

            h.tvHeadName.setText(bean.getGroup_name());
            // Head rows reuse the group layout, so its arrow is hidden here.
            h.ivArrow.setVisibility(View.GONE);

            if (isChecked) {
                h.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                h.ivCheck.setImageResource(R.drawable.letter_normal);
            }

            // The whole head row responds to a tap, unlike group rows, where the check icon and
            // the name report separately.
            h.itemView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onHeadClick(bean, position);
            });
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder h = (GroupViewHolder) holder;

            h.tvGroupName.setText(bean.getGroup_name());

            // A group that asks for a line and is not last in the list swaps the line view for
            // view_line; otherwise line shows. For example, a last group with is_show_line 1 still
            // shows line.
            if (bean.getIs_show_line() == 1 && position != items.size() - 1) {//显示分割线且不是最后一条
                h.line.setVisibility(View.GONE);
                h.viewLine.setVisibility(View.VISIBLE);
            } else {
                h.line.setVisibility(View.VISIBLE);
                h.viewLine.setVisibility(View.GONE);
            }

            if (bean.isChecked()) {
                h.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                h.ivCheck.setImageResource(R.drawable.letter_normal);
            }

            h.ivCheck.setOnClickListener(v -> {
                if (listener != null)
                    listener.onGroupCheckClick(bean, position);
            });
            h.tvGroupName.setOnClickListener(v -> {
                if (listener != null)
                    listener.onGroupNameClick(bean, position);
            });
        } else if (holder instanceof ContactHeadHolder) {
            ContactHeadHolder h = (ContactHeadHolder) holder;

            h.viewLine.setVisibility(View.VISIBLE);
        } else {
            ContactViewHolder h = (ContactViewHolder) holder;

            h.tvTeacherName.setText(bean.getTea_name());
            h.line.setVisibility(View.VISIBLE);

            if (bean.isChecked()) {
                h.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                h.ivCheck.setImageResource(R.drawable.letter_normal);
            }

            // The listener gets the check icon and the checked state read at tap time. It is
            // called directly, so setListener must already have been called when a contact row is
            // tapped.
            h.itemView.setOnClickListener(v -> {
                listener.onContactClick(h.ivCheck, bean.isChecked(), bean);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Head and group rows share letter_group_item and the header uses oa_contact_group_head.
        // TYPE_CONTACT, and any other type, gets the teacher row.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_item, parent, false);
            return new HeadViewHolder(view);
        } else if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_item, parent, false);
            return new GroupViewHolder(view);
        } else if (viewType == TYPE_CONTACT_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_contact_group_head, parent, false);
            return new ContactHeadHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_teacher_item, parent, false);
            return new ContactViewHolder(view);
        }
    }

    /**
     * 头部布局ViewHolder
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        /**
         * tvHeadName is bound to tv_group_name, the name view of the shared group layout.
         */
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_group_name)
        TextView tvHeadName;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.view_line)
        View viewLine;

        GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.ll_line)
        LinearLayout llLine;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;

        ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContactHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_line)
        LinearLayout viewLine;

        ContactHeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(OnItemSubClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives row taps. Group rows report check-icon and name taps separately, and head rows
     * report a tap anywhere on the row. Contact rows report the tapped icon with its current
     * checked state instead of a position.
     */
    public interface OnItemSubClickListener {
        void onGroupCheckClick(LetterContactBean bean, int position);

        void onHeadClick(LetterContactBean bean, int position);

        void onContactClick(ImageView ivSelect, boolean isCheck, LetterContactBean bean);

        void onGroupNameClick(LetterContactBean bean, int position);
    }
}
