/*
 * Stand-in for PLDroidPlayer's PLVideoView (com.pili.pldroid.player, not served by any registry):
 * plays a video path or URL with the platform VideoView, shows a buffering view while loading and
 * reports completion and errors to the PL listeners.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;

public class PLVideoView extends FrameLayout {
    /** Error code: the source could not be opened (bad link). */
    private static final int ERROR_OPEN_FAILED = -2;
    /** Error code: reading the source failed (network). */
    private static final int ERROR_IO = -3;
    /** Error code: the player did not get ready within the "timeout" option. */
    private static final int ERROR_PREPARE_TIMEOUT = -5;
    /** Error code: the stream could not be decoded. */
    private static final int ERROR_DECODE = -2003;
    /** Error code: the player itself failed. */
    private static final int ERROR_PLAYER = -2008;

    private final VideoView videoView;
    private View bufferingIndicator;
    private AVOptions options = new AVOptions();
    private PLOnErrorListener onErrorListener;
    private PLOnCompletionListener onCompletionListener;
    private IMediaController mediaController;
    private boolean looping;
    private int displayAspectRatio;
    private boolean prepared;
    private final Runnable prepareTimeout = () -> onError(ERROR_PREPARE_TIMEOUT);

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            removeCallbacks(prepareTimeout);
            mp.setLooping(looping);
            int startPosition = options.getInteger("start-position", 0);
            if (startPosition > 0) {
                videoView.seekTo(startPosition);
            }
            showBuffering(false);
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showBuffering(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showBuffering(false);
            }
            return false;
        });
        videoView.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> onError(errorCode(what, extra)));
    }

    private static int errorCode(int what, int extra) {
        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            return ERROR_IO;
        }
        if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            return ERROR_DECODE;
        }
        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            return ERROR_PREPARE_TIMEOUT;
        }
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            return ERROR_PLAYER;
        }
        return ERROR_OPEN_FAILED;
    }

    /** Stops playback and tells the error listener; true when it handled the error. */
    private boolean onError(int errorCode) {
        removeCallbacks(prepareTimeout);
        showBuffering(false);
        videoView.stopPlayback();
        return onErrorListener != null && onErrorListener.onError(errorCode);
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** How the picture fills the view (mode code); VideoView always fits it inside keeping its ratio, so it is only kept. */
    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    /** A view shown while the video loads or buffers. */
    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /** Player options (see AVOptions). */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /** Sets who is told about playback errors. */
    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Sets who is told when playback ends. */
    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Whether playback starts again at the end. */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** The control bar shown and hidden by taps on the video. */
    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(videoView);
        controller.setAnchorView(this);
    }

    /** Opens the video at path (file path or URL); start() plays it. */
    public void setVideoPath(String path) {
        prepared = false;
        removeCallbacks(prepareTimeout);
        videoView.setVideoPath(path);
        int timeout = options.getInteger("timeout", 0);
        if (timeout > 0) {
            postDelayed(prepareTimeout, timeout);
        }
    }

    /** Plays (once ready, if still loading). */
    public void start() {
        showBuffering(!prepared);
        videoView.start();
    }

    /** Pauses playback. */
    public void pause() {
        videoView.pause();
    }

    /** Stops playback and releases the player. */
    public void stopPlayback() {
        removeCallbacks(prepareTimeout);
        prepared = false;
        showBuffering(false);
        videoView.stopPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mediaController == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }
}
