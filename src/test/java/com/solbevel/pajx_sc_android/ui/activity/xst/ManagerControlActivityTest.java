package com.solbevel.pajx_sc_android.ui.activity.xst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The "校视通设置" variant that nothing starts: the manager sets an open time for every camera
 * (start, then an end after it); the open/close/clear confirmations do nothing.
 */
public class ManagerControlActivityTest extends OaTestBase {

    @Test
    public void setOpenTimeForAllCameras() {
        signIn("13800000004", 0);
        ManagerControlActivity control = Robolectric.buildActivity(ManagerControlActivity.class).setup().get();
        click(control.findViewById(R.id.btn_close));
        // Confirming the close leaves the first camera's status at "1".
        tap(dialogRoot(), "是");
        assertEquals("1", server.list("cameras").get(0).getAsJsonObject().get("camera_status").getAsString());

        click(control.findViewById(R.id.rl_set_time));
        SetTimeActivity time = next(control, SetTimeActivity.class);
        View save = ((ViewGroup) time.findViewById(R.id.ll_base_right)).getChildAt(0);
        // Save stays hidden until both a start and an end are set.
        assertFalse(save.isShown());
        click(time.findViewById(R.id.rl_end_time));
        waitForToast("请先选择开始时间");
        // the day's last minute leaves no end time to pick
        click(time.findViewById(R.id.rl_start_time));
        // Positions 23 and 59 give 23:59.
        pick(23, 59);
        click(time.findViewById(R.id.rl_end_time));
        tap(dialogRoot(), "确定");
        // Confirming the empty end picker sets nothing, so save is still hidden.
        assertFalse(save.isShown());

        click(time.findViewById(R.id.rl_start_time));
        pick(8, 30);
        assertEquals("08:30", text(time.findViewById(R.id.tv_start_time)));
        click(time.findViewById(R.id.rl_end_time));
        // the end wheel starts at the start hour, its first hour after the start minute
        assertEquals("08", wheel(0).getDisplayedValues()[0]);
        assertEquals("31", wheel(1).getDisplayedValues()[0]);
        // These are positions, not values. Hour position 2 from 08 is 10, and that hour's minutes
        // start at 00, giving 10:00.
        pick(2, 0);
        assertEquals("10:00", text(time.findViewById(R.id.tv_end_time)));
        assertTrue(save.isShown());

        int before = server.list("camera_open_times").size();
        click(save);
        waitFor(time::isFinishing);
        // Saving adds one open time for every camera.
        assertEquals(before + server.list("cameras").size(), server.list("camera_open_times").size());
        JsonObject added = server.list("camera_open_times").get(before).getAsJsonObject();
        // Times are sent as HHmm without a colon.
        assertEquals("0830", added.get("open_start_time").getAsString());
        assertEquals("1000", added.get("open_end_time").getAsString());
    }

    /** Chooses the given wheel positions of the showing picker and confirms. */
    private static void pick(int first, int second) {
        // setValue takes a position in the wheel, which is not always the shown number.
        wheel(0).setValue(first);
        wheel(1).setValue(second);
        tap(dialogRoot(), "确定");
    }
}
