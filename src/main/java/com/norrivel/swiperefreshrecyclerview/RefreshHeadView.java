/*
 * Pull-to-refresh header: it inflates head_view at zero height and grows it as onPull is fed drag
 * distances, switching between the pull and release states around a height threshold. onActionUp
 * either collapses the header or enters the refreshing state. That state spins an icon, animates
 * the header to a ninth of the screen height and calls SwipeRefreshListener.onRefresh.
 * setRefreshComplete or refreshFail then collapse it through setState, which allows success or
 * fail only from refreshing. refreshState is the value every method reads and changes.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class RefreshHeadView extends LinearLayout {

    public static final int STATE_PULL_TO_REFRESH = 100;
    public static final int STATE_RELEASE_TO_REFRESH = 101;
    public static final int STATE_REFRESHING = 102;
    public static final int STATE_REFRESH_SUCCESS = 103;
    public static final int STATE_REFRESH_FAIL = 104;

    /**
     * 0 matches none of the STATE constants, so the first onPull always sets a state and
     * setState's equality check passes for any state.
     */
    private int refreshState = 0;

    private View headView;
    private TextView statusText;
    private TextView refreshTimeText;
    private ImageView arrowView;
    private ImageView refreshingView;
    private ValueAnimator refreshingAnimator;
    private SwipeRefreshListener refreshListener;

    private boolean showRefreshTime;
    /**
     * This is the header height in pixels at which a pull becomes release-to-refresh. It defaults
     * to an eighth of the display height, so a 1920 px display gives 240.
     */
    private int        limitMinHeight;
    /**
     * This is set only when setState moves from refreshing to success. While it is null, onPull
     * hides the refresh time text.
     */
    private Date       lastRefreshDate;

    public RefreshHeadView(Context context) {
        this(context, null);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        limitMinHeight = getScreenHeight() / 8;

        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_view, null);

        statusText = (TextView) headView.findViewById(R.id.tv_message);
        refreshTimeText = (TextView) headView.findViewById(R.id.tv_refresh_time);
        arrowView = (ImageView) headView.findViewById(R.id.iv_arrow);
        refreshingView = (ImageView) headView.findViewById(R.id.iv_refresh);

        // The header starts at zero height. getHeadVisibleHeight reads this same lp.height, not
        // the measured size.
        addView(headView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 获取系统的窗口高度
     *
     * @return 窗口的高度
     */
    private int getScreenHeight() {

        // Returns the default display's height in pixels, read fresh on each call.
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

    /**
     * 旋转箭头的动画
     *
     * @param to 旋转角度
     */
    private void rotateArrow(float to) {
        // Starts from the current rotation, so flipping back partway through continues from the
        // angle already reached. 180 turns the arrow for release, and 0 restores it.
        final ValueAnimator animator = ValueAnimator.ofFloat(arrowView.getRotation(), to);
        animator.setDuration(200).start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float angle = (float) animator.getAnimatedValue();
                arrowView.setRotation(angle);
            }
        });
        animator.start();
    }

    /**
     * 渐变头部高度
     *
     * @param height 高度
     */
    private void animateHeadHeight(int height) {
        // Goes from the current lp.height to the target over 300 ms. Each frame passes through
        // setHeadVisibleHeight, which clamps negative values.
        final ValueAnimator animator = ValueAnimator.ofInt(getHeadVisibleHeight(), height);
        animator.setDuration(300).start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int headHeight = (Integer) animator.getAnimatedValue();
                setHeadVisibleHeight(headHeight);
            }
        });

        animator.start();
    }

    /**
     * 抬起手指, 头部高度重置
     */
    public void onActionUp() {
        // A release with the header collapsed, such as one with no downward pull, changes nothing.
        if (getHeadVisibleHeight() <= 0) return;

        // Released below the threshold: the header collapses without a refresh. The state is set
        // directly to success rather than through setState, so the next onPull finds a state other
        // than pull-to-refresh and resets the text and arrow.
        if (refreshState == STATE_PULL_TO_REFRESH) {
            animateHeadHeight(0);
            refreshState = STATE_REFRESH_SUCCESS;
        } else if (refreshState == STATE_RELEASE_TO_REFRESH) {
            // Released past the threshold: setState runs the refreshing branch, which calls the
            // listener.
            setState(STATE_REFRESHING);
        }
    }

    /**
     * 是否展示刷新时间
     * @param showRefreshTime 是否展示刷新时间
     */
    public void setShowRefreshTime(boolean showRefreshTime) {
        this.showRefreshTime = showRefreshTime;
    }

    /**
     * 下拉更改显示状态
     *
     * @param disY Y轴方向下拉距离
     */
    public void onPull(int disY) {
        // This is the height after the step; disY is negative when the drag moves back up.
        int height = getHeadVisibleHeight() + disY;

        // Each branch runs only when the state changes, so the text and arrow update once per
        // crossing. With a limit of 240, going from 230 to 250 switches to release and turns the
        // arrow to 180.
        if (height >= limitMinHeight && refreshState != STATE_RELEASE_TO_REFRESH) {
            if (arrowView.getVisibility() != VISIBLE) {
                arrowView.setVisibility(VISIBLE);
            }
            refreshState = STATE_RELEASE_TO_REFRESH;
            statusText.setText(R.string.release_refresh);

            rotateArrow(180);
        }

        if (height < limitMinHeight && refreshState != STATE_PULL_TO_REFRESH) {
            if (arrowView.getVisibility() != VISIBLE) {
                arrowView.setVisibility(VISIBLE);
            }
            refreshState = STATE_PULL_TO_REFRESH;
            statusText.setText(R.string.pull_refresh);

            // The time shows only after a successful refresh and only when
            // setShowRefreshTime(true) was called. With a date set but the flag off, the
            // visibility is left as it was.
            if (lastRefreshDate == null) {
                refreshTimeText.setVisibility(GONE);
            } else {
                if (showRefreshTime) {
                    refreshTimeText.setVisibility(VISIBLE);
                    refreshTimeText.setText(formatRefreshTime(lastRefreshDate));
                }
            }

            rotateArrow(0);
        }

        // Applied after the state checks; a result below zero is clamped to 0.
        setHeadVisibleHeight(getHeadVisibleHeight() + disY);
    }


    public static String formatRefreshTime(Date date) {
        // The difference is in whole seconds, truncated. Months count as 30 days and years as 360.
        // For example, 125 s lands in the minute bucket as 2, and 3700 s in the hour bucket as 1.
        int diff = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);

        String timeStr = "";
        if (diff == 0) {
            timeStr = "刚刚";
        } else if (diff > 0 && diff < 60) {
            // 秒前
            timeStr = diff + "秒前";
        } else if (diff >= 60 && diff < 60 * 60) {
            // 分钟前
            timeStr = Math.max(diff / 60, 1) + "分钟前";
        } else if (diff >= 60 * 60 && diff < 24 * 60 * 60) {
            // 小时前
            timeStr = diff / (60 * 60) + "小时前";
        } else if (diff >= 24 * 60 * 60 && diff < 30 * 24 * 60 * 60) {
            // 天前
            timeStr = diff / (24 * 60 * 60) + "天前";
        } else if (diff >= 30 * 24 * 60 * 60 && diff < 12 * 30 * 24 * 60 * 60) {
            // 月前
            timeStr = diff / (30 * 24 * 60 * 60) + "月前";
        } else {
            // 年前
            timeStr = diff / (12 * 30 * 24 * 60 * 60) + "年前";
        }
        return timeStr;
    }

    /**
     * 设置头部高度
     * @param height 高度
     */
    public void setHeadVisibleHeight(int height) {
        // A negative height, such as one from dragging back past the top, becomes 0.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) headView.getLayoutParams();
        lp.height = height;
        headView.setLayoutParams(lp);
    }

    /**
     * 获得头部的高度
     * @return 头部的高度
     */
    public int getHeadVisibleHeight() {
        LayoutParams layoutParams = (LayoutParams) headView.getLayoutParams();
        return layoutParams.height;
    }

    /**
     * 获取刷新状态
     * @return 刷新状态
     */
    public int getRefreshState() {
        return refreshState;
    }

    /**
     * 刷新失败
     */
    public void refreshFail() {
        setState(STATE_REFRESH_FAIL);
    }

    /**
     * 开始刷新
     */
    public void startRefreshing() {
        // Same steps as setState(STATE_REFRESHING) but without its check of the current state.
        refreshState = STATE_REFRESHING;
        arrowView.setVisibility(GONE);
        refreshTimeText.setVisibility(GONE);
        refreshingView.setVisibility(VISIBLE);
        startRefreshingAnimation();

        statusText.setText(R.string.refresh);

        // For example, a 1920 px display holds the header at 213 px while refreshing.
        animateHeadHeight(getScreenHeight() / 9);

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 动画效果
     */
    public void startRefreshingAnimation() {
        // Each call makes a new animator, from the current rotation to that angle plus 359,
        // repeating forever. setState ends the one last created.
        refreshingAnimator = ValueAnimator.ofFloat(refreshingView.getRotation()
                , refreshingView.getRotation() + 359f);
        refreshingAnimator.setDuration(1000).start();
        refreshingAnimator.setInterpolator(new LinearInterpolator());
        refreshingAnimator.setRepeatCount(ValueAnimator.INFINITE);

        refreshingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                refreshingView.setRotation((float) valueAnimator.getAnimatedValue());
            }
        });
        refreshingAnimator.start();
    }

    /**
     * 设置状态
     *
     * @param state 状态
     */
    public void setState(int state) {
        // A repeated state is ignored, so a second release or a second completion does nothing.
        if (refreshState == state) return;

        switch (state) {
            case STATE_REFRESHING:
                refreshState = state;
                arrowView.setVisibility(GONE);
                refreshTimeText.setVisibility(GONE);
                refreshingView.setVisibility(VISIBLE);
                startRefreshingAnimation();

                statusText.setText(R.string.refresh);
                animateHeadHeight(getScreenHeight() / 9);

                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;

            case STATE_REFRESH_SUCCESS:
                // Success and fail apply only while refreshing. For example, setRefreshComplete
                // during a pull leaves the state as it is.
                if (refreshState == STATE_REFRESHING) {
                    refreshState = state;
                    refreshingAnimator.end();
                    refreshingView.setVisibility(GONE);

                    statusText.setText(R.string.refresh_success);
                    // onPull formats this time into the refresh time text on the next pull.
                    lastRefreshDate = new Date();

                    animateHeadHeight(0);
                }
                break;

            case STATE_REFRESH_FAIL:
                if (refreshState == STATE_REFRESHING) {
                    refreshState = state;
                    refreshingView.setVisibility(GONE);
                    // The arrow shows again and lastRefreshDate keeps its earlier value.
                    arrowView.setVisibility(VISIBLE);

                    statusText.setText(R.string.refresh_fail);
                    refreshingAnimator.end();

                    animateHeadHeight(0);

                    Toast.makeText(getContext(), R.string.refresh_fail, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 设置刷新最小高度
     *
     * @param height 高度
     */
    public void setLimitMinHeight(int height) {
        // The height is in pixels and onPull compares it with the header's layout height.
        limitMinHeight = height;
    }

    /**
     * 设置刷新箭头样式
     *
     * @param resId 资源ID
     */
    public void setRefreshArrowResource(int resId) {
        arrowView.setImageResource(resId);
    }

    /**
     * 设置刷新背景
     *
     * @param resId 资源ID
     */
    public void setRefreshBackground(int resId) {
        headView.setBackgroundResource(resId);
    }

    /**
     * 设置刷新完成操作
     *
     * @param loadMoreView 加载更多
     */
    public void setRefreshComplete(LoadMoreView loadMoreView) {
        // The footer is hidden and put back on its loading row, so a later load starts from the
        // loading look even after loadComplete(…, true).
        loadMoreView.setVisibility(GONE);
        setState(STATE_REFRESH_SUCCESS);

        loadMoreView.noMoreDataLayout.setVisibility(GONE);
        loadMoreView.loadMoreLayout.setVisibility(VISIBLE);
    }

    /**
     * 设置正在刷新动画样式
     *
     * @param resId 资源ID
     */
    public void setRefreshingResource(int resId) {
        refreshingView.setImageResource(resId);
    }

    /**
     * 设置刷新监听器
     *
     * @param refreshListener 监听器
     */
    public void setSwipeRefreshListener(SwipeRefreshListener refreshListener) {
        // This class calls only onRefresh, from the two refreshing paths.
        this.refreshListener = refreshListener;
    }
}
