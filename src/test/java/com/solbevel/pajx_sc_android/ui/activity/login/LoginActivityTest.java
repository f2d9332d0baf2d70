/*
 * Tests the login flows of LoginActivity and VerifyLoginActivity by typing into their fields,
 * tapping their buttons and reading back the SMS code the test server issued for the phone. A
 * successful login is judged by the next activity Robolectric recorded and by the account and role
 * list stored in SharePreferencesUtil; a refused one by its toast, the lack of a started activity
 * and the lack of stored roles. Format errors are checked right after the tap, without waiting.
 */
package com.solbevel.pajx_sc_android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.ui.activity.RoleListActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login by SMS code opens the role list with the account's roles; an account on a new device
 * (901) goes through the second verification first. Bad numbers never reach the server, a wrong
 * code is refused by it, and a stored login opens the main page at once.
 */
public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginOpensRoleList() {
        LoginActivity login = open();
        type(login, R.id.et_phone, "13800000001");
        tap(login.findViewById(R.id.tv_send_code));
        waitForToast("验证码已发送");
        // The code typed is the one the server recorded for this phone, so the test needs no fixed
        // code.
        type(login, R.id.et_verify_message, server.lastCode("13800000001"));
        tap(login.findViewById(R.id.btn_login));
        // The role list starts only after the login reply, so the test waits for a recorded start
        // before reading it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(RoleListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", SharePreferencesUtil.getInstance().getString("ACCOUNT"));
        JsonArray roles = JsonParser.parseString(SharePreferencesUtil.getInstance().getString("USER_ROLE_LIST")).getAsJsonArray();
        // The seeded account of this phone has two roles; the first role's user_name shows the
        // stored list is the server's reply.
        assertEquals(2, roles.size());
        assertEquals("张小明", roles.get(0).getAsJsonObject().get("user_name").getAsString());
    }

    @Test
    public void newDeviceIsVerifiedBeforeTheRoleList() {
        LoginActivity login = open();
        type(login, R.id.et_phone, "13800000006");
        tap(login.findViewById(R.id.tv_send_code));
        waitForToast("验证码已发送");
        type(login, R.id.et_verify_message, server.lastCode("13800000006"));
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // For this phone the login starts VerifyLoginActivity instead of the role list, and that
        // recorded intent is used to build the verify screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), next.getComponent().getClassName());

        VerifyLoginActivity verify = Robolectric.buildActivity(VerifyLoginActivity.class, next).setup().get();
        // The verify screen gets the phone from the intent and fills its phone field with it.
        assertEquals("13800000006", text(verify.findViewById(R.id.et_phone)));
        ShadowToast.reset(); // the login page's toast would pass for this send's before its new code is issued
        tap(verify.findViewById(R.id.tv_send_code));
        waitForToast("验证码已发送");
        ((EditText) verify.findViewById(R.id.et_code)).setText(server.lastCode("13800000006"));
        tap(verify.findViewById(R.id.btn_login));
        waitFor(verify::isFinishing);

        assertEquals(RoleListActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // The second verification also marks the server's account as verified, so a later login
        // does not ask again.
        assertTrue(accountVerified("13800000006"));
    }

    @Test
    public void badNumberOrWrongCodeDoesNotLogIn() {
        LoginActivity login = open();
        // Waits for the start-up version check to store VERSION, so any dialog that request shows
        // comes before the reset and the later empty-dialog check counts only this test's taps.
        waitFor(() -> SharePreferencesUtil.getInstance().getInt("VERSION") > 0);
        ShadowDialog.reset();

        tap(login.findViewById(R.id.tv_send_code));
        // The toasts are read at once because format errors are refused inside the tap itself;
        // "1380000000a" fails on its letter, "1380000000" on having ten digits.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380000000a");
        tap(login.findViewById(R.id.tv_send_code));
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380000000");
        type(login, R.id.et_verify_message, "123456");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // No request went out: none showed its loading dialog, and no code was issued.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(server.lastCode("1380000000a"));

        type(login, R.id.et_phone, "13800000002");
        tap(login.findViewById(R.id.tv_send_code));
        waitForToast("验证码已发送");
        String code = server.lastCode("13800000002");
        // Types a code sure to differ from the issued one: an issued "000000" gets "111111", any
        // other code gets "000000".
        type(login, R.id.et_verify_message, code.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.btn_login));
        waitForToast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused code leaves no role list stored in the preferences.
        assertNull(SharePreferencesUtil.getInstance().getString("USER_ROLE_LIST"));
    }

    @Test
    public void storedLoginOpensTheMainPage() {
        signIn("13800000001", 0);
        LoginActivity login = open();
        // Read without waiting: with a stored login the page starts the main page already during
        // setup.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans the server's accounts for the phone and returns its verified flag; a phone with no
     * account counts as not verified.
     */
    private static boolean accountVerified(String phone) {
        for (com.google.gson.JsonElement account : server.list("accounts")) {
            if (account.getAsJsonObject().get("account").getAsString().equals(phone)) {
                return account.getAsJsonObject().get("verified").getAsBoolean();
            }
        }
        return false;
    }
}
