/*
 * Shows a RecyclerView list of ApprovalBean rows in one of three layouts chosen by each bean's own
 * type: a "查看全部" row, a person row with a photo or a name badge, and an empty row that asks the
 * user to add data. getItemViewType returns the bean's stored type. onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills it and routes clicks to two optional
 * listeners set through the setters. The check-all and person rows end in an arrow or a plus
 * image, chosen by the TailImgType passed to the constructor.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.ApprovalBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.CommonUtil;

import java.util.List;

public class ApprovalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ApprovalBean> items;
    private Context context;
    /**
     * Plus is the fallback, and the constructor keeps it when it is given a null type.
     */
    private TailImgType tailImgType = TailImgType.TAIL_IMG_ADD;//默认
    /**
     * These values must match what ApprovalBean.getType returns, because getItemViewType passes
     * that value straight to onCreateViewHolder and to the switch in onBindViewHolder.
     */
    public static final int TYPE_CHECK_ALL = 1;
    public static final int TYPE_AVATAR = 2;
    public static final int TYPE_EMPTY_TO_ADD = 3;
    private OnViewClickListener viewClickListener;
    private OnViewAddDataClickListener addDataClickListener;

    public enum TailImgType {
        TAIL_IMG_ARROW,//箭头
        TAIL_IMG_ADD,//加号
    }

    public void setOnViewAddDataClickListener(OnViewAddDataClickListener l) {
        addDataClickListener = l;
    }

    public void setOnViewClickListener(OnViewClickListener l) {
        viewClickListener = l;
    }

    public interface OnViewAddDataClickListener {
        void onAddDataClick(View view);
    }

    public interface OnViewClickListener {
        void onItemClick(int position);

        void onCheckAllClick(int position);
    }

    /**
     * The adapter keeps the caller's list itself, not a copy. Later changes to that list show up
     * after the caller sends a notify call.
     */
    public ApprovalAdapter(Context context, List<ApprovalBean> items, TailImgType tailImgType) {
        this.items = items;
        this.context = context;
        if (tailImgType != null) {
            this.tailImgType = tailImgType;
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null. An empty list shows no rows, not even the add placeholder.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter position is read once per bind, and the click lambdas below report this
        // captured value when they run later.
        int adapterPosition = holder.getAdapterPosition();
        int viewType = getItemViewType(position);
        ApprovalBean bean = items.get(position);
        switch (viewType) {
            case TYPE_CHECK_ALL:
                CheckAllHolder checkAllHolder = (CheckAllHolder) holder;
                checkAllHolder.tvCheckAll.setText("查看全部");
                checkAllHolder.rlContent.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        viewClickListener.onCheckAllClick(adapterPosition);
                    }
                });
                if (tailImgType == TailImgType.TAIL_IMG_ARROW) {
                    checkAllHolder.ivTailImg.setBackgroundResource(R.drawable.oa_arrow_right);
                } else {
                    checkAllHolder.ivTailImg.setBackgroundResource(R.drawable.oa_plus);
                }
                break;
            case TYPE_AVATAR:
                AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
                String name = bean.getName();
                // The badge text is taken from the raw name, before the "无名" fallback below. A
                // missing name therefore gets the fallback as its label, but its badge comes from
                // the original empty value.
                String nameTail = CommonUtil.getNameTail(name);
                if (TextUtils.isEmpty(name)) {
                    name = "无名";
                }
                avatarHolder.tvOaName.setText(name);
                String avatar = bean.getAvatar();
                // A null, empty or whitespace-only avatar URL shows the text badge frame and hides
                // the image frame. Otherwise the frames swap and the URL is loaded into the image
                // view. Exactly one of the two frames is visible after every bind.
                if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(avatar.trim())) {
                    avatarHolder.flAvatarName.setVisibility(View.VISIBLE);
                    avatarHolder.flAvatar.setVisibility(View.GONE);
                    avatarHolder.tvAvatarName.setBackgroundResource(R.drawable.oa_contact_bg_blue_sky);
                    avatarHolder.tvAvatarName.setText(nameTail);
                } else {
                    avatarHolder.flAvatarName.setVisibility(View.GONE);
                    avatarHolder.flAvatar.setVisibility(View.VISIBLE);
                    BaseImageUtils.loadUrl(context, avatar, avatarHolder.ivOaAvatar);
                }
                // One listener is shared by both delete icons, so a tap on either one reports
                // onItemClick with the same captured position.
                View.OnClickListener onClickListener = v -> {
                    if (viewClickListener != null) {
                        viewClickListener.onItemClick(adapterPosition);
                    }
                };
                avatarHolder.ivDelete.setOnClickListener(onClickListener);
                avatarHolder.ivAvatarDelete.setOnClickListener(onClickListener);
                if (tailImgType == TailImgType.TAIL_IMG_ARROW) {
                    avatarHolder.ivTailImg.setBackgroundResource(R.drawable.oa_arrow_right);
                } else {
                    avatarHolder.ivTailImg.setBackgroundResource(R.drawable.oa_plus);
                }
                break;
            case TYPE_EMPTY_TO_ADD:
                // The placeholder row has no child views to fill, so it only sets a listener that
                // hands the tapped row view to the add-data listener.
                holder.itemView.setOnClickListener(v-> {
                    if (addDataClickListener != null) {
                        addDataClickListener.onAddDataClick(v);
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_CHECK_ALL: {
                View view = LayoutInflater.from(context).inflate(R.layout.oa_approval_check_item, viewGroup, false);
                return new CheckAllHolder(view);
            }
            case TYPE_AVATAR: {
                View view = LayoutInflater.from(context).inflate(R.layout.oa_approval_item, viewGroup, false);
                return new AvatarViewHolder(view);
            }
            case TYPE_EMPTY_TO_ADD: {
                View view = LayoutInflater.from(context).inflate(R.layout.oa_approval_item_empty_to_add, viewGroup, false);
                return new EmptyToAddViewHolder(view);
            }
        }
        return new AvatarViewHolder(viewGroup);
    }

    /**
     * Holds the views of the check-all row, which are looked up once when the holder is created.
     */
    private class CheckAllHolder extends RecyclerView.ViewHolder {
        private ImageView ivTailImg;
        private RelativeLayout rlContent;
        private TextView tvCheckAll;

        private CheckAllHolder(View view) {
            super(view);
            rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            tvCheckAll = (TextView) view.findViewById(R.id.tv_check_all);
            ivTailImg = (ImageView) view.findViewById(R.id.iv_tail_img);
        }
    }

    /**
     * Holds the views of the person row. flAvatarName and flAvatar are two alternative frames that
     * onBindViewHolder toggles against each other.
     */
    private class AvatarViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivOaAvatar;
        private ImageView ivAvatarDelete;
        private ImageView ivDelete;
        private TextView tvOaName;
        private TextView tvAvatarName;
        private FrameLayout flAvatarName;
        private FrameLayout flAvatar;
        private ImageView ivTailImg;

        private AvatarViewHolder(View view) {
            super(view);
            ivOaAvatar = (ImageView) view.findViewById(R.id.iv_oa_avatar);
            ivAvatarDelete = (ImageView) view.findViewById(R.id.iv_avatar_delete);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            tvOaName = (TextView) view.findViewById(R.id.tv_oa_name);
            tvAvatarName = (TextView) view.findViewById(R.id.tv_avatar_name);
            flAvatarName = (FrameLayout) view.findViewById(R.id.fl_avatar_name);
            flAvatar = (FrameLayout) view.findViewById(R.id.fl_avatar);
            ivTailImg = (ImageView) view.findViewById(R.id.iv_tail_img);
        }
    }

    /**
     * Has no fields, because the only thing its row needs is a click listener on itemView.
     */
    private class EmptyToAddViewHolder extends RecyclerView.ViewHolder {

        private EmptyToAddViewHolder(View view) {
            super(view);
        }
    }
}
