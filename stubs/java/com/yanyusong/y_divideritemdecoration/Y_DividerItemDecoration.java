/*
 * Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration, not served by any registry):
 * asks getDivider for each item's lines, makes room for them and draws them.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library, which also draws left and right side lines, this stub reserves room for and
 * draws only top and bottom lines, each a filled rectangle as wide as the child less its dp
 * paddings.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The lines to draw around the item at itemPosition (adapter layout position). */
    public abstract Y_Divider getDivider(int itemPosition);

    private int px(Y_Divider.SideLine line) {
        return line != null && line.isHave ? (int) (line.widthDp * density + 0.5f) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildLayoutPosition(view));
        outRect.set(0, px(divider.topLine), 0, px(divider.bottomLine));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildLayoutPosition(child));
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            drawLine(canvas, divider.topLine, child, top - px(divider.topLine), top);
            drawLine(canvas, divider.bottomLine, child, bottom, bottom + px(divider.bottomLine));
        }
    }

    private void drawLine(Canvas canvas, Y_Divider.SideLine line, View child, int top, int bottom) {
        if (line == null || !line.isHave || bottom <= top) {
            return;
        }
        paint.setColor(line.color);
        float left = child.getLeft() + line.startPaddingDp * density;
        float right = child.getRight() - line.endPaddingDp * density;
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
