/*
 * A playback control bar hosted in a PopupWindow at the bottom of the anchor's window. It
 * implements the Pili IMediaController, so the player supplies a MediaPlayerControl and an anchor
 * and then calls show and hide. show opens the popup, raised by contentHeight while withPadding is
 * true. It also restarts a once-per-second progress refresh that ends when the popup closes, and
 * rearms a three-second auto-hide. The play button and the end of a seek drag both call show
 * again, so each interaction extends the timeout. The dragging flag, shared with the seek bar
 * listener, keeps the refresh from moving the thumb mid-drag.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.solbevel.pajx_sc_android.R;

import java.util.Locale;

/**
 * 视频播放控制条：播放/暂停、进度、全屏，横屏时显示带标题的返回栏
 * 控制条在窗口底部弹出；竖屏时视频下方还有内容区，控制条上移内容区的高度，使其贴在视频底部
 */
public class MediaController extends FrameLayout implements IMediaController {
    private static final int SHOW_TIMEOUT = 3000;
    private static final int PROGRESS_INTERVAL = 1000;

    private final boolean useFastForward;
    private final boolean disableProgress;
    private final int contentHeight;
    /**
     * True means the portrait offset is applied. It is changed through setPadding, which re-shows
     * an open bar at the new position.
     */
    private boolean withPadding = true;

    private android.widget.MediaController.MediaPlayerControl player;
    private View anchor;
    private PopupWindow popupWindow;
    private LinearLayout llTop;
    private TextView tvTitle;
    private ImageView ivPlay;
    private TextView tvCurrent;
    private TextView tvTotal;
    private SeekBar sbProgress;
    /**
     * Set between the start and stop of a seek bar touch. While it is true, updateProgress returns
     * early and the hide timer is cancelled.
     */
    private boolean dragging;

    private OnFullListener fullListener;
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;

    private final Runnable hideRunnable = this::hide;
    /**
     * Re-posts itself only while the popup is showing, and hide also removes it, so the one-second
     * ticks end once the bar is gone.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isShowing()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * @param useFastForward  是否可拖动进度快进
     * @param disableProgress 是否隐藏进度
     * @param contentHeight   竖屏时视频下方内容区的高度
     */
    public MediaController(Context context, boolean useFastForward, boolean disableProgress, int contentHeight) {
        super(context);
        this.useFastForward = useFastForward;
        this.disableProgress = disableProgress;
        this.contentHeight = contentHeight;
        LayoutInflater.from(context).inflate(R.layout.media_controller, this, true);
        llTop = findViewById(R.id.ll_top);
        tvTitle = findViewById(R.id.tv_title);
        ivPlay = findViewById(R.id.iv_play);
        tvCurrent = findViewById(R.id.tv_current);
        tvTotal = findViewById(R.id.tv_total);
        sbProgress = findViewById(R.id.sb_progress);
        // A disabled seek bar still displays progress but ignores drags, so seekTo is reached only
        // when useFastForward is true.
        sbProgress.setEnabled(useFastForward);
        int progressVisibility = disableProgress ? View.GONE : View.VISIBLE;
        sbProgress.setVisibility(progressVisibility);
        tvCurrent.setVisibility(progressVisibility);
        tvTotal.setVisibility(progressVisibility);
        llTop.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (fullListener != null) {
                fullListener.OnBack();
            }
        });
        findViewById(R.id.iv_full).setOnClickListener(v -> {
            if (fullListener != null) {
                fullListener.OnFull();
            }
        });
        ivPlay.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            // Calling show after toggling refreshes the icon and restarts the hide timer, so the
            // bar stays up after a tap.
            updatePlayButton();
            show();
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // Progress is converted back to milliseconds in long arithmetic. For example,
                    // a 7,200,000 ms video at progress 600 of a max of 1000 needs 4.32 billion
                    // before dividing, which would overflow int; the result is 4,320,000 ms, shown
                    // as 72:00.
                    tvCurrent.setText(formatTime((int) ((long) player.getDuration() * progress / seekBar.getMax())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // Cancelling the hide keeps the bar up for the whole drag; the show() call in
                // onStopTrackingTouch rearms it.
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                if (player != null) {
                    // The player seeks once, on release, not on every move of the thumb.
                    player.seekTo((int) ((long) player.getDuration() * seekBar.getProgress() / seekBar.getMax()));
                }
                show();
            }
        });
        // One popup is created per controller and re-shown each time. Its width is MATCH_PARENT
        // and its height wraps the inflated bar.
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setMediaPlayer(android.widget.MediaController.MediaPlayerControl player) {
        this.player = player;
        updatePlayButton();
    }

    @Override
    public void setAnchorView(View view) {
        anchor = view;
    }

    @Override
    public void show() {
        // Without an anchor attached to a window there is no token for showAtLocation, so show
        // does nothing until the anchor is attached.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            // 竖屏时上移内容区的高度
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, withPadding ? contentHeight : 0);
            // onShown fires only on the change from hidden to shown, not on repeated show calls.
            if (shownListener != null) {
                shownListener.onShown();
            }
        }
        updatePlayButton();
        // Removing each callback before posting it keeps a single progress loop and a single
        // pending hide, however often show is called.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIMEOUT);
    }

    @Override
    public void hide() {
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        // onHidden fires only when the popup was actually open.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        }
    }

    @Override
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 竖屏（true）时控制条上移内容区的高度，横屏全屏时贴在底部
     */
    public void setPadding(boolean withPadding) {
        this.withPadding = withPadding;
        // The popup's position is fixed when it is shown, so an open bar is dismissed and shown
        // again at the new offset. This dismiss bypasses hide, so onHidden is not called, but show
        // calls onShown.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            show();
        }
    }

    /**
     * 显示返回栏和标题（横屏）
     */
    public void showBack(String title) {
        tvTitle.setText(title);
        llTop.setVisibility(View.VISIBLE);
    }

    public void hideBack() {
        llTop.setVisibility(View.GONE);
    }

    private void updatePlayButton() {
        ivPlay.setImageResource(player != null && player.isPlaying() ? R.mipmap.video_pause : R.mipmap.video_play);
    }

    private void updateProgress() {
        // When disableProgress is set, the progress views are GONE, so there is nothing to update.
        if (player == null || dragging || disableProgress) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // A zero or negative duration leaves the primary progress unchanged and avoids dividing by
        // zero.
        if (duration > 0) {
            sbProgress.setProgress((int) ((long) sbProgress.getMax() * position / duration));
        }
        // The buffer percentage (0 to 100) is scaled to the bar's max; for example, 40 with a max
        // of 1000 gives 400.
        sbProgress.setSecondaryProgress(player.getBufferPercentage() * sbProgress.getMax() / 100);
        tvCurrent.setText(formatTime(position));
        tvTotal.setText(formatTime(duration));
    }

    private static String formatTime(int millis) {
        // Negative times clamp to 0. Minutes are not wrapped into hours, so 3,725,000 ms gives
        // "62:05".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setOnFullListener(OnFullListener fullListener) {
        this.fullListener = fullListener;
    }

    public void setOnShownListener(OnShownListener shownListener) {
        this.shownListener = shownListener;
    }

    public void setOnHiddenListener(OnHiddenListener hiddenListener) {
        this.hiddenListener = hiddenListener;
    }

    /**
     * 返回与全屏按钮
     */
    public interface OnFullListener {
        void OnBack();

        void OnFull();
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
