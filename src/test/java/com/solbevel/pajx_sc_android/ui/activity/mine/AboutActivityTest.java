/*
 * Tests the version check and feedback against the test server, whose app_version entry release()
 * edits in place to offer a newer version. The about page and the login page each query that
 * entry: an equal version brings a toast, a higher one the update dialog with the release notes,
 * and the login page also stores the version for the settings red dot. Feedback is sent from the
 * page the about page starts and checked in the server's feedbacks list.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Checking for an update reports the latest version, or shows the update dialog with the
 * release notes when the server has a higher one; the login page checks at start and marks the
 * settings with a red dot. Feedback from the about page is saved for the user; empty
 * feedback is refused.
 */
public class AboutActivityTest extends AppTestBase {

    /**
     * Matches the version the app reports, so with this value on the server the check finds
     * nothing newer.
     */
    private static final String RELEASED = "1.2.3";

    @After
    public void restoreVersion() {
        // The server data outlives a single test, so each test's change to app_version is undone
        // afterwards.
        release(RELEASED);
    }

    private static void release(String version) {
        JsonObject app = server.data().getAsJsonObject("app_version");
        app.addProperty("version", version);
        app.addProperty("update_desc", "新增成绩分析");
    }

    @Test
    public void checkUpdateReportsOrOffersTheNewVersion() {
        signIn("13800000001", 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.2.3", text(about.findViewById(R.id.tv_version)));
        tap(about.findViewById(R.id.ll_update));
        waitForToast("当前为最新版本");
        // Update dialogs are told apart from other dialogs by holding a tv_update view.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog.findViewById(R.id.tv_update) != null));

        release("1.3.0");
        tap(about.findViewById(R.id.ll_update));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("新增成绩分析", text(update.findViewById(R.id.tv_des)));
    }

    @Test
    public void loginFindsTheNewVersionAndSettingsShowTheDot() {
        release("1.3.0");
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        // The login page's check stores the released "1.3.0" as the number 130.
        assertEquals(130, SharePreferencesUtil.getInstance().getInt("VERSION"));

        signIn("13800000001", 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings page shows the red dot from the version the login page stored, with no new
        // request needed.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_red).getVisibility());
    }

    @Test
    public void feedbackIsSaved() {
        signIn("13800000002", 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        tap(about.findViewById(R.id.ll_feed_back));
        Intent next = shadowOf(about).getNextStartedActivity();
        // The feedback page is built from the intent the about page recorded when its item was
        // tapped.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        JsonArray saved = server.list("feedbacks");
        int before = saved.size();

        // Empty feedback is sent as it is and refused by the server; the page stays.
        tapText(feedback, "完成");
        waitForToast("请输入反馈内容");
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etInput)).setText("希望增加成绩分析");
        tapText(feedback, "完成");
        waitFor(feedback::isFinishing);
        // The size is read again on the array fetched before sending, and the new entry is
        // expected at index before, right after the old ones.
        assertEquals(before + 1, saved.size());
        JsonObject last = saved.get(before).getAsJsonObject();
        assertEquals("希望增加成绩分析", last.get("content").getAsString());
        assertEquals("13800000002", last.get("user_phone").getAsString());
    }
}
