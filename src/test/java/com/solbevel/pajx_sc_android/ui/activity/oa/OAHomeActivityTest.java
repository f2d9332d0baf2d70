package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.MoreFunctionActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.CopyMineActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.MineApplyActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.MineApprovalActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.WaitApprovalActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.calendar.SchoolCalendarActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.leave.LeaveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The OA hub, opened from the home function F30 (行政办公, under 更多): the counts of requests
 * waiting for me and of unread copies, and a tile for every OA screen.
 */
public class OAHomeActivityTest extends OaTestBase {

    @Test
    public void opensFromHomeWithCountsAndTiles() {
        signIn("13800000004", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(main, "更多"));
        tap(main, "更多");
        MoreFunctionActivity more = next(main, MoreFunctionActivity.class);
        tap(more, "行政办公");
        // The tile opens the hub only after some work, so the test waits for a start before next()
        // reads it.
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        OAHomeActivity hub = next(more, OAHomeActivity.class);
        // two requests wait for the manager, no copy is unread
        waitFor(() -> shows(hub, "待我审批(2)"));
        assertTrue(shows(hub, "抄送我的"));

        // tiles and screens are parallel arrays: tile i must open screens[i], so both need the
        // same length and order.
        String[] tiles = {"我审批的", "我发起的", "通用审批", "请假", "加班", "出差", "采购", "报销", "报修", "公文",
                "签到", "校历", "通讯录"};
        Class<?>[] screens = {MineApprovalActivity.class, MineApplyActivity.class, GmApprovalActivity.class,
                LeaveActivity.class, OAOverTimeActivity.class, BusinessTripActivity.class, PurchaseActivity.class,
                ExpenseActivity.class, RepairActivity.class, DocumentActivity.class, SignActivity.class,
                SchoolCalendarActivity.class, ContactActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(hub, tiles[i]);
            // Reading the started intent takes it off the queue, so each tap is checked against
            // its own start.
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(tiles[i], screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** The unread count goes to the copy list, and is reloaded when an approval list closes. */
    @Test
    public void countsReloadWhenAListCloses() {
        signIn("13800000002", 0);
        OAHomeActivity hub = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        // The teacher account begins with two unread copies.
        waitFor(() -> shows(hub, "抄送我的(2)"));
        assertTrue(shows(hub, "待我审批"));
        tap(hub, "抄送我的(2)");
        CopyMineActivity copies = next(hub, CopyMineActivity.class);
        // The unread count goes to the copy list as the no_read extra.
        assertEquals(2, copies.getIntent().getIntExtra("no_read", 0));

        // a copy is read elsewhere meanwhile; closing the list updates the hub
        server.list("oa_applies").get(0).getAsJsonObject().getAsJsonArray("copies").get(0).getAsJsonObject()
                .addProperty("read_status", "1");
        copies.onBackPressed();
        returnTo(hub, copies);
        waitFor(() -> shows(hub, "抄送我的(1)"));

        tap(hub, "待我审批");
        WaitApprovalActivity waiting = next(hub, WaitApprovalActivity.class);
        // No request waits for this teacher, so the list shows its empty placeholder.
        waitFor(() -> shows(waiting, "没有数据"));
    }
}
