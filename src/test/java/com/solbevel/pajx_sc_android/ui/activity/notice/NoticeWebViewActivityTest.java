/*
 * Drives the home screen's notice tile twice, once with the X5 preference off and once with it on,
 * and checks which activity the tile starts and what page that activity loads. tapNoticeTile
 * builds MainActivity, taps the tile and hands back the started intent. page turns the loaded data
 * URL back into HTML so the test can search it for a notice's text. The preference is written
 * before each tap, and the started class is what differs between the two halves.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

/**
 * The home tile "通知公告" (F03) opens the web notice centre, in the system WebView or, with
 * the X5 setting on, in the X5 one; the page lists the notices that reached the user.
 */
public class NoticeWebViewActivityTest extends OaTestBase {

    /** Taps the notices tile on the home page and returns the screen it starts. */
    private static Intent tapNoticeTile() {
        // A new MainActivity is built on every call, so each tap runs on its own home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(main, "通知公告"));
        tap(main, "通知公告");
        // peekNextStartedActivity only looks, so the wait ends once the tap has started something.
        // getNextStartedActivity then takes that intent off the shadow's queue.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("通知公告", intent.getStringExtra("TITLE"));
        return intent;
    }

    private static String page(String url) {
        // Both web views are expected to load the page as a base64 data URL; anything else fails
        // here, with the URL as the message. The prefix holds a single comma, so the part after
        // the first comma is exactly the encoded body, which is decoded as UTF-8.
        assertTrue(url, url.startsWith("data:text/html;charset=utf-8;base64,"));
        return new String(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void homeOpensTheNoticeCentreByTheX5Setting() {
        signIn("13800000001", 0);
        SharePreferencesUtil.getInstance().putBoolean2("X5", false);
        Intent intent = tapNoticeTile();
        assertEquals(NoticeWebViewActivity.class.getName(), intent.getComponent().getClassName());
        NoticeWebViewActivity web = Robolectric.buildActivity(NoticeWebViewActivity.class, intent).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.web);
        // The system WebView is checked through its shadow's last loaded URL, while the X5 view
        // below is asked for getUrl directly.
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(page(shadowOf(view).getLastLoadedUrl()).contains("元旦放假安排：1月1日放假一天，1月2日正常上课。"));

        SharePreferencesUtil.getInstance().putBoolean2("X5", true);
        intent = tapNoticeTile();
        assertEquals(NoticeX5Activity.class.getName(), intent.getComponent().getClassName());
        NoticeX5Activity x5 = Robolectric.buildActivity(NoticeX5Activity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView x5View = x5.findViewById(R.id.web);
        waitFor(() -> x5View.getUrl() != null);
        assertTrue(page(x5View.getUrl()).contains("陈校长"));
    }
}
