/*
 * Shows head, group and contact rows together in one RecyclerView, for picking contacts. The
 * view_type of each LetterContactBean picks the row kind. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it and sends clicks to an optional OnItemSubClickListener.
 * Head and group rows take their check icon from the bean's own checked flag. Contact rows instead
 * look themselves up by tea_id in the shared selectedContacts list. The adapter never changes
 * either list or any flag; the listener and the caller do that and then refresh the adapter.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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

public class LetterGroupChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_HEAD = 0;
    private final static int TYPE_GROUP = 1;
    private final static int TYPE_CONTACT = 2;
    /**
     * Both lists belong to the caller and are kept by reference. Changes the caller makes show up
     * after the next refresh.
     */
    private List<LetterContactBean> contacts;
    private List<LetterContactBean> selectedContacts;
    private OnItemSubClickListener itemClickListener;

    public LetterGroupChildAdapter(Context context,
                                   List<LetterContactBean> contacts,
                                   List<LetterContactBean> selectedContacts) {
        this.contacts = contacts;
        this.selectedContacts = selectedContacts;
    }

    public void setOnItemSubClickListener(OnItemSubClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an error.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        LetterContactBean contact = contacts.get(position);
        if (contact.getView_type() == TYPE_HEAD) {
            return TYPE_HEAD;
        } else if (contact.getView_type() == TYPE_GROUP) {
            return TYPE_GROUP;
        } else if (contact.getView_type() == TYPE_CONTACT) {
            return TYPE_CONTACT;
        }
        // Any other view_type falls back to the base default of 0, which equals TYPE_HEAD, so that
        // row is inflated and bound as a head.
        return super.getItemViewType(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        LetterContactBean contact = contacts.get(position);
        boolean checked = contact.isChecked();
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = ((HeadViewHolder) holder);
            headHolder.tvHeadName.setText(contact.getGroup_name());
            // Head rows use the group layout, so the arrow is hidden again on every bind.
            headHolder.ivArrow.setVisibility(View.GONE);
            if (checked) {
                headHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                headHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }
            // Listeners are attached again on every bind because holders are recycled. The
            // position handed to the listener is the one from this bind.
            headHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onHeadClicked(contact, position);
                }
            });
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = ((GroupViewHolder) holder);
            groupHolder.tvGroupName.setText(contact.getGroup_name());
            // With is_show_line 1 and a row that is not the last, the inner viewLine shows and
            // line hides; otherwise line shows. For five rows, a group at position 2 gets
            // viewLine, but a group at position 4 gets line whatever its flag.
            if (contact.getIs_show_line() == 1 && position != contacts.size() - 1) {
                groupHolder.line.setVisibility(View.GONE);
                groupHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                groupHolder.line.setVisibility(View.VISIBLE);
                groupHolder.viewLine.setVisibility(View.GONE);
            }
            if (contact.isChecked()) {
                groupHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                groupHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }
            // The check icon and the name raise separate callbacks, each with the same bean and
            // position.
            groupHolder.ivCheck.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onGroupCheckClicked(contact, position);
                }
            });
            groupHolder.tvGroupName.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onGroupNameClicked(contact, position);
                }
            });
        } else {
            ContactViewHolder contactHolder = ((ContactViewHolder) holder);
            contactHolder.tvTeacherName.setText(contact.getTea_name());
            contactHolder.line.setVisibility(View.VISIBLE);
            // A contact's selection comes from selectedContacts, not from the bean's checked flag.
            boolean isSelected = isSelected(contact);
            if (isSelected) {
                contactHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                contactHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }
            contactHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The listener receives the check icon of this row and the selection state as
                    // it was at this bind.
                    itemClickListener.onContactClicked(contactHolder.ivCheck, isSelected, contact);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // Head and group rows inflate the same letter_group_item layout. Every other view type
            // gets letter_teacher_item.
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_item, parent, false);
            return new HeadViewHolder(headView);
        } else if (viewType == TYPE_GROUP) {
            View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_item, parent, false);
            return new GroupViewHolder(groupView);
        }
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_teacher_item, parent, false);
        return new ContactViewHolder(contactView);
    }

    /**
     * Scans the list in order, comparing tea_id. A null selectedContacts means nothing is
     * selected. TextUtils.equals counts two null ids as equal, so a contact with no id counts as
     * selected whenever a selected entry also has no id.
     */
    private boolean isSelected(LetterContactBean contact) {
        if (selectedContacts == null) return false;
        for (int i = 0; i < selectedContacts.size(); i++) {
            if (TextUtils.equals(contact.getTea_id(), selectedContacts.get(i).getTea_id())) {
                return true;
            }
        }
        return false;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_group_name)
        TextView tvHeadName;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        HeadViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields from the row view and fails if a
            // required id is missing.
            ButterKnife.bind(this, view);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.view_line)
        View viewLine;

        GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_line)
        LinearLayout llLine;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;

        ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 自定义子条目监听器
     */
    public interface OnItemSubClickListener {
        void onHeadClicked(LetterContactBean contact, int position);

        void onGroupNameClicked(LetterContactBean contact, int position);

        void onGroupCheckClicked(LetterContactBean contact, int position);

        /**
         * isSelected is the state at bind time, and ivCheck is the check icon of the contact row.
         */
        void onContactClicked(ImageView ivCheck, boolean isSelected, LetterContactBean contact);
    }

}
