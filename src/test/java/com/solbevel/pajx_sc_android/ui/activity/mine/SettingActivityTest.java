/*
 * Exercises SettingActivity through the stored flags it writes: IS_PUSH and SHOW_PUSH_VOICE for
 * the two switch rows, X5 for the web-core dialog, and the cache directory for the clear-cache
 * row. The web-core check moves on to AboutActivity to show that the stored choice makes web
 * content open in X5WebActivity. Each getBoolean default is the opposite of the expected value, so
 * a flag that was never written fails the check.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.X5WebActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The push and sound switches flip their stored flags; the web core chosen in its dialog is
 * kept only on confirm and decides which page opens web content; clearing the cache empties it.
 */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void switchesAndWebCore() {
        signIn("13800000001", 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView push = settings.findViewById(R.id.ivNoticeSwitch);
        // Push starts on after sign-in; one tap stores false and swaps the icon to the closed one.
        assertEquals(R.mipmap.switch_open, shadowOf(push.getDrawable()).getCreatedFromResId());
        tap(settings.findViewById(R.id.rl_notice));
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("IS_PUSH", true));
        assertEquals(R.mipmap.switch_close, shadowOf(push.getDrawable()).getCreatedFromResId());
        // Two taps on the sound row check both directions of the toggle, off and then back on.
        tap(settings.findViewById(R.id.rl_sound));
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("SHOW_PUSH_VOICE", true));
        tap(settings.findViewById(R.id.rl_sound));
        assertTrue(SharePreferencesUtil.getInstance().getBoolean("SHOW_PUSH_VOICE", false));

        tap(settings.findViewById(R.id.rl_core));
        Dialog core = ShadowDialog.getLatestDialog();
        tap(core.findViewById(R.id.rl_x5));
        // Picking X5 and cancelling must leave the flag unset; the same pick, confirmed, stores it
        // and updates the core label.
        tap(core.findViewById(R.id.tv_cancel));
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("X5", false));
        tap(settings.findViewById(R.id.rl_core));
        core = ShadowDialog.getLatestDialog();
        tap(core.findViewById(R.id.rl_x5));
        tap(core.findViewById(R.id.tv_confirm));
        assertTrue(SharePreferencesUtil.getInstance().getBoolean("X5", false));
        assertEquals("X5内核", text(settings.findViewById(R.id.tv_core)));

        // Web content now opens in the X5 page.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        tap(about.findViewById(R.id.llAbout));
        assertEquals(X5WebActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        signIn("13800000001", 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A one-byte file in the activity's cache directory gives the clear a known item whose
        // removal can be checked.
        File cached = new File(settings.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        tap(settings.findViewById(R.id.rl_clear_cache));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The main looper clock is moved on by one second, so any delayed step of the clear has
        // run before the toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForToast("清除成功");
        assertFalse(cached.exists());
    }
}
