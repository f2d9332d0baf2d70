package com.solbevel.pajx_sc_android.ui.fragment;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * HttpUtils hands a success's data to the screen as JSON text, so null data arrives as "null":
 * the home tile 微官网 of a school without a micro site (data null) says "暂无信息" and opens
 * nothing.
 */
public class HttpUtilsRoutingTest extends AppTestBase {

    @Test
    public void nullDataArrivesAsNullText() {
        signIn("13800000001", 0);
        JsonArray saved = server.list("microwebs").deepCopy();
        server.data().add("microwebs", new JsonArray());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> shownText(main.getWindow().getDecorView(), "微官网") != null);
            tapText(main, "微官网");
            waitForToast("暂无信息");
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.data().add("microwebs", saved);
        }
    }
}
