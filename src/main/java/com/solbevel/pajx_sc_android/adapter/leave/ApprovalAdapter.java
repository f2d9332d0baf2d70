/*
 * Shows approvers in a RecyclerView as three kinds of row, chosen by each ApprovalBean's type: a
 * check-all row, an avatar row with a name, and an add row. getItemViewType returns the bean's
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder
 * back using that same type, so the type constants and the bean types must agree. Clicks go to an
 * optional OnViewClickListener. The tail image on check-all and avatar rows shows an arrow or a
 * plus, depending on TailImgType.
 */
package com.solbevel.pajx_sc_android.adapter.leave;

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

/**
 * 名称：ApprovalAdapter
 * 描述：审核人头像Adapter
 */
public class ApprovalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes. ApprovalBean.getType() must return one of these for a row to get its layout
     * and bindings.
     */
    public static final int VIEW_TYPE_CHECK_ALL = 1;
    public static final int VIEW_TYPE_AVATAR = 2;
    public static final int VIEW_TYPE_ADD = 3;

    /**
     * Chooses the tail icon drawn on check-all and avatar rows: ARROW gives leave_arrow_right and
     * ADD gives leave_plus.
     */
    public enum TailImgType {
        TAIL_IMG_ARROW, TAIL_IMG_ADD
    }

    private Context context;
    private List<ApprovalBean> beans;
    private OnViewClickListener listener;
    /**
     * Defaults to ADD, and the constructor keeps this default when it is passed null.
     */
    private TailImgType tailImgType = TailImgType.TAIL_IMG_ADD;

    public ApprovalAdapter(Context context, List<ApprovalBean> items, TailImgType tailImgType) {
        this.beans = items;
        this.context = context;
        if (tailImgType != null) {
            this.tailImgType = tailImgType;
        }
    }

    /**
     * The listener is optional. Every click handler checks it for null, so clicks do nothing until
     * one is set.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is no range check here. A type outside 1 to 3 falls to the default branches and
        // gets an empty view with no bindings.
        return beans.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is captured at bind time and used by the click lambdas, so a click reports
        // the position the row had when it was last bound.
        int currentPosition = holder.getAdapterPosition();
        int viewType = getItemViewType(position);
        ApprovalBean bean = beans.get(position);
        switch (viewType) {
            case VIEW_TYPE_CHECK_ALL:
                CheckAllHolder checkAllHolder = (CheckAllHolder) holder;
                // The label text is fixed here rather than taken from the bean.
                checkAllHolder.checkAllText.setText("查看全部");
                checkAllHolder.rootLayout.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCheckAllClick(currentPosition);
                    }
                });

                if (tailImgType == TailImgType.TAIL_IMG_ARROW) {
                    checkAllHolder.tailImage.setBackgroundResource(R.mipmap.leave_arrow_right);
                } else {
                    checkAllHolder.tailImage.setBackgroundResource(R.mipmap.leave_plus);
                }
                break;
            case VIEW_TYPE_AVATAR:
                AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;

                String name = bean.getName();
                // The tail is computed from the bean's name before the fallback below, so the
                // placeholder 无名 never reaches the avatar circle.
                String finalName = CommonUtil.getNameTail(name);
                if (TextUtils.isEmpty(name)) {
                    name = "无名";
                }
                avatarViewHolder.nameText.setText(name);

                String avatar = bean.getAvatar();
                // A null, empty or whitespace-only URL shows the blue circle with the name tail
                // instead of an image. For example, an avatar of "  " trims to empty and takes
                // this branch.
                if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(avatar.trim())) {
                    // Both frames get their visibility set in each branch, so a recycled row never
                    // shows both the circle and the image.
                    avatarViewHolder.avatarNameFrame.setVisibility(View.VISIBLE);
                    avatarViewHolder.avatarFrame.setVisibility(View.GONE);

                    avatarViewHolder.avatarNameText.setBackgroundResource(R.drawable.shape_sign_circle_blue);
                    avatarViewHolder.avatarNameText.setText(finalName);
                } else {
                    avatarViewHolder.avatarNameFrame.setVisibility(View.GONE);
                    avatarViewHolder.avatarFrame.setVisibility(View.VISIBLE);

                    BaseImageUtils.loadUrl(context, avatar, avatarViewHolder.avatarImage);
                }
                avatarViewHolder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(currentPosition);
                    }
                });

                if (tailImgType == TailImgType.TAIL_IMG_ARROW) {
                    avatarViewHolder.tailImage.setBackgroundResource(R.mipmap.leave_arrow_right);
                } else {
                    avatarViewHolder.tailImage.setBackgroundResource(R.mipmap.leave_plus);
                }
                break;
            case VIEW_TYPE_ADD:
                // The add row has no bound data. It only forwards clicks to onAddClick, which
                // takes no position.
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                });
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder class, and the casts in
        // onBindViewHolder depend on this mapping.
        switch (viewType) {
            case VIEW_TYPE_CHECK_ALL:
                return new CheckAllHolder(LayoutInflater.from(context).inflate(R.layout.leave_approval_check_item, parent, false));
            case VIEW_TYPE_AVATAR:
                return new AvatarViewHolder(LayoutInflater.from(context).inflate(R.layout.leave_approval_item, parent, false));
            case VIEW_TYPE_ADD:
                return new EmptyToAddViewHolder(LayoutInflater.from(context).inflate(R.layout.leave_approval_add, parent, false));
            // An unknown view type gets an AvatarViewHolder around an empty view;
            // onBindViewHolder ignores that type.
            default:
                return new AvatarViewHolder(new View(context));
        }
    }

    /**
     * Holds both the image frame and the name-circle frame; onBindViewHolder shows exactly one of
     * them on each avatar row.
     */
    private static class AvatarViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private TextView nameText;
        private ImageView tailImage;
        private TextView avatarNameText;
        private FrameLayout avatarNameFrame;
        private FrameLayout avatarFrame;

        private AvatarViewHolder(View itemView) {
            super(itemView);

            avatarImage = (ImageView) itemView.findViewById(R.id.iv_oa_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_oa_name);
            avatarNameText = (TextView) itemView.findViewById(R.id.tv_avatar_name);
            avatarNameFrame = (FrameLayout) itemView.findViewById(R.id.fl_avatar_name);
            avatarFrame = (FrameLayout) itemView.findViewById(R.id.fl_avatar);
            tailImage = (ImageView) itemView.findViewById(R.id.iv_tail_img);
        }
    }

    private static class CheckAllHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private TextView checkAllText;
        private ImageView tailImage;

        private CheckAllHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            checkAllText = (TextView) itemView.findViewById(R.id.tv_check_all);
            tailImage = (ImageView) itemView.findViewById(R.id.iv_tail_img);
        }
    }

    private static class EmptyToAddViewHolder extends RecyclerView.ViewHolder {

        private EmptyToAddViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the three row kinds. Check-all and avatar clicks pass the position captured at
     * bind, while add clicks pass nothing.
     */
    public interface OnViewClickListener {
        void onItemClick(int position);

        void onCheckAllClick(int position);

        void onAddClick();
    }
}
