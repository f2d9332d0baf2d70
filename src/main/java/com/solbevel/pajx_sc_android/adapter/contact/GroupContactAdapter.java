/*
 * Shows a flat list of OAContactBean rows, each either a group header or a contact, chosen by the
 * bean's view_type. getItemViewType maps view_type 1 and 2 to private type codes,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder and
 * routes its row click to the OnItemSubClickListener. The list is kept by reference, so callers
 * that change it must notify the adapter themselves.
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

public class GroupContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder treats any code other than TYPE_GROUP as a contact row.
     */
    private static final int TYPE_GROUP = 0x01;
    private static final int TYPE_CONTACT = 0x02;

    private List<OAContactBean> contacts;
    private OnItemSubClickListener onItemSubClickListener;
    private boolean multiSelect = false;

    public GroupContactAdapter(Context context, List<OAContactBean> contacts) {
        this.contacts = contacts;
    }


    public void setOnItemSubClickListener(OnItemSubClickListener onItemSubClickListener) {
        this.onItemSubClickListener = onItemSubClickListener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any other view_type falls through to the RecyclerView default of 0, which is not
        // TYPE_GROUP, so such rows get the contact layout.
        OAContactBean bean = contacts.get(position);
        if (bean.getView_type() == 1) {
            return TYPE_GROUP;
        } else if (bean.getView_type() == 2) {
            return TYPE_CONTACT;
        }
        return super.getItemViewType(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        OAContactBean bean = contacts.get(position);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

            // Every visibility is set on each bind, so a recycled holder keeps none of its earlier
            // state.
            groupViewHolder.ivGroup.setVisibility(View.VISIBLE);
            groupViewHolder.ivArrow.setVisibility(View.VISIBLE);
            groupViewHolder.ivGroupCheck.setVisibility(View.GONE);
            groupViewHolder.rlSubGroup.setVisibility(View.GONE);
            // Example: group name "Staff" with all_num 12 shows "Staff(12)".
            groupViewHolder.tvGroupName.setText(bean.getGroup_name() + "(" + bean.getAll_num() + ")");

            // viewLine replaces line only when is_show_line is 1 and the row is not the last. With
            // 5 rows, a group at position 4 always shows line.
            if (bean.getIs_show_line() == 1 && position != contacts.size() - 1) {
                groupViewHolder.line.setVisibility(View.GONE);
                groupViewHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.line.setVisibility(View.VISIBLE);
                groupViewHolder.viewLine.setVisibility(View.GONE);
            }

            groupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bean and position captured when this row was bound.
                    onItemSubClickListener.onGroupClick(bean, position);
                }
            });
        } else if (holder instanceof ContactViewHolder) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            String avatarName = CommonUtil.getNameTail(bean.getTea_name());
            contactViewHolder.tvAvatarName.setText(avatarName);

            contactViewHolder.tvAvatarName.setText(avatarName);
            contactViewHolder.tvName.setText(bean.getTea_name());
            contactViewHolder.tvDes.setText(bean.getTea_phone());

            // These visibilities are reset on every bind, just as the group branch resets its own.
            contactViewHolder.ivCheck.setVisibility(View.GONE);
            contactViewHolder.llLine.setVisibility(View.GONE);
            contactViewHolder.line.setVisibility(View.VISIBLE);

            contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSubClickListener.onContactClick(bean, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the view to RecyclerView.
        if (viewType == TYPE_GROUP) {//   分组
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_contact_group_item, parent, false);
            return new GroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_contact_item, parent, false);
            return new ContactViewHolder(view);
        }
    }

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

    /**
     * Binds the six contact-row views the same way, from oa_contact_item.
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
        LinearLayout llLine;
        @BindView(R.id.line)
        View line;

        ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Group rows call onGroupClick and contact rows call onContactClick, each with the row's bean
     * and bound position.
     */
    public interface OnItemSubClickListener {
        void onGroupClick(OAContactBean contact, int position);
        void onContactClick(OAContactBean contact, int position);
    }
}
