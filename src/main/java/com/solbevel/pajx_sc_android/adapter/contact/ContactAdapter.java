/*
 * Displays one mixed list in which each OAContactBean's view_type chooses a head, group or contact
 * row. getItemViewType maps the bean to a type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. Taps on group and contact rows go to the OnItemSubClickListener,
 * which must be set before any tap.
 */
package com.solbevel.pajx_sc_android.adapter.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values match the view_type numbers 0, 1 and 2 stored in the beans.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CONTACT = 2;

    private List<OAContactBean> beans;
    private OnItemSubClickListener listener;

    public void setOnItemSubClickListener(OnItemSubClickListener listener) {
        this.listener = listener;
    }

    public ContactAdapter(Context context, List<OAContactBean> beans) {
        // Keeps the caller's list reference, so the caller's changes to it show once the adapter
        // is notified.
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        OAContactBean bean = beans.get(position);
        if (bean.getView_type() == 0) {
            return TYPE_HEAD;
        } else if (bean.getView_type() == 1) {
            return TYPE_GROUP;
        } else if (bean.getView_type() == 2) {
            return TYPE_CONTACT;
        }
        // Any other view_type falls back to RecyclerView's default of 0, so it renders as a head
        // row.
        return super.getItemViewType(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        OAContactBean bean = beans.get(position);
        if (viewHolder instanceof HeadViewHolder) {
            ((HeadViewHolder) viewHolder).viewLine.setVisibility(View.VISIBLE);
        } else if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            // The group row resets every view's visibility on each bind, so a recycled row keeps
            // no earlier state. The checkbox and sub-group area stay hidden in this list.
            groupViewHolder.ivGroup.setVisibility(View.VISIBLE);
            groupViewHolder.ivArrow.setVisibility(View.VISIBLE);
            groupViewHolder.ivGroupCheck.setVisibility(View.GONE);
            groupViewHolder.rlSubGroup.setVisibility(View.GONE);
            // A group "Staff" whose all_num is 12 shows "Staff(12)".
            groupViewHolder.tvGroupName.setText(bean.getGroup_name() + "(" + bean.getAll_num() + ")");
            // The short divider shows only when is_show_line is 1 and the row is not last.
            // Otherwise the full-width line shows, so the last row always ends with the full line.
            if (bean.getIs_show_line() == 1 && position != beans.size() - 1) {
                groupViewHolder.line.setVisibility(View.GONE);
                groupViewHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.line.setVisibility(View.VISIBLE);
                groupViewHolder.viewLine.setVisibility(View.GONE);
            }
            // The lambda captures this bean and the position it had at bind time.
            groupViewHolder.itemView.setOnClickListener(v -> listener.onGroupClick(bean, position));
        } else if (viewHolder instanceof ContactViewHolder) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
            String name = CommonUtil.getNameTail(bean.getTea_name());
            contactViewHolder.tvAvatarName.setText(name);
            contactViewHolder.tvAvatarName.setText(name);
            contactViewHolder.tvName.setText(bean.getTea_name());
            contactViewHolder.tvDes.setText(bean.getTea_phone());
            // Contact rows here always hide the checkbox and show the bottom line.
            contactViewHolder.ivCheck.setVisibility(View.GONE);
            contactViewHolder.line.setVisibility(View.VISIBLE);
            contactViewHolder.itemView.setOnClickListener(v -> listener.onContactClick(bean, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every type other than head or group, including TYPE_CONTACT, gets the contact layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.oa_contact_group_head, viewGroup, false);
            return new HeadViewHolder(view);
        } else if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.oa_contact_group_item, viewGroup, false);
            return new GroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.oa_contact_item, viewGroup, false);
            return new ContactViewHolder(view);
        }
    }

    /**
     * onGroupClick receives group rows and onContactClick receives contact rows; head rows set no
     * click handler.
     */
    public interface OnItemSubClickListener {
        void onGroupClick(OAContactBean bean, int position);

        void onContactClick(OAContactBean bean, int position);
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_line)
        LinearLayout viewLine;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Its six fields are filled from the row by ContactViewHolder's binding class when the holder
     * is created.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_box)
        CheckBox ivCheck;
        @BindView(R.id.tv_avatar_name)
        TextView tvAvatarName;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.ll_line)
        LinearLayout viewLine;
        @BindView(R.id.line)
        View line;

        ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Its seven fields are filled from the group row by GroupViewHolder's binding class when the
     * holder is created.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_group)
        CheckBox ivGroupCheck;
        @BindView(R.id.iv_group)
        ImageView ivGroup;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.rl_sub_group)
        RelativeLayout rlSubGroup;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.view_line)
        View viewLine;

        GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
