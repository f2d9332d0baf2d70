/*
 * Shows the same flat grade and class list as a tree of check boxes, where each row's check image
 * mirrors its own bean's checked flag. Type 0 is the top row, type 2 is a class row tied to its
 * grade header by up_position, and any other type is a header. A class row is drawn only while its
 * header is open and not itself checked, so checking a whole grade hides its classes. Each tap
 * target calls its own OnItemListener method, and the caller changes the beans and refreshes the
 * adapter.
 */
package com.solbevel.pajx_sc_android.adapter.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.utils.DensityUtil;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Received from the caller and only read here, so bean changes show once the caller notifies
     * the adapter.
     */
    private List<GradeClassBean> gradeClassList;
    private OnItemListener listener;

    /**
     * 是否某个班级被选中
     */
    public boolean hasCheckedChildAt(int upPosition) {
        // A row counts when its type is not 0 and its up_position equals the argument, which for
        // class rows is their header's index. The first checked match returns true.
        for (GradeClassBean item : gradeClassList) {
            if (item.getType() != 0 && item.getUp_position() == upPosition) {
                if (item.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有任意一个班级被选中
     */
    public boolean hasAnyCheckedChild() {
        // True as soon as any row other than type 0 is checked, whether header or class; an empty
        // list gives false.
        for (GradeClassBean item : gradeClassList) {
            if (item.getType() != 0) {
                if (item.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFirstItemChecked() {
        // Reports the checked flag of the row at index 0, or false for a null or empty list.
        if (gradeClassList != null && gradeClassList.size() > 0) {
            return gradeClassList.get(0).isChecked();
        }
        return false;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public interface OnItemListener {
        void onTopItemClick(int position, GradeClassBean item);

        void onGradeCheckClick(int position, GradeClassBean item);

        void onGradeNameClick(int position, GradeClassBean item);

        void onClassCheckClick(int position, GradeClassBean item);

        void onClassNameClick(int position, GradeClassBean item);
    }

    public ClassListAdapter(Context context, List<GradeClassBean> gradeClassList) {
        this.gradeClassList = gradeClassList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return gradeClassList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return gradeClassList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GradeClassBean item = gradeClassList.get(position);
        String name = item.getName();
        boolean isChecked = item.isChecked();
        if (item.getType() == 0) {
            TopHolder topHolder = (TopHolder) holder;
            // Unlike the selection-based adapter, the image follows the bean's own flag, so
            // several rows can appear checked at once.
            if (isChecked) {
                topHolder.checkImage.setImageResource(R.drawable.notice_check_select);
            } else {
                topHolder.checkImage.setImageResource(R.drawable.notice_check);
            }
            topHolder.nameText.setText(name);
            topHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTopItemClick(position, item);
                    }
                }
            });
        } else if (item.getType() == 2) {
            // The header at up_position drives both visibility conditions below, so it must be a
            // valid index.
            GradeClassBean upItem = gradeClassList.get(item.getUp_position());
            ClassHolder classHolder = (ClassHolder) holder;
            // No divider is drawn after the last row or before a type 1 header, so each group's
            // last class ends without a line.
            if (position != gradeClassList.size() - 1) {
                if (gradeClassList.get(position + 1).getType() == 1) {
                    classHolder.divider.setVisibility(View.GONE);
                } else {
                    classHolder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                classHolder.divider.setVisibility(View.GONE);
            }
            if (item.isChecked()) {
                classHolder.checkImage.setImageResource(R.drawable.notice_check_select);
            } else {
                classHolder.checkImage.setImageResource(R.drawable.notice_check);
            }
            classHolder.nameText.setText(name);
            classHolder.checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClassCheckClick(position, item);
                    }
                }
            });
            classHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClassNameClick(position, item);
                    }
                }
            });
            // For example, an open, unchecked header gives a 49dp-high row. A closed header, or a
            // checked one where the whole grade is chosen, gives 0 by 0 params, and the classes
            // take no space.
            if (upItem.isOpen() && !upItem.isChecked()) {
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 49.0F));
                classHolder.itemView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
                classHolder.itemView.setLayoutParams(params);
            }
        } else {
            GradeHolder gradeHolder = (GradeHolder) holder;
            if (isChecked) {
                gradeHolder.checkImage.setImageResource(R.drawable.notice_check_select);
            } else {
                gradeHolder.checkImage.setImageResource(R.drawable.notice_check);
            }
            gradeHolder.checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGradeCheckClick(position, item);
                    }
                }
            });
            gradeHolder.nameText.setText(name);
            gradeHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGradeNameClick(position, item);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Headers reuse the top row's layout; only the holder differs, so their taps are bound to
        // the image and name instead of the whole row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.class_head_item, parent, false);
            return new TopHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.class_sub_item, parent, false);
            return new ClassHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.class_head_item, parent, false);
            return new GradeHolder(itemView);
        }
    }

    /**
     * Views of the type 0 row, whose whole item view takes taps.
     */
    private class TopHolder extends RecyclerView.ViewHolder {
        private ImageView checkImage;
        private TextView nameText;

        TopHolder(View itemView) {
            super(itemView);
            checkImage = itemView.findViewById(R.id.iv_check);
            nameText = itemView.findViewById(R.id.tv_select_head);
        }
    }

    /**
     * Class row views; the divider separates the row from the next class in the same group.
     */
    private class ClassHolder extends RecyclerView.ViewHolder {
        private ImageView checkImage;
        private TextView nameText;
        private View divider;

        ClassHolder(View itemView) {
            super(itemView);
            checkImage = itemView.findViewById(R.id.iv_check);
            nameText = itemView.findViewById(R.id.tv_select_sub);
            divider = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Header views found by the same ids as TopHolder, since both inflate class_head_item.
     */
    private class GradeHolder extends RecyclerView.ViewHolder {
        private ImageView checkImage;
        private TextView nameText;

        GradeHolder(View itemView) {
            super(itemView);
            checkImage = itemView.findViewById(R.id.iv_check);
            nameText = itemView.findViewById(R.id.tv_select_head);
        }
    }
}
