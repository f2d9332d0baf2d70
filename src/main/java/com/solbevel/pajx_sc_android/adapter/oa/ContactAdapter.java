/*
 * Shows a contact directory that mixes three row kinds in one list, header, group and contact,
 * chosen per entry by its view_type. getItemViewType maps each entry to a type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills group and contact rows and sends their
 * taps and long presses to the OnItemSubClickListener. Header rows are inflated but get no data or
 * listeners at bind time. The lineShown flag is shared by all rows and only ever turns true, so
 * the divider depends on bind order rather than list position.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
     * These constants match the view_type values 0, 1 and 2 carried by each bean.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_GROUP = 1;
    private final int TYPE_CONTACT = 2;
    private Context context;
    private List<OAContactBean> contacts;

    public ContactAdapter(Context context, List<OAContactBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Receives row taps and long presses. It must be set before any group or contact row is
     * touched, because the row handlers call it without a null check.
     */
    public interface OnItemSubClickListener {
        void onGroupClick(OAContactBean bean, int position);

        void onContactClick(OAContactBean bean, int position);

        void onItemLongClick(OAContactBean bean, int position, boolean isGroup);
    }

    private OnItemSubClickListener itemClickListener;

    public void setOnItemSubClickListener(OnItemSubClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        OAContactBean bean = contacts.get(position);
        if (bean.getView_type() == 0) {
            return TYPE_HEAD;
        } else if (bean.getView_type() == 1) {
            return TYPE_GROUP;
        } else if (bean.getView_type() == 2) {
            return TYPE_CONTACT;
        } else {
            // RecyclerView.Adapter returns 0 by default, which equals TYPE_HEAD, so an entry with
            // an unknown view_type such as 5 is shown as a header row.
            return super.getItemViewType(position);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final OAContactBean bean = contacts.get(position);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder holder1= (GroupViewHolder) holder;
            // Group rows hide their check box and sub-group area and show only the name with its
            // member count; for example, all_num 12 reads as name(12).
            holder1.ivGroupCheck.setVisibility(View.GONE);
            holder1.rlSubGroup.setVisibility(View.GONE);
            holder1.tvGroupName.setText(bean.getGroup_name() + "(" + bean.getAll_num() + ")");
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onGroupClick(bean, position);
                }
            });
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The third argument tells the listener the press was on a group; returning
                    // false leaves the long press unconsumed.
                    itemClickListener.onItemLongClick(bean, position, true);
                    return false;
                }
            });
        } else if (holder instanceof ContactViewHolder) {
            ContactViewHolder holder1 = (ContactViewHolder) holder;
            // The avatar text is the name tail from CommonUtil, the row shows the full name and
            // phone number, and the check box stays hidden.
            String name = CommonUtil.getNameTail(bean.getTea_name());
            holder1.tvAvatarName.setText(name);
            holder1.tvAvatarName.setText(name);
            holder1.tvName.setText(bean.getTea_name());
            holder1.tvDes.setText(bean.getTea_phone());
            holder1.ivCheck.setVisibility(View.GONE);
            // Only the first bound contact shows the divider line
            if (!lineShown) {
                lineShown = true;
                holder1.viewLine.setVisibility(View.VISIBLE);
            } else {
                holder1.viewLine.setVisibility(View.GONE);
            }

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onContactClick(bean, position);
                }
            });
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(bean, position, false);
                    return false;
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_contact_head_item, parent, false);
            return new HeadViewHolder(headView);
        } else if (viewType == TYPE_GROUP) {
            View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_contact_group_item, parent, false);
            return new GroupViewHolder(groupView);
        } else {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_contact_item, parent, false);
            return new ContactViewHolder(contactView);
        }
    }

    /**
     * Adapter-wide flag set by the first contact bind; nothing in this class sets it back to
     * false.
     */
    boolean lineShown = false;

    class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_group)
        CheckBox ivGroupCheck;

        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        @BindView(R.id.rl_sub_group)
        RelativeLayout rlSubGroup;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_sub_group)
        TextView tvSubGroup;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Header holder with the select-all check box. Its views are bound like the others, but
     * onBindViewHolder never touches it.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_all)
        CheckBox ivCheckAll;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Contact row holder with the check box, avatar text, name, description (filled with the phone
     * number) and divider line.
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

        @BindView(R.id.view_line)
        View viewLine;


        ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
