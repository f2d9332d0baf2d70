/*
 * Drives the leave form as a signed-in teacher, first with a full request and then field by field
 * to check the order of its validation. The full request is posted, read back from the test server
 * as the newest entry of its "oa_applies" list, and then followed through the records screen the
 * form starts into the detail screen the records list starts. The second test posts after each
 * added field and expects the next toast in turn. It ends by checking that the form stays open and
 * the server's list has not grown.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A teacher asks for leave (type, start and end, days, reason, approver), then finds it in
 * the leave records and opens its detail.
 */
public class LeaveActivityTest extends OaTestBase {

    @Test
    public void requestLeaveThenOpenItFromTheRecords() {
        signIn("13800000002", 0);
        LeaveActivity form = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        click(form.findViewById(R.id.ll_leave_type));
        tap(dialogRoot(), "调休");
        assertEquals("调休", text(form.findViewById(R.id.tv_leave_type)));
        click(form.findViewById(R.id.ll_leave_start));
        // The start is set one year ahead and the end two years ahead, so the end falls after the
        // start.
        pickYearsAhead(1);
        click(form.findViewById(R.id.ll_leave_end));
        pickYearsAhead(2);
        ((EditText) form.findViewById(R.id.et_leave_day)).setText("2");
        ((EditText) form.findViewById(R.id.et_leave_cause)).setText("发烧就医");
        pick(form, R.id.iv_approval_add, "陈校长");

        click(form.findViewById(R.id.btn_post));
        waitFor(form::isFinishing);
        // The posted request is read from the server, not from the form, so this checks what was
        // actually sent.
        JsonObject apply = lastApply();
        assertEquals("2", apply.get("apply_type").getAsString());
        // the dialog's third type is sent as "3"
        assertEquals("3", apply.get("ol_type").getAsString());
        assertEquals("发烧就医", apply.get("ol_reason").getAsString());

        // The form starts the records screen as it closes, so the records are reached from the
        // form's started intent.
        LeaveRecordActivity records = next(form, LeaveRecordActivity.class);
        waitFor(() -> shows(records, "王老师提交的请假"));
        assertTrue(shows(records, "审批中"));
        assertTrue(shows(records, "调休"));
        // Tapping the row's title starts the detail screen, which is then built from that intent.
        tap(records, "王老师提交的请假");
        ApplyDetailActivity detail = next(records, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "发烧就医"));
        assertTrue(shows(detail, "调休"));
        assertTrue(shows(detail, "陈校长"));
        assertTrue(shows(detail, "待审批"));
    }

    /** Type, times, days, reason and approver are checked in order; the end needs a start. */
    @Test
    public void requiredFields() {
        signIn("13800000002", 0);
        // The size is taken before the form opens, so the last check proves that no refused post
        // reached the server.
        int before = server.list("oa_applies").size();
        LeaveActivity form = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        // Picking an end before any start is refused on its own, before the post button is used.
        click(form.findViewById(R.id.ll_leave_end));
        waitForToast("请选择开始时间");
        click(form.findViewById(R.id.btn_post));
        waitForToast("请选择请假类型");
        click(form.findViewById(R.id.ll_leave_type));
        tap(dialogRoot(), "事假");
        click(form.findViewById(R.id.btn_post));
        waitForToast("请选择开始时间或结束时间");
        click(form.findViewById(R.id.ll_leave_start));
        pickYearsAhead(1);
        click(form.findViewById(R.id.ll_leave_end));
        pickYearsAhead(2);
        click(form.findViewById(R.id.btn_post));
        waitForToast("请假天数不能为空");
        ((EditText) form.findViewById(R.id.et_leave_day)).setText("1");
        click(form.findViewById(R.id.btn_post));
        waitForToast("请假事由不能为空");
        ((EditText) form.findViewById(R.id.et_leave_cause)).setText("家中有事");
        click(form.findViewById(R.id.btn_post));
        waitForToast("审批人不能为空");
        // After every refusal the form stays open, and nothing new is stored.
        assertFalse(form.isFinishing());
        assertEquals(before, server.list("oa_applies").size());
    }
}
