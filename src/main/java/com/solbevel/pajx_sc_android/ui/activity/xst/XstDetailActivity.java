/*
 * Plays the stream at the "path" extra full screen, with no header. initData reads the extra and
 * initPlayer configures the player before starting it. errorListener maps playback error codes to
 * toasts and finishes the screen. onDestroy stops playback.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoView;

public class XstDetailActivity extends BaseActivity {

    @BindView(R.id.pl_video_view)
    PLVideoView plVideoView;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    private String videoPath;

    /**
     * Codes -3, -2, -5 and -2003 get specific messages, and every other code shows "camera
     * offline". Every error closes the screen after the toast.
     */
    private PLOnErrorListener errorListener = i -> {
        switch (i) {
            case -3:
                UIUtil.showToast("网络异常");
                break;
            case -2:
                UIUtil.showToast("读取数据超时");
                break;
            case -5:
                UIUtil.showToast("播放器准备超时");
                break;
            case -2003:
                UIUtil.showToast("读取数据超时");
                break;
            default:
                UIUtil.showToast("摄像头不在线");
                break;
        }
        finish();
        return true;
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xst_detail;
    }


    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("path");
        // Without a path the player is never set up, and the screen stays empty.
        if (videoPath == null) return;
        initPlayer();
    }

    private void initPlayer() {
        // The player shows llLoading while it buffers.
        plVideoView.setBufferingIndicator(llLoading);
        AVOptions options = new AVOptions();
        // 20 * 1000 gives a timeout value of 20000.
        options.setInteger("timeout", 20 * 1000);
        options.setInteger("timeout", 20 * 1000);
        options.setInteger("mediacodec", 0);
        options.setInteger("start-position", 0);
        plVideoView.setAVOptions(options);
        plVideoView.setOnErrorListener(errorListener);
        plVideoView.setVideoPath(videoPath);
        plVideoView.start();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initPresenter() {
        // Hides the status and navigation bars. IMMERSIVE_STICKY lets a swipe show them briefly,
        // after which they hide again. The flags are set in initPresenter because this screen has
        // no presenter.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    @Override
    protected boolean hasHeader() {
        // Returning false shows no title header.
        return false;
    }

    @Override
    protected void onDestroy() {
        // The null check avoids calling stopPlayback when plVideoView was never bound.
        if (plVideoView != null) {
            // The player is stopped here, which releases the stream and decoder.
            plVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
