/*
 * Covers the address book for teachers and managers against the OaTestBase server data. The tests
 * walk down groups through GroupContactActivity to a contact's detail, where the phone and message
 * buttons start dial and smsto intents. They also search by name through ContactSearchActivity and
 * step back up the group breadcrumb. In leave mode a tapped contact is posted on the default
 * EventBus instead of opening a detail, and the test class catches it in posted. The test
 * registers itself on the bus only around that test. The last test checks the empty search state
 * and that a session closed on the server sends the book to login.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.leave.EventLeaveMessage;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A teacher finds a colleague in the address book, by group and by search, and calls or
 * texts them from the detail screen.
 */
public class ContactActivityTest extends OaTestBase {

    /**
     * The last EventLeaveMessage received while this test is registered on the bus; it stays null
     * until then.
     */
    private EventLeaveMessage posted;

    /**
     * EventBus finds this through its annotation once the test registers itself; in the default
     * thread mode it runs on the posting thread, so posted is set by the time the tap returns.
     */
    @Subscribe
    public void onLeaveMessage(EventLeaveMessage message) {
        posted = message;
    }

    @Test
    public void findColleagueByGroupAndSearchThenCallAndText() {
        signIn("13800000002", 0);
        // Granted in advance so the detail's buttons start their intents without a permission
        // request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitFor(() -> shows(contacts, "王老师"));
        // groups first (with everyone in and below them), then the teachers in no group
        assertTrue(shows(contacts, "校领导(1)"));
        assertTrue(shows(contacts, "后勤组(0)"));

        tap(contacts, "教学部(1)");
        GroupContactActivity group = next(contacts, GroupContactActivity.class);
        waitFor(() -> shows(group, "语文组(1)"));
        tap(group, "语文组(1)");
        waitFor(() -> shows(group, "刘老师"));
        tap(group, "刘老师");
        ContactDetailActivity detail = next(group, ContactDetailActivity.class);
        assertEquals("13800000003", text(detail.findViewById(R.id.tv_phone)));

        click(detail.findViewById(R.id.fl_phone));
        // The phone button starts ACTION_DIAL with a tel: URI, so no call is placed directly.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        click(detail.findViewById(R.id.fl_message));
        assertEquals("smsto:13800000003", shadowOf(detail).getNextStartedActivity().getDataString());

        // The search is opened from the first contacts screen, which still exists beneath the
        // group and detail screens.
        click(contacts.findViewById(R.id.rl_search));
        ContactSearchActivity search = next(contacts, ContactSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("陈");
        waitFor(() -> shows(search, "陈校长"));
        tap(search, "陈校长");
        ContactDetailActivity found = next(search, ContactDetailActivity.class);
        assertEquals("13800000004", text(found.findViewById(R.id.tv_phone)));
    }

    /** The group breadcrumb: back goes up one level, the school crumb leaves with result 400. */
    @Test
    public void breadcrumbGoesUpAndLeaves() {
        signIn("13800000002", 0);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitFor(() -> shows(contacts, "教学部(1)"));
        tap(contacts, "教学部(1)");
        GroupContactActivity group = next(contacts, GroupContactActivity.class);
        waitFor(() -> shows(group, "语文组(1)"));
        tap(group, "语文组(1)");
        waitFor(() -> shows(group, "刘老师"));

        // Back inside a subgroup returns the screen to the parent level instead of finishing it.
        group.onBackPressed();
        waitFor(() -> shows(group, "语文组(1)"));
        assertEquals("教学部", text(group.findViewById(R.id.tv_base_title)));
        assertFalse(group.isFinishing());
        // The first crumb carries the school name, read from the server data by schoolName.
        tap(group, schoolName());
        assertTrue(group.isFinishing());
        assertEquals(400, shadowOf(group).getResultCode());
    }

    /** Picking a leave approver: a tapped contact is posted to the leave form, no detail opens. */
    @Test
    public void leaveModePostsTheApprover() {
        signIn("13800000003", 0);
        // Registered before the screen opens so the post caused by the tap is caught; the finally
        // block unregisters it even when an assertion fails, so later tests do not receive events.
        EventBus.getDefault().register(this);
        try {
            ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                    new Intent().putExtra("LEAVE", true)).setup().get();
            waitFor(() -> shows(contacts, "王老师"));
            tap(contacts, "王老师");
            assertEquals("LEAVE_APPROVAL", posted.getFrom_tag());
            assertEquals("王老师", posted.getContactBean().getTea_name());
            assertTrue(contacts.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A search without hits shows the empty state; an expired session goes to the login. */
    @Test
    public void searchWithoutHitsAndExpiredSession() {
        signIn("13800000002", 0);
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("不存在的人");
        waitFor(() -> shows(search, "未查询到符合条件的数据"));

        // Signing in again returns the role with its token, and closing that token on the server
        // makes the book's next request fail.
        JsonObject role = signIn("13800000002", 0);
        server.closeSession(role.get("token").getAsString());
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitFor(() -> wentToLogin(contacts));
    }

    /**
     * Read from the server data so the test follows whatever school name is seeded.
     */
    private static String schoolName() {
        return server.data().getAsJsonObject("school").get("scl_name").getAsString();
    }
}
