/*
 * Stand-in for XRecyclerView's pull-to-refresh header (com.jcodecraeer:xrecyclerview, not served by any registry):
 * a row at position 0 of the list whose visible height follows the finger.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefreshHeaderView extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private final int headerHeight;//完全拉出时的高度
    private final TextView tvStatus;
    private final TextView tvTime;
    private int state = STATE_NORMAL;
    private Date lastRefreshTime;

    public RefreshHeaderView(Context context) {
        super(context);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        setGravity(Gravity.BOTTOM);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        tvStatus = new TextView(context);
        tvStatus.setText("下拉刷新");
        tvTime = new TextView(context);
        tvTime.setTextSize(12);
        tvTime.setVisibility(GONE);
        content.addView(tvStatus);
        content.addView(tvTime);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Shows or hides the "上次更新" line under the status text. */
    public void setRefreshTimeVisible(boolean show) {
        tvTime.setVisibility(show ? VISIBLE : GONE);
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** The finger moved by delta pixels (already damped) while the list is at its top. */
    void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state != STATE_REFRESHING) {
                setState(getVisibleHeight() > headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * The finger was lifted: pulled past the full height starts a refresh and keeps the header
     * open; otherwise it closes. Returns true only when a new refresh starts.
     */
    boolean releaseAction() {
        boolean start = false;
        if (state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            start = true;
        }
        setVisibleHeight(state == STATE_REFRESHING ? headerHeight : 0);
        return start;
    }

    /** The refresh has ended: remembers the time and closes the header. */
    void refreshComplete() {
        lastRefreshTime = new Date();
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    private void setState(int newState) {
        state = newState;
        if (state == STATE_REFRESHING) {
            tvStatus.setText("正在刷新...");
        } else if (state == STATE_RELEASE_TO_REFRESH) {
            tvStatus.setText("释放立即刷新");
        } else {
            tvStatus.setText("下拉刷新");
        }
        tvTime.setText("上次更新：" + (lastRefreshTime == null ? "无"
                : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(lastRefreshTime)));
    }
}
