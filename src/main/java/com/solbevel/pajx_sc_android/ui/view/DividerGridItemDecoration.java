/*
 * Item decoration that reserves and paints divider lines for a RecyclerView. getItemOffsets adds
 * dividerSize px to the right of each item outside the last column and below each item outside the
 * last row, and onDraw paints those strips beside each attached child. Span count comes from a
 * GridLayoutManager; any other layout manager counts as one column, which yields a list with
 * bottom dividers only. Both methods use position arithmetic that assumes each item fills one span
 * in adapter order.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表/网格分割线：每项右侧（最后一列除外）和下方（最后一行除外）画一条1dp的色线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int dividerSize;

    public DividerGridItemDecoration(Context context, int colorRes) {
        paint.setColor(context.getResources().getColor(colorRes));
        // 1dp in whole pixels, never below 1: density 1.5 gives 1, and density 3 gives 3.
        dividerSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With spanCount 3, positions 2, 5 and 8 are in the last column. With spanCount 1 every
        // item is, so lists get no right divider.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Ceiling division: 7 items in 3 columns make 3 rows, so position 6 (6 / 3 = 2) is in the
        // last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : dividerSize,
                isLastRow(position, spanCount, itemCount) ? 0 : dividerSize);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                // The bottom strip runs dividerSize past the right edge so it also fills the
                // corner where it meets the vertical strip.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin + dividerSize, top + dividerSize, paint);
            }
            if (!isLastColumn(position, spanCount)) {
                // The right strip spans the child's height, including its vertical margins.
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, child.getTop() - params.topMargin,
                        left + dividerSize, child.getBottom() + params.bottomMargin, paint);
            }
        }
    }
}
