/*
 * Robolectric tests that drive the one-screen leave form, its record list and its search on the
 * shared test server, and read back the server's "leaves" list. The parent test fills the form,
 * confirms it, follows the form to the list, and withdraws the request there. The class teacher
 * test reaches approval and records through the form's more-popup, rejects the pending leave, then
 * searches the records by name. The helper rowOf finds a list row by its text.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older one-screen leave form (LeaveActivity) and its list
 * (LeaveStudentActivity, with LeaveSearchActivity), which nothing else opens; they start each
 * other.
 */
public class LeaveActivityTest extends OaTestBase {

    @Test
    public void parentAppliesInTheOldFormThenWithdraws() {
        signIn("13800000001", 0);
        // New leaves are appended, so the saved request is read at index before.
        int before = server.list("leaves").size();
        LeaveActivity form = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        // This is asserted without waiting, so the student name is filled during setup.
        assertEquals("张小明", text(form.findViewById(R.id.tv_leave_student)));
        // the types come with the screen; a tap before they are there asks again
        waitFor(() -> {
            click(form.findViewById(R.id.ll_leave_type));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        tap(dialogRoot(), "病假");
        click(form.findViewById(R.id.ll_leave_start));
        pickYearsAhead(1);
        click(form.findViewById(R.id.ll_leave_end));
        // End is set two years ahead and start one year ahead, so the end falls after the start.
        pickYearsAhead(2);
        click(form.findViewById(R.id.ll_leave_scl_time));
        pickYearsAhead(1);
        ((EditText) form.findViewById(R.id.et_leave_cause)).setText("牙疼去医院");
        click(form.findViewById(R.id.btn_submit));
        // Submitting asks for confirmation first; only "确定" sends it.
        tap(dialogRoot(), "确定");
        waitFor(form::isFinishing);
        JsonObject saved = server.list("leaves").get(before).getAsJsonObject();
        assertEquals("5001", saved.get("stu_id").getAsString());
        // The "病假" entry is saved as leave_type "2".
        assertEquals("2", saved.get("leave_type").getAsString());

        // After submitting, the form finishes and starts the record list.
        LeaveStudentActivity list = next(form, LeaveStudentActivity.class);
        waitFor(() -> shows(list, "牙疼去医院"));
        click(rowOf(list, "牙疼去医院").findViewById(R.id.tv_cancel));
        tap(dialogRoot(), "确定");
        // saved is the server's own object, so the wait sees status "4" once the withdrawal is
        // handled.
        waitFor(() -> "4".equals(saved.get("leave_status").getAsString()));
        waitFor(() -> rowOf(list, "牙疼去医院") != null
                && rowOf(list, "牙疼去医院").findViewById(R.id.tv_cancel).getVisibility() == View.GONE);
        // leaving the list goes back to the form
        list.onBackPressed();
        assertEquals(LeaveActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list row that shows the text, or null. */
    private static View rowOf(LeaveStudentActivity list, String text) {
        View row = find(root(list), text);
        // This climbs to the first ancestor that holds a cancel view and returns null when the
        // text is not shown or no ancestor has one.
        while (row != null && row.findViewById(R.id.tv_cancel) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void classTeacherApprovesAndSearchesInTheOldScreens() {
        signIn("13800000003", 0);
        LeaveActivity form = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        tap(form, "更多");
        // "审批" in the more-popup starts the approval list with a plain startActivity.
        tap(popupRoot(), "审批");
        Intent approveIntent = shadowOf(form).getNextStartedActivity();
        LeaveApproveActivity approve = Robolectric.buildActivity(LeaveApproveActivity.class, approveIntent).setup().get();
        waitFor(() -> shows(approve, "张小明的请假"));
        tap(approve, "审批");
        tap(dialogRoot(), "拒绝");
        // Choosing reject opens the decision screen, which already names the student.
        LeaveApprovalActivity decision = next(approve, LeaveApprovalActivity.class);
        assertEquals("拒绝张小明的请假申请", text(decision.findViewById(R.id.tv_des)));
        click(decision.findViewById(R.id.tv_post));
        waitFor(decision::isFinishing);
        // returnTo hands the decision's result back to the approval list, which then drops the
        // decided leave.
        returnTo(approve, decision);
        waitFor(() -> !shows(approve, "张小明的请假"));
        approve.onBackPressed();
        // After a decision, going back reports result 400.
        assertEquals(400, shadowOf(approve).getResultCode());
        // The rejected request is the first server entry, 6601, now with status "3".
        JsonObject rejected = server.list("leaves").get(0).getAsJsonObject();
        assertEquals("6601", rejected.get("leave_id").getAsString());
        assertEquals("3", rejected.get("leave_status").getAsString());

        tap(form, "更多");
        tap(popupRoot(), "记录");
        LeaveStudentActivity list = next(form, LeaveStudentActivity.class);
        waitFor(() -> shows(list, "李小华的请假"));
        // the search button of the title bar
        click(((ViewGroup) list.findViewById(R.id.ll_base_right)).getChildAt(0));
        LeaveSearchActivity search = next(list, LeaveSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_leave)).setText("李小华");
        tap(search, "搜索");
        waitFor(() -> shows(search, "李小华的请假"));
        assertTrue(!shows(search, "王小雨的请假"));
    }
}
