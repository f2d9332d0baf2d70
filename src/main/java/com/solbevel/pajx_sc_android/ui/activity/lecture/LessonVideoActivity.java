/*
 * Plays one lesson video in a PLVideoView above a frame holding a LessonVideoFragment with the
 * lesson details. Intent extras give the series, lesson and preview image, and initData sets up
 * the player and requests lesson info. The response tagged LESSON_VIDEO_INFO is parsed into
 * lessonBean, the fragment is replaced and the start button is shown. Tapping start plays
 * lessonBean's source, with a confirmation first when not on Wi-Fi. The MediaController is created
 * only after flContent's first layout, and its callbacks switch orientation and window flags;
 * onConfigurationChanged resizes the video frame for each orientation.
 */
package com.solbevel.pajx_sc_android.ui.activity.lecture;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.lecture.LessonVideoBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.fragment.LessonVideoFragment;
import com.solbevel.pajx_sc_android.ui.view.MediaController;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.NetUtil;
import com.solbevel.pajx_sc_android.utils.ScreenUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.LinkedHashMap;

/**
 * Implements OnStartVideoListener so the embedded fragment can switch this screen to a related
 * lesson through onStartVideo.
 */
public class LessonVideoActivity extends BaseMvpActivity<GetDataPresenterImpl> implements LessonVideoFragment.OnStartVideoListener {

    @BindView(R.id.pl_video_view)
    PLVideoView plVideoView;
    @BindView(R.id.view_top_gradient)
    View viewTopGradient;
    @BindView(R.id.iv_video_back)
    ImageView ivVideoBack;
    @BindView(R.id.iv_preview_bg)
    ImageView ivPreviewBg;
    @BindView(R.id.iv_preview_start)
    ImageView ivPreviewStart;
    @BindView(R.id.fl_preview_start)
    FrameLayout flPreviewStart;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.fl_content)
    FrameLayout flContent;


    /**
     * Read from intent extras in initPresenter, and each is null when its extra is absent;
     * onStartVideo later overwrites lessonId.
     */
    private String seriesId, lessonId, imgUrl;
    /**
     * Created inside the one-shot global layout listener rather than during setup, and attached to
     * plVideoView only there.
     */
    private MediaController mediaController;
    /**
     * Portrait height of the video frame: screen width times 9/16 with integer division, so a
     * 1080-pixel-wide screen gives 1080 * 9 / 16 = 607; reused when returning to portrait.
     */
    private int videoHeight;
    /**
     * Null until the first LESSON_VIDEO_INFO response is parsed, then replaced by each later one.
     */
    private LessonVideoBean lessonBean;//当前播放课程
    /**
     * Height of flContent taken after its first layout and passed to the MediaController
     * constructor.
     */
    private int contentHeight;
    /**
     * Held in a field so the listener can remove itself by reference on API 16 and above.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Title shown on the controller's back bar in landscape; set from the parsed lesson and
     * overwritten by onStartVideo.
     */
    private String lessonTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_video;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * Any requested orientation other than landscape, including unspecified, becomes landscape,
     * and landscape becomes portrait; the controller's fullscreen button calls this.
     */
    public void toggleOrientation() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Keys are case-sensitive extras; missing ones leave the fields null, and these values
        // feed both the preview image and the lesson request.
        seriesId = getIntent().getStringExtra("SeriesId");
        lessonId = getIntent().getStringExtra("LessonId");
        imgUrl = getIntent().getStringExtra("img");

    }

    @Override
    public void handleResponseError(String bodyString, String errCode, int code, String tag) {
        super.handleResponseError(bodyString, errCode, code, tag);

        // Only the LESSON_VIDEO_INFO tag is handled here, and other tags are left to the
        // superclass. The body becomes lessonBean and its title is cached for landscape. The
        // details fragment is then swapped in with replace, so switching lessons doesn't stack
        // fragments. The start button appears only now, because startPlayback reads lessonBean.
        if ("LESSON_VIDEO_INFO".equals(tag)) {
            lessonBean = new Gson().fromJson(bodyString, LessonVideoBean.class);
            lessonTitle=lessonBean.getLes_title();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, LessonVideoFragment.newInstance(seriesId, lessonBean)).commit();
            ivPreviewStart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // setStatusBarColor exists only from Lollipop, so older versions keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        // Both calls rely on imgUrl, seriesId and lessonId already having been read from the
        // intent.
        initVideoPlayer();
        loadLessonInfo(seriesId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtils.debug("newConfig.orientation:::" + newConfig.orientation);

        // In landscape the details panel is hidden and the video frame fills the screen, with the
        // controller's back bar replacing the standalone back icon. In portrait the frame returns
        // to videoHeight and the panel and icon come back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            flContent.setVisibility(View.GONE);
            mediaController.setPadding(false);
            mediaController.showBack(lessonTitle);
            ivVideoBack.setVisibility(View.GONE);
            enterFullscreenWindow();//全屏显示需要
            flVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            flContent.setVisibility(View.VISIBLE);
            flVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
            mediaController.setPadding(true);
            mediaController.hideBack();
            ivVideoBack.setVisibility(View.VISIBLE);
            // Acts only when portrait was explicitly requested, so a rotation made without that
            // request leaves the window flags as they are.
            resetPortraitWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pauses and then stops the player once the activity is torn down.
        plVideoView.pause();
        plVideoView.stopPlayback();
    }

    @OnClick({R.id.iv_preview_start, R.id.iv_video_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_preview_start:
                // Playback starts at once only when a connection exists and it is Wi-Fi. Otherwise
                // a dialog asks first, and only its confirm button calls startPlayback.
                if (NetUtil.isNetworkConnected() && NetUtil.isWifiConnected()) {
                    startPlayback();
                } else {
                    CircleCornerDialog cornerDialog = new CircleCornerDialog(activityContext);
                    cornerDialog.setTitle("温馨提示");
                    cornerDialog.setMessage("当前使用流量，是否继续观看？");
                    cornerDialog.setConfirmText("继续");
                    cornerDialog.setCancelText("取消");
                    cornerDialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick(EditText editText) {
                            startPlayback();
                        }
                    });
                    cornerDialog.show();
                }
                break;
            case R.id.iv_video_back:
                // The standalone back icon is visible only in portrait, where it leaves the
                // screen.
                finish();
                break;
        }
    }

    /**
     * Undoes enterFullscreenWindow, but only while portrait is the requested orientation. It hides
     * the gradient, drops the fullscreen flag and restores the black status bar.
     */
    private void resetPortraitWindow() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }
        viewTopGradient.setVisibility(View.GONE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Passing 0 clears the layout-stable and hide-navigation flags set for landscape.
        window.getDecorView().setSystemUiVisibility(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }
    }

    /**
     * Must run after mediaController exists, which is why the layout listener calls it right after
     * construction.
     */
    private void setMediaControllerListeners() {
        mediaController.setOnFullListener(new MediaController.OnFullListener() {
            @Override
            public void OnBack() {
                // With any request other than landscape, back closes the activity; in landscape it
                // only returns to portrait.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    finish();
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void OnFull() {
                toggleOrientation();
            }
        });
        mediaController.setOnShownListener(new MediaController.OnShownListener() {
            @Override
            public void onShown() {
                // Each helper checks the requested orientation itself. So showing the controls in
                // portrait changes nothing, and hiding them in landscape changes nothing.
                enterFullscreenWindow();
            }
        });
        mediaController.setOnHiddenListener(new MediaController.OnHiddenListener() {
            @Override
            public void onHidden() {
                resetPortraitWindow();
            }
        });
    }

    /**
     * Sizes the frame to the 16:9 portrait height, loads the preview image and configures the
     * player before any video path is set. Controller creation is deferred until flContent has
     * been measured.
     */
    private void initVideoPlayer() {
        videoHeight = ScreenUtil.getScreenWidth() * 9 / 16;
        BaseImageUtils.loadUrl(this, imgUrl, ivPreviewBg);

        flVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
        plVideoView.setDisplayAspectRatio(2);
        // The loading view is looked up by id here rather than bound, and the player toggles it
        // while buffering.
        View bufferingView = findViewById(R.id.ll_loading);
        plVideoView.setBufferingIndicator(bufferingView);
        // Options are applied before setVideoPath so they take effect for the first stream opened.
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("open-retry-times", 10 * 1000);
        avOptions.setInteger("mediacodec", 0);
        avOptions.setInteger("start-position", 0);
        plVideoView.setAVOptions(avOptions);
        plVideoView.setOnErrorListener(playerErrorListener);
        plVideoView.setLooping(true);
        // On completion the source of whatever lessonBean holds at that moment is set again and
        // started.
        plVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                playVideo(lessonBean.getLes_src());
            }
        });
        // Runs on the first global layout of flContent, when getHeight first returns the measured
        // height.
        flContent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight = flContent.getHeight();
                // removeOnGlobalLayoutListener exists from API 16; older versions use the
                // deprecated removeGlobalOnLayoutListener. Either way the controller is built only
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    flContent.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                } else {
                    flContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // the controller needs the content height, known only after the first layout
                mediaController = new MediaController(activityContext, false, false, contentHeight);
                setMediaControllerListeners();
                plVideoView.setMediaController(mediaController);
            }
        });
    }

    /**
     * Sends the current lessonId field with the given series id; the tag routes the reply to the
     * LESSON_VIDEO_INFO branch of handleResponseError.
     */
    private void loadLessonInfo(String seriesId) {
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put("les_id", lessonId);
        content.put("series_id", seriesId);
        presenter.loadRemoteData("api/app/appSn/getRecdClassList", content, "LESSON_VIDEO_INFO", "");
    }

    /**
     * Reads lessonBean, which is set only after a LESSON_VIDEO_INFO response has been handled. It
     * hides the preview overlay, starts the stream and then posts the view record.
     */
    private void startPlayback() {
        flPreviewStart.setVisibility(View.GONE);
        flPreviewStart.setVisibility(View.GONE);
        playVideo(lessonBean.getLes_src());
        saveVideoRecord(seriesId);
    }

    /**
     * Same parameters as loadLessonInfo, but under the SAVE_VIDEO_RECORD tag, which
     * handleResponseError here does not act on.
     */
    private void saveVideoRecord(String seriesId) {
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put("les_id", lessonId);
        content.put("series_id", seriesId);
        presenter.loadRemoteData("api/app/appSn/getRecdClassList", content, "SAVE_VIDEO_RECORD", "正在保存");
    }

    /**
     * Only acts while landscape is the requested orientation. It shows the top gradient, sets the
     * fullscreen flag and hides the navigation bar with a stable layout.
     */
    private void enterFullscreenWindow() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return;
        }

        viewTopGradient.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Setting a new path replaces the current stream, so the same call serves first play, replay
     * on completion and switching lessons.
     */
    private void playVideo(String videoUrl) {
        plVideoView.setVideoPath(videoUrl);
        plVideoView.start();
    }

    /**
     * Shows a toast for each listed error code and a generic toast for any other code, then
     * returns true to the player.
     */
    private PLOnErrorListener playerErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                case -2003:
                    UIUtil.showToast("解码错误 !");
                    break;
                case -3:
                    UIUtil.showToast("网络错误 !");
                    break;
                case -2:
                    UIUtil.showToast("无效链接");
                    break;
                case -2008:
                    UIUtil.showToast("播放器错误 !");
                    break;
                default:
                    UIUtil.showToast("未知错误 !");
                    break;
            }

            return true;
        }
    };

    @Override
    public void onStartVideo(LessonVideoBean.RelatedListBean relatedBean) {
        // lessonId and lessonTitle are updated before the request because loadLessonInfo reads the
        // lessonId field. The seriesId field keeps its value, so only the request uses the related
        // item's series id.
        lessonId = relatedBean.getLes_id();
        lessonTitle=relatedBean.getLes_title();
        loadLessonInfo(relatedBean.getSeries_id());
    }
}
