/*
 * Stacks a pull header, a container for extra header views, a RecyclerView taking the leftover
 * height and a load-more footer in one vertical layout. Touches are intercepted only for a
 * downward drag while the list is at its top; moves then feed the header and the release is handed
 * to it. Scrolling down to the end starts a page load through the listener, guarded by flags so
 * only one load runs and none starts during a refresh. The host reports outcomes with
 * setRefreshComplete, setRefreshFail or setLoadMoreComplete, which clear those flags.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉刷新、上拉加载的列表：RefreshHeadView在上，RecyclerView居中，LoadMoreView在下
 * 列表在顶部时下拉显示头部，松手后进入刷新；滚动到最后一项时显示底部并加载下一页
 */
public class SwipeRefreshRecyclerView extends LinearLayout {

    /**
     * Height the footer takes while loading; LoadMoreView scrolls the list back by it when done.
     */
    public int loadMoreViewHeight;

    private final RefreshHeadView refreshHeadView;
    private final RecyclerView recyclerView;
    private final LoadMoreView loadMoreView;
    private final LinearLayout headerContainer;

    private SwipeRefreshListener swipeRefreshListener;
    private boolean swipeRefreshEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * Set by startLoadMore and cleared by the completion methods; while true no second load
     * starts.
     */
    private boolean loadingMore = false;
    /**
     * Set by setLoadMoreComplete(true); cleared by setRefreshComplete or
     * setLoadMoreComplete(false).
     */
    private boolean noMoreData = false;
    /**
     * System drag threshold in pixels; smaller downward moves are left to the list.
     */
    private final int touchSlop;
    private float lastY;
    /**
     * True from an intercepted downward drag until ACTION_UP or ACTION_CANCEL; while false,
     * onTouchEvent defers to LinearLayout.
     */
    private boolean pulling;

    public SwipeRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshHeadView = new RefreshHeadView(context);
        addView(refreshHeadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(VERTICAL);
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1: the list gets what the header, header container and footer
        // leave.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        loadMoreView = new LoadMoreView(context);
        // Takes no space until a load begins.
        loadMoreView.setVisibility(GONE);
        addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 with no room left below means the end was reached; this fires on every
                // such scroll event, so startLoadMore's checks keep it to one load.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    private void startLoadMore() {
        // Skipped when disabled, already loading, after the last page, with no listener, or while
        // the header refreshes.
        if (!loadMoreEnable || loadingMore || noMoreData || swipeRefreshListener == null
                || refreshHeadView.getRefreshState() == RefreshHeadView.STATE_REFRESHING) {
            return;
        }
        loadingMore = true;
        loadMoreView.setVisibility(VISIBLE);
        loadMoreView.loadMoreLayout.setVisibility(VISIBLE);
        loadMoreView.noMoreDataLayout.setVisibility(GONE);
        // Measures the footer at this view's width with unbounded height to learn how tall it is
        // before layout.
        loadMoreView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        loadMoreViewHeight = loadMoreView.getMeasuredHeight();
        loadMoreView.startLoading();
        swipeRefreshListener.onLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With refresh off nothing is intercepted, so no new pull can start.
        if (!swipeRefreshEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward drag while the list is at its top belongs to the header.
                if (ev.getY() - lastY > touchSlop && !recyclerView.canScrollVertically(-1)) {
                    pulling = true;
                    // Reset so the first move in onTouchEvent counts only distance beyond this
                    // point, not the slop already travelled.
                    lastY = ev.getY();
                    // Returning true takes the rest of the gesture from the RecyclerView, which
                    // gets ACTION_CANCEL; later moves come to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance, so the header follows with some resistance.
                refreshHeadView.onPull((int) ((ev.getY() - lastY) / 2));
                // Each move passes only the change since the last event: lastY 100 and y 140 pass
                // 20.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is treated like a release, so the header always learns the gesture
                // ended.
                pulling = false;
                refreshHeadView.onActionUp();
                return true;
        }
        // Other actions during a pull are consumed too, keeping the gesture with this view.
        return true;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 添加显示在列表上方的头部视图
     */
    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Redirects to the RecyclerView, so callers scrolling this layout move the list instead.
        recyclerView.scrollBy(x, y);
    }

    public void setSwipeRefreshListener(SwipeRefreshListener listener) {
        swipeRefreshListener = listener;
        // The header gets the same listener; startLoadMore also needs it non-null.
        refreshHeadView.setSwipeRefreshListener(listener);
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setDisplayLastRefreshTime(boolean display) {
        refreshHeadView.setShowRefreshTime(display);
    }

    /**
     * 下拉刷新完成
     */
    public void setRefreshComplete() {
        loadingMore = false;
        // Clears both flags so scrolling to the end can start a load again.
        noMoreData = false;
        refreshHeadView.setRefreshComplete(loadMoreView);
    }

    /**
     * 下拉刷新失败
     */
    public void setRefreshFail() {
        refreshHeadView.refreshFail();
        // Only a running load is failed; otherwise the footer is left as it is.
        if (loadingMore) {
            loadingMore = false;
            loadMoreView.loadFail(this);
        }
    }

    /**
     * 上拉加载完成
     *
     * @param noMoreData 是否已没有更多数据
     */
    public void setLoadMoreComplete(boolean noMoreData) {
        loadingMore = false;
        // With true, scrolling to the end starts no load until a later call clears the flag.
        this.noMoreData = noMoreData;
        loadMoreView.loadComplete(this, noMoreData);
    }
}
