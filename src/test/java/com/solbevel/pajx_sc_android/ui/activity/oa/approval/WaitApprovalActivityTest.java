/*
 * Covers the approver's side of a request, with accounts switched through signIn and data read or
 * changed directly in the server's "oa_applies" list. Opening, agreeing and rejecting are checked
 * on the check entries and on task_flag. A fresh list screen is built after each change so that it
 * loads the new state. Status and type filters are checked to survive a refresh: the stored
 * request is changed, onRefresh is called, and the test waits for the changed text while
 * filtered-out rows stay hidden.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * An approver opens a request waiting for them, reads its detail and agrees or rejects; a
 * request goes to its approvers one after another, and decided ones move to "我审批的".
 */
public class WaitApprovalActivityTest extends OaTestBase {

    @Test
    public void agreeToAWaitingRequest() {
        // This approver holds the first check on request 9601.
        signIn("13800000004", 0);
        WaitApprovalActivity waiting = Robolectric.buildActivity(WaitApprovalActivity.class).setup().get();
        waitFor(() -> shows(waiting, "刘老师提交的请假"));
        tap(waiting, "刘老师提交的请假");
        ApplyDetailActivity detail = next(waiting, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "家中有事"));
        // Opening the detail alone sets the check's read_status to "1", before any decision.
        assertEquals("1", task("9601", 0).get("read_status").getAsString());
        // The approve button shows only for the approver whose turn it is. The applicant's view
        // further down keeps it GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_approval).getVisibility());

        decide(detail, "同意，注意安全", "同意");
        waitFor(detail::isFinishing);
        // The finished detail's result code is handed back to the waiting list, which then drops
        // the decided request.
        assertEquals(300, shadowOf(detail).getResultCode());
        assertEquals("2", task("9601", 0).get("ocu_status").getAsString());
        assertEquals("同意，注意安全", task("9601", 0).get("ocu_remark").getAsString());
        // Agreeing sets this check's ocu_status to "2" and the request's task_flag to "2". A
        // rejection further down sets task_flag to "3".
        assertEquals("2", apply("9601").get("task_flag").getAsString());

        returnTo(waiting, detail);
        waitFor(() -> !shows(waiting, "刘老师提交的请假"));
        // Built after the decision, so its first load already sees the decided request.
        MineApprovalActivity decided = Robolectric.buildActivity(MineApprovalActivity.class).setup().get();
        waitFor(() -> shows(decided, "刘老师提交的请假"));
        // the passed ones: the leave takes the general request's row, with its own labels
        click(decided.findViewById(R.id.rl_filter));
        waitFor(() -> decided.findViewById(R.id.gl_status) != null);
        tap(decided.findViewById(R.id.fl_content), "审批通过");
        tap(decided.findViewById(R.id.fl_content), "确定");
        // Stored times are 14-digit stamps shown as minutes: "20261208080000" becomes "2026-12-08
        // 08:00".
        waitFor(() -> !shows(decided, "刘老师提交的报修") && shows(decided, "2026-12-08 08:00"));
        View begin = find(root(decided), "2026-12-08 08:00");
        // The label is looked up in the same row as the time, which shows the leave's own row
        // labels.
        assertEquals("开始时间:", text(((View) begin.getParent()).findViewById(R.id.tv_start_time_des)));
        // a refresh keeps the chosen status
        apply("9601").addProperty("ol_end_time", "20261208180000");
        decided.onRefresh();
        waitFor(() -> shows(decided, "2026-12-08 18:00"));
        assertFalse(shows(decided, "刘老师提交的报修"));

        // deciding the same task again is refused and the detail stays
        ApplyDetailActivity again = Robolectric.buildActivity(ApplyDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> shows(again, "家中有事"));
        decide(again, "", "驳回");
        waitForToast("该申请已审批");
        // A refused decision keeps the detail open with its content.
        assertFalse(again.isFinishing());
        assertTrue(shows(again, "家中有事"));
    }

    /** With two approvers the second waits until the first agrees; a rejection ends it. */
    @Test
    public void approversInOrderAndRejection() {
        // Two checks in order: the first starts at ocu_status "1" and the second at "0".
        JsonObject request = JsonParser.parseString("{apply_id:'9690',apply_type:'1',create_oper_id:'3001',"
                + "tea_name:'王老师',scl_id:'1',create_time:'20261210080000',update_time:'20261210080000',task_flag:'1',"
                + "status_flag:'1',check_type:'1',oc_content:'申请调课',oc_detail:'周四与刘老师互换',copies:[],checks:["
                + "{ocu_id:'9691',ocu_user_id:'3002',check_user_name:'刘老师',ocu_order:'1',ocu_status:'1',read_status:'0'},"
                + "{ocu_id:'9692',ocu_user_id:'3003',check_user_name:'陈校长',ocu_order:'2',ocu_status:'0',read_status:'0'}]}")
                .getAsJsonObject();
        // The request is added before any screen loads, so every list below fetches it.
        server.list("oa_applies").add(request);

        signIn("13800000004", 0);
        WaitApprovalActivity manager = Robolectric.buildActivity(WaitApprovalActivity.class).setup().get();
        waitFor(() -> shows(manager, "王老师提交的外出"));
        // While its check is still at "0", the second approver's list leaves this request out.
        assertFalse(shows(manager, "王老师提交的通用审批"));

        signIn("13800000003", 0);
        WaitApprovalActivity first = Robolectric.buildActivity(WaitApprovalActivity.class).setup().get();
        waitFor(() -> shows(first, "王老师提交的通用审批"));
        tap(first, "王老师提交的通用审批");
        ApplyDetailActivity detail = next(first, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "申请调课"));
        decide(detail, "", "同意");
        waitFor(detail::isFinishing);
        // The first agreement turns the second check from "0" to "1", which puts the request in
        // the second approver's list.
        assertEquals("1", task("9690", 1).get("ocu_status").getAsString());

        signIn("13800000004", 0);
        WaitApprovalActivity second = Robolectric.buildActivity(WaitApprovalActivity.class).setup().get();
        waitFor(() -> shows(second, "王老师提交的通用审批"));
        tap(second, "王老师提交的通用审批");
        ApplyDetailActivity last = next(second, ApplyDetailActivity.class);
        waitFor(() -> shows(last, "申请调课"));
        decide(last, "与教学安排冲突", "驳回");
        waitFor(last::isFinishing);
        assertEquals("3", apply("9690").get("task_flag").getAsString());

        // the applicant sees the refusal with its reason
        signIn("13800000002", 0);
        // The applicant's detail is opened directly with the extras it reads, marked as the user's
        // own request.
        ApplyDetailActivity mine = Robolectric.buildActivity(ApplyDetailActivity.class, new Intent()
                .putExtra("apply_id", "9690").putExtra("apply_type", "1").putExtra("tea_name", "王老师")
                .putExtra("is_mine_apply", true)).setup().get();
        waitFor(() -> shows(mine, "与教学安排冲突"));
        assertEquals("审批拒绝", text(mine.findViewById(R.id.tv_status)));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_approval).getVisibility());
    }

    /** The type filter and the keyword search narrow the waiting list. */
    @Test
    public void filterAndSearch() {
        signIn("13800000004", 0);
        WaitApprovalActivity waiting = Robolectric.buildActivity(WaitApprovalActivity.class).setup().get();
        waitFor(() -> shows(waiting, "王老师提交的外出"));
        click(waiting.findViewById(R.id.rl_filter));
        waitFor(() -> waiting.findViewById(R.id.gl_type) != null);
        View filter = waiting.findViewById(R.id.fl_content);
        tap(filter, "请假");
        tap(filter, "确定");
        // The "请假" filter hides the outing request.
        waitFor(() -> !shows(waiting, "王老师提交的外出"));
        // a refresh keeps the chosen type
        apply("9601").addProperty("ol_end_time", "20261208180000");
        waiting.onRefresh();
        // The refresh refetches, shown by the new end time, and keeps the type filter, since the
        // outing stays hidden.
        waitFor(() -> shows(waiting, "2026-12-08 18:00"));
        assertFalse(shows(waiting, "王老师提交的外出"));

        click(waiting.findViewById(R.id.rl_search));
        waitFor(() -> waiting.findViewById(R.id.et_search) != null);
        ((EditText) waiting.findViewById(R.id.et_search)).setText("教研");
        click(waiting.findViewById(R.id.tv_search));
        // The keyword search brings the outing back, so the search is not narrowed by the earlier
        // type filter.
        waitFor(() -> shows(waiting, "王老师提交的外出"));
    }

    /**
     * Opens the decision dialog, types the remark (possibly empty) and taps the button with the
     * given label.
     */
    private static void decide(ApplyDetailActivity detail, String remark, String button) {
        click(detail.findViewById(R.id.tv_approval));
        ((EditText) dialogRoot().findViewById(R.id.et_leave_remark)).setText(remark);
        tap(dialogRoot(), button);
    }

    /**
     * Scans the list by apply_id and returns the stored JSON object itself. Properties added to it
     * change what later requests read. If no request matches, the test fails with an
     * AssertionError.
     */
    private static JsonObject apply(String applyId) {
        for (int i = 0; i < server.list("oa_applies").size(); i++) {
            JsonObject apply = server.list("oa_applies").get(i).getAsJsonObject();
            if (applyId.equals(apply.get("apply_id").getAsString())) {
                return apply;
            }
        }
        throw new AssertionError("no request " + applyId);
    }

    /**
     * The index follows the stored order of the checks, so 0 is the first approver's check. An
     * index past the end throws.
     */
    private static JsonObject task(String applyId, int index) {
        JsonArray checks = apply(applyId).getAsJsonArray("checks");
        return checks.get(index).getAsJsonObject();
    }
}
