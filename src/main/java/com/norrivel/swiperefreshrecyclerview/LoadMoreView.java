/*
 * Footer view for loading more rows: it inflates load_more_view into itself and keeps a spinning
 * icon, a message text and two public layouts, one for the loading row and one for the
 * no-more-data row. startLoading spins the icon, and loadComplete or loadFail stop it, scroll the
 * given SwipeRefreshRecyclerView back up and show a toast. RefreshHeadView.setRefreshComplete
 * hides this view and puts the loading row back, so the footer's look is shared state between the
 * two classes.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LoadMoreView extends LinearLayout {

    private View rootView;
    private TextView messageView;
    private ImageView loadMoreIcon;
    /**
     * These two layouts are public so that RefreshHeadView.setRefreshComplete can swap which row
     * shows. loadComplete(true) and setRefreshComplete each make one of them visible and the other
     * gone.
     */
    public RelativeLayout loadMoreLayout;
    public RelativeLayout noMoreDataLayout;
    private ValueAnimator rotateAnimator;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout attributes on the XML root are dropped;
        // addView below gives it default params of this LinearLayout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, null);

        loadMoreLayout = rootView.findViewById(R.id.rl_load_more);
        noMoreDataLayout = rootView.findViewById(R.id.rl_no_more_data);
        loadMoreIcon = (ImageView) rootView.findViewById(R.id.iv_load_more);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        // The range runs from the icon's current rotation to that angle plus 359. For example,
        // from 0 it sweeps to 359, once per second when startLoading repeats it.
        rotateAnimator = ValueAnimator.ofFloat(loadMoreIcon.getRotation(), loadMoreIcon.getRotation() + 359f);

        addView(rootView);
    }

    /**
     * With noMoreData true, the footer stays visible and switches to the no-more-data row. With
     * false, the whole footer is hidden. Both branches stop the spinner and scroll the container
     * up by its loadMoreViewHeight, and a toast follows either way.
     */
    public void loadComplete(SwipeRefreshRecyclerView container, boolean noMoreData) {
        if(noMoreData){
            loadMoreLayout.setVisibility(GONE);
            noMoreDataLayout.setVisibility(VISIBLE);

            stopLoading();
            container.scrollBy(0, - container.loadMoreViewHeight);
        }else{
            setVisibility(GONE);

            stopLoading();
            container.scrollBy(0, - container.loadMoreViewHeight);
        }

        Toast.makeText(getContext(), R.string.load_complete, Toast.LENGTH_SHORT).show();
    }

    /**
     * The failure text shows and the icon hides at once. After 500 ms the footer is hidden and
     * scrolled away, and the load-more text and icon are restored so the next load starts from the
     * normal look.
     */
    public void loadFail(final SwipeRefreshRecyclerView recyclerView) {
        messageView.setText(R.string.load_fail);
        loadMoreIcon.setVisibility(GONE);

        postDelayed(new Runnable() {
            @Override public void run() {
                setVisibility(GONE);
                stopLoading();

                // getHeight is read when the runnable runs. Hiding the view does not change it
                // until the next layout pass, so this scrolls by the height the footer had while
                // shown.
                recyclerView.scrollBy(0, - getHeight());
                messageView.setText(R.string.load_more);
                loadMoreIcon.setVisibility(VISIBLE);
                Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
            }
        }, 500);
    }

    /**
     * 加载更多开始动画
     */
    public void startLoading() {
        // Each call sets up and starts the same animator again, from the angle range fixed in
        // initView.
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(1000);
        // This writes the animated angle into the icon's rotation. The RotateAnimation below also
        // turns the icon about its centre, on top of that rotation.
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                loadMoreIcon.setRotation((float) valueAnimator.getAnimatedValue());
            }
        });
        rotateAnimator.start();

        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadMoreIcon.startAnimation(rotateAnimation);
    }

    /**
     * 加载更多停止动画
     */
    public void stopLoading() {
        // end() jumps the animator to its last value, so the icon's rotation is left at the end
        // angle. Only the ValueAnimator is ended here.
        rotateAnimator.end();
    }

    /**
     * 设置加载更多的背景
     *
     * @param resId 背景
     */
    public void setLoadMoreBackground(int resId) {
        // The background is applied to the inflated root, not to this outer LinearLayout.
        rootView.setBackgroundResource(resId);
    }

    /**
     * 设置加载更多的图标
     *
     * @param resId 图标
     */
    public void setLoadMoreResource(int resId) {
        loadMoreIcon.setImageResource(resId);
    }
}
