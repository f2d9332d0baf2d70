/*
 * Draws group headers into a RecyclerView list of MineClassBean.ListBean items, keyed by each
 * item's sort letters, plus a pinned header for the group at the top of the screen. A group starts
 * at position 0 and at every item whose sort letters are non-null and differ from the previous
 * item's. getItemOffsets reserves a headerHeight gap above such items, onDraw paints a header into
 * each gap, and onDrawOver paints the pinned header over the content, pushing it up as the next
 * group arrives. The decoration keeps the caller's list reference, so that list must match the
 * adapter's data and order.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.bean.student.MineClassBean;

import java.util.List;

public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private static int BACKGROUND_COLOR = Color.parseColor("#FFF5FAFF");
    private static int TEXT_COLOR = Color.parseColor("#FFFFFFFF");
    private static int CIRCLE_COLOR = Color.parseColor("#FF219BFF");
    private int headerHeight;
    private List<MineClassBean.ListBean> items;
    private Paint paint;
    private Rect textBounds;

    /**
     * Converts the header height of 30 dp and the text size of 16 sp to pixels once; at a density
     * of 3 the header is 90 px tall.
     */
    public TitleItemDecoration(Context context, List<MineClassBean.ListBean> items) {
        super();
        this.items = items;

        paint = new Paint();
        textBounds = new Rect();

        //获得分组栏的高度
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());

        //获得分组栏文本的大小
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    /**
     * Must mirror the header test in onDraw, so that every item given a top gap here gets a header
     * painted into it and no other item does. The index < items.size() check leaves positions
     * beyond the list without a gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //获得当前的position
        int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //position有效性判断
        if (index > -1) {
            // Position 0 gets the gap whatever its sort letters are.
            if (index == 0) {
                //第一个列表项要额外的留出空间绘制分组栏
                outRect.set(0, headerHeight, 0, 0);
            } else {
                //上一个列表项的indexKey
                if (index < items.size() && items.get(index).getSortLetters() != null
                        && !items.get(index).getSortLetters().equals(items.get(index - 1).getSortLetters())) {
                    //此种情况表示为新的分组
                    outRect.set(0, headerHeight, 0, 0);
                } else {
                    //同一个分组
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Draws only for attached child views, so each header scrolls with its item; left and right
     * span the list between its horizontal paddings.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //获得绘制分组栏的坐标
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int index = params.getViewLayoutPosition();
            //position有效性判断
            if (index > -1) {
                if (index == 0) {
                    //画第一个分组栏
                    drawHeader(c, left, right, view, params, index);
                } else {
                    //后面其他的分组栏
                    if (index < items.size() && items.get(index).getSortLetters() != null
                            && !items.get(index).getSortLetters().equals(items.get(index - 1).getSortLetters())) {
                        drawHeader(c, left, right, view, params, index);
                    }
                }
            }
        }
    }

    /**
     * The cast requires a LinearLayoutManager, and a view holder must exist for the first visible
     * position. This runs after the children are drawn, so the pinned header covers whatever
     * scrolls under it.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean needRestore = false;
        //获得当前第一个可见列表项的position
        int firstVisiblePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        //position有效性判断
        if (firstVisiblePosition != -1) {
            if (items.size() == 0) {
                return;
            }
            //获取该position对应数据的indexKey
            String indexKey = items.get(firstVisiblePosition).getSortLetters();
            //获得该position对应的列表项视图
            View view = parent.findViewHolderForLayoutPosition(firstVisiblePosition).itemView;
            //下一个position
            int nextPosition = firstVisiblePosition + 1;
            // This is the push-up case: the next item starts another group, and the bottom of the
            // first visible item (top plus height) lies above headerHeight. With headerHeight 90,
            // top -60 and height 120, the bottom is at 60, so the canvas shifts up by 30 and the
            // pinned header slides out as the next one nears.
            if (nextPosition < items.size() && indexKey != null && !indexKey.equals(items.get(nextPosition).getSortLetters())
                    && (view.getHeight() + view.getTop()) < headerHeight) {
                //当下一个position和该position的indexKey不同且该position对应的列表项即将滑出屏幕时，画布往上平移
                c.save();
                needRestore = true;
                c.translate(0, view.getHeight() + view.getTop() - headerHeight);
            }

            //绘制分组栏背景颜色
            paint.setColor(BACKGROUND_COLOR);
            //left:左上角x坐标,top:左上角y坐标,right:右下角x坐标,bottom:右下角y坐标
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + headerHeight, paint);
            //绘制分组栏字母
            // 小圈圈
            paint.setColor(CIRCLE_COLOR);
            // These offsets are fixed pixels, not scaled by density. textBounds still holds the
            // last measured text here (empty before any), because this frame's letters are
            // measured only below.
            c.drawCircle(view.getPaddingLeft() + 80,
                    parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2) - 20, 40, paint);
            paint.setColor(TEXT_COLOR);
            // indexKey may be null, in which case no letter is drawn.
            if (indexKey != null) {
                paint.getTextBounds(indexKey, 0, indexKey.length(), textBounds);
                c.drawText(indexKey, view.getPaddingLeft() + 64, parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2), paint);
            }
            if (needRestore) {
                //画布状态回滚
                c.restore();
            }
        }
    }

    /**
     * 绘制分组栏
     */
    private void drawHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        // Position 0 is drawn without the header check, so items.get(position) may have null
        // sort letters; no header is drawn then.
        if (items.size() == 0 || items.get(position).getSortLetters() == null) {
            return;
        }
        //绘制分组栏背景颜色
        paint.setColor(BACKGROUND_COLOR);
        //left:左上角x坐标,top:左上角y坐标,right:右下角x坐标,bottom:右下角y坐标

        c.drawRect(left, child.getTop() - params.topMargin - headerHeight, right, child.getTop() - params.topMargin, paint);
        //绘制分组栏字母
        // 小圈圈
        paint.setColor(CIRCLE_COLOR);
        // The band above spans from headerHeight above the child's top-margin edge down to that
        // edge, filling the gap that getItemOffsets reserved; the circle and letters are placed
        // relative to the band's bottom.
        c.drawCircle(child.getPaddingLeft() + 80,
                child.getTop() - params.topMargin - (headerHeight / 2 - textBounds.height() / 2) - 20, 40, paint);

        paint.setColor(TEXT_COLOR);
        // The letters are measured here before drawing, while the circle above used the previous
        // measurement in textBounds.
        paint.getTextBounds(items.get(position).getSortLetters(), 0, items.get(position).getSortLetters().length(), textBounds);
        c.drawText(items.get(position).getSortLetters(), child.getPaddingLeft() + 64, child.getTop() - params.topMargin - (headerHeight / 2 - textBounds.height() / 2), paint);
    }
}
