/*
 * Drives a grade and class picker as one flat list of GradeClassBean rows, where the row type
 * picks the layout: 0 is the top row, 2 is a class row and any other type is a grade row. Class
 * rows stay in the list even when collapsed. Each one points through up_position to its grade row
 * and is drawn 48dp tall when that grade is open and unchecked, or at zero size otherwise. Check
 * icons mirror each bean's checked flag. Taps are only forwarded to the OnItemListener, and the
 * adapter itself never changes a bean's checked or open state.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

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

/**
 * 信件年级班级选择适配器
 */
public class LetterClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GradeClassBean> items;
    private OnItemListener listener;
    /**
     * Used to inflate rows and to convert the 48dp class-row height to pixels.
     */
    private Context context;

    public LetterClassAdapter(Context context, List<GradeClassBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * 判断列表中除顶层外是否有一个选中
     */
    public boolean hasAnyChecked() {
        // Counts checked rows of every type except the top row, so the result is true if at least
        // one grade or class row is checked. For example, a list where only the top row is checked
        // gives false.
        int topSize = 0;
        for (int i = 0; i < items.size(); i++) {
            GradeClassBean item = items.get(i);
            if (item.getType() != 0 && item.isChecked()) {
                topSize++;
            }
        }
        return topSize > 0;
    }

    /**
     * 第一项是否选中
     */
    public boolean isFirstChecked() {
        // A null or empty list counts as unchecked.
        if (items != null && items.size() > 0) {
            GradeClassBean item = items.get(0);
            return item.isChecked();
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is returned as the view type, so onCreateViewHolder and onBindViewHolder
        // must use the same type numbers.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The listeners set below capture this position, so a tap reports the position the row had
        // when it was last bound.
        GradeClassBean item = items.get(position);
        String name = item.getName();
        boolean isChecked = item.isChecked();

        if (item.getType() == 0) {
            TopHolder h = (TopHolder) holder;

            if (isChecked) {
                h.checkIcon.setImageResource(R.drawable.letter_checked);
            } else {
                h.checkIcon.setImageResource(R.drawable.letter_normal);
            }
            h.titleText.setText(name);
            h.arrowIcon.setVisibility(View.GONE);

            h.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTopClick(position, item);
                }
            });
        } else if (item.getType() == 2) {
            // Looks up the owning grade row by index, so up_position must be a valid index into
            // items.
            GradeClassBean topItem = items.get(item.getUp_position());

            ClassHolder h = (ClassHolder) holder;

            // The divider is hidden under the last class of each grade, which is when this row is
            // last in the list or the next row is a grade. With rows top, grade A, class A1, class
            // A2, grade B, class B1, only A1 shows a divider.
            boolean lastLine = false;
            if (position != items.size() - 1) {//非最后一条
                int type = items.get(position + 1).getType();
                if (type == 1) {//下条是年级
                    lastLine = true;
                } else {
                    lastLine = false;
                }
            } else {//最后一条
                lastLine = true;
            }

            if (lastLine) {
                h.divider.setVisibility(View.GONE);
            } else {
                h.divider.setVisibility(View.VISIBLE);
            }
            if (item.isChecked()) {
                h.checkIcon.setImageResource(R.drawable.letter_checked);
            } else {
                h.checkIcon.setImageResource(R.drawable.letter_normal);
            }
            h.titleText.setText(name);

            h.checkIcon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClassCheckClick(position, item);
                }
            });
            h.titleText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClassClick(position, item);
                }
            });
            // 所属年级展开且未选中时才显示班级
            if (topItem.isOpen() && !topItem.isChecked()) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48));
                h.itemView.setLayoutParams(params);
            } else {
                // Collapsed classes are hidden by giving the row zero width and height instead of
                // removing it, so positions and up_position indexes stay the same.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
                h.itemView.setLayoutParams(params);
            }
        } else {
            GradeHolder h = (GradeHolder) holder;
            // Grade rows show an up arrow when open and a down arrow when closed. A tap on the
            // check icon and a tap on the name go to separate listener methods.
            if (item.isOpen()) {
                h.arrowIcon.setImageResource(R.mipmap.arrow_up);
            } else {
                h.arrowIcon.setImageResource(R.mipmap.arrow_down);
            }

            if (isChecked) {
                h.checkIcon.setImageResource(R.drawable.letter_checked);
            } else {
                h.checkIcon.setImageResource(R.drawable.letter_normal);
            }

            h.checkIcon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGradeCheckClick(position, item);
                }
            });

            h.titleText.setText(name);
            h.titleText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGradeClick(position, item);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Top and grade rows share the grade layout, and every view type other than 0 and 2 gets a
        // GradeHolder. TopHolder hides its arrow when it is bound.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.letter_grade_item, parent, false);
            return new TopHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.letter_class_item, parent, false);
            return new ClassHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.letter_grade_item, parent, false);
            return new GradeHolder(view);
        }
    }

    /**
     * 顶层ViewHolder
     */
    private class TopHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView titleText;
        private ImageView arrowIcon;

        TopHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_check);
            titleText = itemView.findViewById(R.id.tv_select_head);
            arrowIcon = itemView.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * 年级ViewHolder
     */
    private class GradeHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView titleText;
        private ImageView arrowIcon;

        GradeHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_check);
            titleText = itemView.findViewById(R.id.tv_select_head);
            arrowIcon = itemView.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * 班级ViewHolder
     */
    private class ClassHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView titleText;
        private View divider;

        ClassHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_check);
            titleText = itemView.findViewById(R.id.tv_select_sub);
            divider = itemView.findViewById(R.id.view);
        }
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives row taps with the bound position and the bean. Grade and class rows report
     * check-icon taps and name taps separately, while the top row reports a tap anywhere on it.
     */
    public interface OnItemListener {
        void onTopClick(int position, GradeClassBean item);

        void onClassCheckClick(int position, GradeClassBean item);

        void onGradeClick(int position, GradeClassBean item);

        void onGradeCheckClick(int position, GradeClassBean item);

        void onClassClick(int position, GradeClassBean item);
    }
}
