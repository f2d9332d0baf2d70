package com.solbevel.pajx_sc_android.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.NoticeBoardActivity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.AppConsole;

/**
 * A push message for this phone becomes a notification (unless push is switched off); tapping it
 * opens the message's screen over the main page, a linked page for a message with a URL, and
 * login when nobody is signed in.
 */
public class PushReceiverTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the payload to the push service and taps the notification the app shows. */
    private Intent deliverAndTap(String payload) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared so that the first notification found afterwards comes from this delivery.
        manager.cancelAll();
        PushManager.getInstance().deliver(payload.getBytes(StandardCharsets.UTF_8));
        // the intent service the app registered at its start gets it
        AppConsole.runStartedServices();
        // No notification means the app dropped the message, which is reported as null.
        if (shadowOf(manager).size() == 0) {
            return null;
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The tap sends the notification's broadcast to the receiver the manifest declares.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen started first is the message's screen; callers then read the main page as the
        // next started activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedPushOpensItsScreenOverMain() throws Exception {
        signIn("13800000001", 0);
        // The screen on top comes first, then the main page below it.
        Intent top = deliverAndTap("{\"dest_phone\":\"13800000001\",\"msg_type\":\"F24\",\"msg_title\":\"新公告\",\"msg_content\":\"期末考试安排\",\"redirect_url\":\"\"}");
        assertEquals(NoticeBoardActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A message with a redirect_url opens WebActivity with URL and TITLE taken from the
        // payload.
        Intent page = deliverAndTap("{\"dest_phone\":\"13800000001\",\"msg_type\":\"F01\",\"msg_title\":\"活动\",\"msg_content\":\"详情\",\"redirect_url\":\"http://app.example/event.html\"}");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/event.html", page.getStringExtra("URL"));
        assertEquals("活动", page.getStringExtra("TITLE"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushOffOrSignedOut() throws Exception {
        String payload = "{\"dest_phone\":\"13800000001\",\"msg_type\":\"F24\",\"msg_title\":\"新公告\",\"msg_content\":\"期末考试安排\",\"redirect_url\":\"\"}";
        // Nobody is signed in yet, so tapping the notification opens login.
        assertEquals(LoginActivity.class.getName(), deliverAndTap(payload).getComponent().getClassName());

        signIn("13800000001", 0);
        // With IS_PUSH false, no notification is shown at all.
        SharePreferencesUtil.getInstance().putBoolean2("IS_PUSH", false);
        assertTrue(deliverAndTap(payload) == null);
    }
}
