/*
 * Runs the mine tab of MainActivity under Robolectric. openMine signs in and taps the tab, then
 * the tests check the profile header, that each row starts its screen, and that logout ends the
 * session. The session check talks to the test server directly over HttpURLConnection, bypassing
 * the app. It therefore shows the server's own view of the token before and after logout.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.ConsumeRecordActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.EditInfoActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.MessageActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.ServiceActivity;
import com.solbevel.pajx_sc_android.ui.activity.mine.SettingActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The mine tab: the signed-in user and role, a row per screen, and logout, which ends the
 * session on the server and goes back to login.
 */
public class MineFragmentTest extends AppTestBase {

    /**
     * There is no wait after the tab tap, because the tests read the header and rows straight
     * away.
     */
    private MainActivity openMine(String account) {
        signIn(account, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_tab_mine));
        return main;
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = openMine("13800000002");
        assertEquals("王老师", text(main.findViewById(R.id.tv_name)));
        assertEquals("任课老师", text(main.findViewById(R.id.tv_identify)));
        // The invite row stays hidden for this account.
        assertEquals(View.GONE, main.findViewById(R.id.rl_invite).getVisibility());

        // rows and screens are parallel arrays: tapping the view at index i must start the
        // activity at index i. Each getNextStartedActivity call removes its intent, so the next
        // pass sees only its own.
        int[] rows = {R.id.rl_message, R.id.iv_edit_info, R.id.rl_service, R.id.rl_setting, R.id.rl_consume_recorder};
        Class<?>[] screens = {MessageActivity.class, EditInfoActivity.class, ServiceActivity.class, SettingActivity.class, ConsumeRecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        MainActivity main = openMine("13800000001");
        String token = JsonParser.parseString(SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE"))
                .getAsJsonObject().get("token").getAsString();
        // A status of 200 means the server still accepts the token before logout.
        assertEquals(200, status(token));

        tap(main.findViewById(R.id.tv_exit_login));
        // The exit row opens a confirmation dialog. Tapping its confirm button is what logs the
        // user out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_confirm));
        waitForToast("退出成功，请重新登录");

        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default is true, so a false result proves IS_LOGIN was stored as false.
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", true));
        // A status of 300 for the same token shows that the session ended on the server, not only
        // on the device.
        assertEquals(300, status(token));
    }

    /** The status the server answers a home request made with this token. */
    private static int status(String token) throws Exception {
        // Makes the same request the home screen's init makes, authenticated only by the token
        // header.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "api/app/school/config/init").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("token", token);
        // Output must be enabled to send the empty POST body written below.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new byte[0]);
        }
        // The \A delimiter makes next() return the whole response, which is then parsed for its
        // status field.
        try (Scanner in = new Scanner(connection.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            JsonObject reply = JsonParser.parseString(in.next()).getAsJsonObject();
            return reply.get("status").getAsInt();
        }
    }
}
