/*
 * Builds the settings screen, with the version label, an update dot, push and sound switches, the
 * web-core label, cache clearing and the About screen. Switch states and flags live in the
 * SharePreferencesUtil singleton under the keys IS_PUSH, SHOW_PUSH_VOICE, VERSION and X5. initData
 * reads them to draw the screen, and onViewClicked flips the two switch keys and their icons
 * together, so what the screen shows stays in step with what is stored. The web-core label comes
 * from the X5 flag at start and from WebCoreDialog's confirm callback afterwards.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.dialog.WebCoreDialog;
import com.solbevel.pajx_sc_android.utils.CleanDataUtil;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

public class SettingActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.ivSoundSwitch)
    ImageView ivSoundSwitch;
    @BindView(R.id.ivNoticeSwitch)
    ImageView ivNoticeSwitch;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.view_red)
    View viewRed;
    @BindView(R.id.tv_core)
    TextView tvCore;

    /**
     * Assigned in initData; the switch branches of onViewClicked rely on it being set.
     */
    private SharePreferencesUtil preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setTitleText("设置");
        preferences = SharePreferencesUtil.getInstance();
        // Prefixes the version name with "V", so a version name of 1.2.0 is shown as "V1.2.0".
        tvVersion.setText("V" + CommonUtil.getVersionName(activityContext));
        // Shows the red dot when the stored version code is higher than the installed one; for
        // example, stored 12 against installed 11 shows it. The dot is never hidden here, so it
        // otherwise keeps the visibility it has in the layout.
        if (preferences.getInt("VERSION") > CommonUtil.getVersionCode(activityContext)) {
            viewRed.setVisibility(View.VISIBLE);
        }
        // A missing key counts as true, so on first launch both switches show as open.
        if (preferences.getBoolean("IS_PUSH", true)) {
            ivNoticeSwitch.setImageResource(R.mipmap.switch_open);
        } else {
            ivNoticeSwitch.setImageResource(R.mipmap.switch_close);
        }
        if (preferences.getBoolean("SHOW_PUSH_VOICE", true)) {
            ivSoundSwitch.setImageResource(R.mipmap.switch_open);
        } else {
            ivSoundSwitch.setImageResource(R.mipmap.switch_close);
        }
        updateCoreLabel();
    }

    @OnClick({R.id.rl_clear_cache, R.id.rl_sound, R.id.rl_notice, R.id.rl_about, R.id.rl_core})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_clear_cache: {
                showClearCacheDialog();
            }
            break;
            case R.id.rl_sound: {
                // Reads the current value with the same default as initData and stores the
                // opposite. For example, a first tap with nothing stored reads true, shows the
                // closed icon and writes false.
                if (preferences.getBoolean("SHOW_PUSH_VOICE", true)) {
                    ivSoundSwitch.setImageResource(R.mipmap.switch_close);
                    preferences.putBoolean2("SHOW_PUSH_VOICE", false);
                } else {
                    ivSoundSwitch.setImageResource(R.mipmap.switch_open);
                    preferences.putBoolean2("SHOW_PUSH_VOICE", true);
                }
            }
            break;
            case R.id.rl_notice: {
                // Flips IS_PUSH the same way as the sound switch above.
                if (preferences.getBoolean("IS_PUSH", true)) {
                    ivNoticeSwitch.setImageResource(R.mipmap.switch_close);
                    preferences.putBoolean2("IS_PUSH", false);
                } else {
                    ivNoticeSwitch.setImageResource(R.mipmap.switch_open);
                    preferences.putBoolean2("IS_PUSH", true);
                }
            }
            break;
            case R.id.rl_about: {
                startActivity(new Intent(activityContext, AboutActivity.class));
            }
            break;
            case R.id.rl_core: {
                WebCoreDialog coreDialog = new WebCoreDialog(activityContext);
                // The label comes straight from the dialog's confirm callback instead of being
                // read again from the X5 flag.
                coreDialog.setConfirmListener(label -> tvCore.setText(label));
                coreDialog.show();
            }
            break;
            default:
                break;
        }
    }

    private void showClearCacheDialog() {
        CircleCornerDialog cornerDialog = new CircleCornerDialog(activityContext);
        // Gives the confirm and cancel buttons the same colour.
        cornerDialog.setConfirmTextColor(Color.parseColor("#219BFF"));
        cornerDialog.setCancelTextColor(Color.parseColor("#219BFF"));
        cornerDialog.setTitle("确定清除缓存？");
        cornerDialog.setMessage("会清除账号图片等资料信息");
        cornerDialog.setConfirmListener(confirm -> {
            // Runs the cleanup once at once and again 1000 ms later on the calling thread's
            // looper. The success toast appears only after the second run.
            CleanDataUtil.cleanApplicationData(activityContext, "");
            new Handler().postDelayed(() -> {
                CleanDataUtil.cleanApplicationData(activityContext, "");
                UIUtil.showToast("清除成功");
            }, 1000);

        });
        cornerDialog.show();
    }

    /**
     * A missing X5 flag counts as false and shows the original-core label.
     */
    private void updateCoreLabel() {
        boolean x5 = SharePreferencesUtil.getInstance().getBoolean("X5", false);
        if (x5) {
            tvCore.setText(getResources().getString(R.string.setting_x5));
        } else {
            tvCore.setText(getResources().getString(R.string.setting_original));
        }
    }

}
