/*
 * Tests registration on RegisterActivity against the test server: fill() types the phone, asks for
 * a code and copies the issued one, then the next button is tapped with or without the agreement
 * ticked. Success is judged by the page finishing, the login page being started and the account
 * appearing in the server's accounts list.
 */
package com.solbevel.pajx_sc_android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The login page hides its register button: a new phone registers with an SMS code and an
 * encrypted password and goes back to login; the agreement must be ticked, and a registered
 * phone is refused by the server.
 */
public class RegisterActivityTest extends AppTestBase {

    private static void type(RegisterActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Waits for the send toast before reading the code, since the server issues it only when that
     * request is handled.
     */
    private static void fill(RegisterActivity page, String phone) {
        type(page, R.id.et_phone, phone);
        tap(page.findViewById(R.id.tv_send_code));
        waitForToast("验证码已发送");
        type(page, R.id.et_code, server.lastCode(phone));
        type(page, R.id.et_pwd, "secret99");
    }

    @Test
    public void newPhoneRegisters() {
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(page, "13800000099");
        tap(page.findViewById(R.id.btn_next));
        // Without the agreement ticked the tap only shows this toast; ticking it and tapping again
        // sends the registration.
        waitForToast("请仔细阅读用户协议及隐私政策并勾选");
        ((CheckBox) page.findViewById(R.id.cb_check)).setChecked(true);
        tap(page.findViewById(R.id.btn_next));
        waitFor(page::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        JsonObject account = account("13800000099");
        // The server's account record holds the same password that was typed.
        assertEquals("secret99", account.get("password").getAsString());
    }

    @Test
    public void registeredPhoneIsRefused() {
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // This phone already has an account in the seed, so the server refuses it and the page
        // neither finishes nor starts another screen.
        fill(page, "13800000002");
        ((CheckBox) page.findViewById(R.id.cb_check)).setChecked(true);
        tap(page.findViewById(R.id.btn_next));
        waitForToast("该手机号已注册");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(!page.isFinishing());
    }

    private static JsonObject account(String phone) {
        for (JsonElement account : server.list("accounts")) {
            if (account.getAsJsonObject().get("account").getAsString().equals(phone)) {
                return account.getAsJsonObject();
            }
        }
        // A phone with no account fails the test with the phone as the message.
        throw new AssertionError(phone);
    }
}
