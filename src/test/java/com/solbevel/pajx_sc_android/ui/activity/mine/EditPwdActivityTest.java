/*
 * Covers both ways into EditPwdActivity. From the login page's forgotten-password link the phone
 * field is editable; from the profile page's change-password row it is filled from the stored
 * ACCOUNT and locked. Both paths end in submit, which requests a code, reads it back from the test
 * server, enters the new password and waits for the jump to LoginActivity. password then looks the
 * account up on the server to confirm the change.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A forgotten password is reset from the login page with an SMS code; a signed-in user
 * changes it from the profile page, for the phone of the account. The new password reaches the
 * server encrypted and the user is sent back to login. Missing fields are refused on the page.
 */
public class EditPwdActivityTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_login_forget_pwd));
        Intent next = shadowOf(login).getNextStartedActivity();
        EditPwdActivity page = Robolectric.buildActivity(EditPwdActivity.class, next).setup().get();
        assertEquals("忘记密码", text(page.findViewById(R.id.tv_base_title)));
        // For a forgotten password the user types the phone, so the field must accept input.
        assertTrue(page.findViewById(R.id.et_pwd_phone).isEnabled());

        type(page, R.id.et_pwd_phone, "13800000003");
        submit(page, "13800000003", "newpass1");
        assertEquals("newpass1", password("13800000003"));
    }

    @Test
    public void signedInUserChangesItFromTheProfile() {
        signIn("13800000002", 0);
        // The page takes its phone from the stored ACCOUNT value, which is set here to match the
        // signed-in number.
        SharePreferencesUtil.getInstance().putString2("ACCOUNT", "13800000002");
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.rl_modify_pwd));
        EditPwdActivity page = Robolectric.buildActivity(EditPwdActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("修改密码", text(page.findViewById(R.id.tv_base_title)));
        assertEquals("13800000002", text(page.findViewById(R.id.et_pwd_phone)));
        assertFalse(page.findViewById(R.id.et_pwd_phone).isEnabled());

        // Empty fields are checked code first: the first tap has neither and reports the code, the
        // second has a code but no password.
        tap(page.findViewById(R.id.btn_next));
        waitForToast("请输入验证码");
        type(page, R.id.et_identify_code, "123456");
        tap(page.findViewById(R.id.btn_next));
        waitForToast("密码不能为空");

        // submit overwrites the typed 123456 with the code the server actually sent.
        submit(page, "13800000002", "changed2");
        assertEquals("changed2", password("13800000002"));
        // The default true makes a never-written IS_LOGIN fail the check, so this proves the
        // change stored false.
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", true));
    }

    /**
     * The code is sent first and its toast awaited, because the server holds a code for this phone
     * only after the send; lastCode then returns that code.
     */
    private static void submit(EditPwdActivity page, String phone, String newPassword) {
        tap(page.findViewById(R.id.tv_send_code));
        waitForToast("验证码已发送");
        type(page, R.id.et_identify_code, server.lastCode(phone));
        type(page, R.id.et_new_pwd, newPassword);
        tap(page.findViewById(R.id.btn_next));
        // peek leaves the intent in place, so the next line can still take and check it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(EditPwdActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Scans the server's accounts for the phone and returns its stored password; a phone with no
     * account fails the test, with the phone as the message.
     */
    private static String password(String phone) {
        for (JsonElement account : server.list("accounts")) {
            if (account.getAsJsonObject().get("account").getAsString().equals(phone)) {
                return account.getAsJsonObject().get("password").getAsString();
            }
        }
        throw new AssertionError(phone);
    }
}
