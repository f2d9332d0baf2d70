/*
 * Shows OAContactBean rows as a head row, group rows or contact rows, according to each bean's
 * view_type. Tapping a row toggles its checkbox and reports the new state through
 * OnItemSubClickListener. The adapter never adds to BaseApp.checkedContacts itself, so the
 * listener must record the change and trigger a rebind for it to stay visible, because every bind
 * resets the checkboxes from that list. clearSelectedContacts is the only public method here that
 * changes the shared list: it removes every checked entry whose teacher id or group id matches a
 * row in this adapter.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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

import com.solbevel.pajx_sc_android.BaseApp;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact picker list with a head "select all" row, group rows and teacher rows. Selection state
 * lives in BaseApp.checkedContacts and is read from there on every bind.
 */
public class ApprovalContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OAContactBean> contacts;
    private Context context;
    /**
     * Row kinds are compared against each bean's view_type. Any value other than 0, 1 or 2 is sent
     * through the fallback in getItemViewType.
     */
    private static final int TYPE_HEAD = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CONTACT = 2;
    /**
     * Set whenever the head row is bound. Contact-row clicks uncheck its checkbox, so the head row
     * must be bound before a contact row is tapped.
     */
    private HeadViewHolder headHolder = null;
    private OnItemSubClickListener subClickListener;

    public ApprovalContactAdapter(Context context, List<OAContactBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * 移除选中的联系人
     */
    private void removeTeaContacts() {
        // Matches are collected first and removed afterwards, because removing entries during the
        // index loop would shift later entries and skip some of them.
        List<OAContactBean> removedContacts = new ArrayList<>();
        removedContacts.clear();
        for (int i = 0; i < BaseApp.checkedContacts.size(); i++) {
            OAContactBean data = BaseApp.checkedContacts.get(i);
            // Checked entries with no teacher id are skipped. Each remaining entry is compared
            // with every row, and a row with a null teacher id never equals a non-null id.
            // Example: if teachers A and B are checked and this page lists only A, only A is
            // removed.
            if (data != null && data.getTea_id() != null) {
                for (int j = 0; j < contacts.size(); j++) {
                    if (data.getTea_id().equals(contacts.get(j).getTea_id())) {
                        removedContacts.add(data);
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < removedContacts.size(); i++) {
            // remove(Object) removes an element equal to the collected bean, so this relies on the
            // same object or an equal bean still being in the shared list.
            BaseApp.checkedContacts.remove(removedContacts.get(i));
        }
    }

    /**
     * 移除选中的组通讯录
     */
    private void removeGroupContacts() {
        List<OAContactBean> removedContacts = new ArrayList<>();
        removedContacts.clear();
        for (int i = 0; i < BaseApp.checkedContacts.size(); i++) {
            OAContactBean data = BaseApp.checkedContacts.get(i);
            // This works the same way as the teacher pass, but it matches on group id, so checked
            // groups shown on this page are unselected.
            if (data != null && data.getGroup_id() != null) {
                for (int j = 0; j < contacts.size(); j++) {
                    if (data.getGroup_id().equals(contacts.get(j).getGroup_id())) {
                        removedContacts.add(data);
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < removedContacts.size(); i++) {
            BaseApp.checkedContacts.remove(removedContacts.get(i));
        }
    }

    /**
     * 清除选中的通讯录
     */
    public void clearSelectedContacts() {
        // Only selections visible on this page are dropped. Checked contacts from other pages stay
        // in BaseApp.checkedContacts.
        removeTeaContacts();
        removeGroupContacts();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        OAContactBean contactBean = contacts.get(position);
        if (contactBean.getView_type() == TYPE_HEAD) {
            return TYPE_HEAD;
        } else if (contactBean.getView_type() == TYPE_GROUP) {
            return TYPE_GROUP;
        } else if (contactBean.getView_type() == TYPE_CONTACT) {
            return TYPE_CONTACT;
        }
        // An unknown view_type falls back to RecyclerView's default type of 0, which equals
        // TYPE_HEAD, so such a bean is shown as a head row.
        return super.getItemViewType(position);
    }

    public void setOnItemSubClickListener(OnItemSubClickListener l) {
        subClickListener = l;
    }

    public interface OnItemSubClickListener {
        void onSubGroupClick(OAContactBean bean, int position);

        void onCheckAllChanged(boolean isChecked);

        void onGroupCheckChanged(int position, boolean isChecked);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        OAContactBean bean = contacts.get(position);
        if (holder instanceof HeadViewHolder) {
            headHolder = (HeadViewHolder) holder;
            // The listener reads the head holder saved in the field, not a local variable, so it
            // always uses the most recently bound head row.
            holder.itemView.setOnClickListener(view -> {
                // The tap flips the select-all box and then reports the new state. Selecting or
                // clearing the actual rows is left to the listener.
                if (headHolder.ivCheckAll.isChecked()) {
                    headHolder.ivCheckAll.setChecked(false);
                    if (subClickListener != null) {
                        subClickListener.onCheckAllChanged(headHolder.ivCheckAll.isChecked());
                    }
                } else {
                    headHolder.ivCheckAll.setChecked(true);
                    if (subClickListener != null) {
                        subClickListener.onCheckAllChanged(headHolder.ivCheckAll.isChecked());
                    }
                }

            });
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            // A group's label is its name followed by its member count, for example a group named
            // Office with an all_num of 12 shows "Office(12)".
            groupHolder.tvGroupName.setText(bean.getGroup_name() + "(" + bean.getAll_num() + ")");
            holder.itemView.setOnClickListener(view -> {
                // The checkbox is flipped first, and the listener then receives the position
                // captured at bind time and the new checked state.
                if (groupHolder.ivGroupCheck.isChecked()) {
                    groupHolder.ivGroupCheck.setChecked(false);
                } else {
                    groupHolder.ivGroupCheck.setChecked(true);
                }
                if (subClickListener != null) {
                    subClickListener.onGroupCheckChanged(position, groupHolder.ivGroupCheck.isChecked());
                }
            });
            // The user can drill into sub-groups only while the group is unchecked, which matches
            // the greyed sub-group link that a selected group shows below.
            groupHolder.rlSubGroup.setOnClickListener(view -> {
                if (!groupHolder.ivGroupCheck.isChecked()) {
                    if (subClickListener != null) {
                        subClickListener.onSubGroupClick(bean, position);
                    }
                }
            });
            // A group counts as selected when the shared list holds a TYPE_GROUP entry with the
            // same group id. TextUtils.equals also treats two null ids as equal.
            boolean isSelected = false;
            if (BaseApp.checkedContacts != null) {
                for (int i = 0; i < BaseApp.checkedContacts.size(); i++) {
                    OAContactBean myContactBean = BaseApp.checkedContacts.get(i);
                    if (myContactBean != null) {
                        if (myContactBean.getView_type() == TYPE_GROUP && TextUtils.equals(myContactBean.getGroup_id(), bean.getGroup_id())) {
                            isSelected = true;
                            break;
                        }
                    }
                }
            }
            // The stored state is applied after the listeners are set, so a rebind overrides any
            // toggle that the listener did not record in the shared list.
            groupHolder.ivGroupCheck.setChecked(isSelected);
            // An is_show_line of 1 swaps the plain line for the viewLine divider. Any other value
            // shows the plain line and hides the divider.
            if (bean.getIs_show_line() == 1) {
                groupHolder.line.setVisibility(View.GONE);
                groupHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                groupHolder.line.setVisibility(View.VISIBLE);
                groupHolder.viewLine.setVisibility(View.GONE);
            }
            if (isSelected) {
                groupHolder.tvSubGroup.setTextColor(context.getResources().getColor(R.color.colorTransparentPrimary));
                groupHolder.ivIcon.setImageResource(R.mipmap.oa_sub_grey);
            } else {
                groupHolder.tvSubGroup.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                groupHolder.ivIcon.setImageResource(R.mipmap.oa_sub);
            }
        } else if (holder instanceof ContactViewHolder) {
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            // The avatar badge shows the tail of the teacher name as computed by
            // CommonUtil.getNameTail.
            String tail = CommonUtil.getNameTail(bean.getTea_name());
            contactHolder.tvAvatarName.setText(tail);
            contactHolder.tvName.setText(bean.getTea_name());
            contactHolder.tvDes.setText(bean.getTea_phone());
            // contact_head marks the first contact of a section, which shows the ll_line divider
            // above it.
            if (bean.isContact_head()) {
                contactHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                contactHolder.viewLine.setVisibility(View.GONE);
            }
            if (bean.getIs_show_line() == 1) {
                contactHolder.line.setVisibility(View.GONE);
            } else {
                contactHolder.line.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(view -> {
                // Unchecking a contact also clears select-all, through the saved head holder.
                // Contact taps are reported through onGroupCheckChanged, with the row position
                // captured at bind time.
                if (contactHolder.ivCheck.isChecked()) {
                    contactHolder.ivCheck.setChecked(false);
                    headHolder.ivCheckAll.setChecked(false);
                } else {
                    contactHolder.ivCheck.setChecked(true);
                }
                if (subClickListener != null) {
                    subClickListener.onGroupCheckChanged(position, contactHolder.ivCheck.isChecked());
                }
            });
            // A contact is shown as checked only if the shared list holds a TYPE_CONTACT entry
            // with the same teacher id.
            boolean isSelectedContact = false;
            if (BaseApp.checkedContacts != null) {
                for (int i = 0; i < BaseApp.checkedContacts.size(); i++) {
                    OAContactBean myContactBean = BaseApp.checkedContacts.get(i);
                    if (myContactBean != null) {
                        if (myContactBean.getView_type() == TYPE_CONTACT && TextUtils.equals(myContactBean.getTea_id(), bean.getTea_id())) {
                            isSelectedContact = true;
                            break;
                        }
                    }
                }
            }
            contactHolder.ivCheck.setChecked(isSelectedContact);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Layouts are inflated with the parent's context. Every type other than 0 and 1 gets a
        // contact row.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.oa_contact_head_item, viewGroup, false);
            return new HeadViewHolder(view);
        } else if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.oa_contact_group_item, viewGroup, false);
            return new GroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.oa_contact_item, viewGroup, false);
            return new ContactViewHolder(view);
        }
    }

    /**
     * The field is package-visible so the ButterKnife binding class can assign it when
     * ButterKnife.bind runs in the constructor.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_all)
        CheckBox ivCheckAll;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_group)
        CheckBox ivGroupCheck;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_sub_group)
        TextView tvSubGroup;
        @BindView(R.id.rl_sub_group)
        RelativeLayout rlSubGroup;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.line)
        View line;

        GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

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
}
