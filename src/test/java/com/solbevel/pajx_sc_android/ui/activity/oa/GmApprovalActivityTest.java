/*
 * Tests the general-approval form: a full submit, the order of the required-field checks, removing
 * an approver, an expired session, and the separate screen used for more than two approvers. Each
 * test picks people through the shared pick helper and reads back the form's summary labels, then
 * inspects the newest server apply through lastApply. Approvers are stored in the checks array in
 * the order they were picked, the first with ocu_status "1" and the second with "0". Copy
 * recipients go into copies.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A teacher asks for a general approval with approvers picked in order and a copy
 * recipient; the request then heads the general-approval records.
 */
public class GmApprovalActivityTest extends OaTestBase {

    @Test
    public void submitGeneralApproval() {
        signIn("13800000002", 0);
        // Counted first, so the later assertion proves that exactly one apply was added.
        int before = server.list("oa_applies").size();
        GmApprovalActivity form = Robolectric.buildActivity(GmApprovalActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_approval_content)).setText("借用投影仪");
        ((EditText) form.findViewById(R.id.et_approval_detail)).setText("周五班会使用");
        pick(form, R.id.iv_approval_add, "刘老师");
        pick(form, R.id.iv_approval_add, "陈校长");
        // With two approvers the label reads "2人依次审批". The later tests show "1人审批" for one
        // approver and "请选择审批人" for none.
        assertEquals("2人依次审批", text(form.findViewById(R.id.tv_approval_des)));
        pick(form, R.id.iv_copy_add, "王老师");
        assertEquals("抄送1人", text(form.findViewById(R.id.tv_copy_des)));

        click(form.findViewById(R.id.btn_post));
        waitFor(form::isFinishing);
        assertEquals(before + 1, server.list("oa_applies").size());
        JsonObject apply = lastApply();
        assertEquals("借用投影仪", apply.get("oc_content").getAsString());
        // approvers decide in the order they were picked: only the first one waits now
        assertEquals("3002", apply.getAsJsonArray("checks").get(0).getAsJsonObject().get("ocu_user_id").getAsString());
        assertEquals("1", apply.getAsJsonArray("checks").get(0).getAsJsonObject().get("ocu_status").getAsString());
        assertEquals("3003", apply.getAsJsonArray("checks").get(1).getAsJsonObject().get("ocu_user_id").getAsString());
        assertEquals("0", apply.getAsJsonArray("checks").get(1).getAsJsonObject().get("ocu_status").getAsString());
        // A copy recipient is stored under ocp_user_id, not ocu_user_id.
        assertEquals("3001", apply.getAsJsonArray("copies").get(0).getAsJsonObject().get("ocp_user_id").getAsString());

        // Finishing the form starts the records list, where the new request is expected at the
        // top.
        ApplyRecordActivity records = next(form, ApplyRecordActivity.class);
        waitFor(() -> shows(records, "借用投影仪"));
        assertTrue(shows(records, "王老师提交的通用审批"));
    }

    /** Content, detail and an approver are required, in that order; nothing is sent before. */
    @Test
    public void requiredFields() {
        signIn("13800000002", 0);
        int before = server.list("oa_applies").size();
        GmApprovalActivity form = Robolectric.buildActivity(GmApprovalActivity.class).setup().get();
        click(form.findViewById(R.id.btn_post));
        waitForToast("申请内容不能为空");
        ((EditText) form.findViewById(R.id.et_approval_content)).setText("借用投影仪");
        click(form.findViewById(R.id.btn_post));
        waitForToast("申请详情不能为空");
        ((EditText) form.findViewById(R.id.et_approval_detail)).setText("周五班会使用");
        click(form.findViewById(R.id.btn_post));
        waitForToast("审批人不能为空");
        // After the third refusal the form is still open.
        assertFalse(form.isFinishing());
        assertEquals(before, server.list("oa_applies").size());
    }

    /** An approver tapped in the form's row is taken off again; an expired session logs out. */
    @Test
    public void removeApproverAndExpiredSession() {
        JsonObject role = signIn("13800000002", 0);
        GmApprovalActivity form = Robolectric.buildActivity(GmApprovalActivity.class).setup().get();
        pick(form, R.id.iv_approval_add, "陈校长");
        assertEquals("1人审批", text(form.findViewById(R.id.tv_approval_des)));
        laidOut(form.getWindow().getDecorView());
        // Tapping the delete icon on the only approver row puts the label back to its empty
        // prompt.
        click(((android.view.ViewGroup) form.findViewById(R.id.rv_approval)).getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals("请选择审批人", text(form.findViewById(R.id.tv_approval_des)));

        pick(form, R.id.iv_approval_add, "陈校长");
        ((EditText) form.findViewById(R.id.et_approval_content)).setText("借用投影仪");
        ((EditText) form.findViewById(R.id.et_approval_detail)).setText("周五班会使用");
        // The token returned by signIn is closed on the server before the post, so the post meets
        // an expired session.
        server.closeSession(role.get("token").getAsString());
        click(form.findViewById(R.id.btn_post));
        // The expired session sends the form to the login screen.
        waitFor(() -> wentToLogin(form));
    }

    /** Past two approvers the form shows "查看全部"; the whole list is edited on its own screen. */
    @Test
    public void moreThanTwoApproversAreEditedOnTheirOwnScreen() {
        signIn("13800000002", 0);
        GmApprovalActivity form = Robolectric.buildActivity(GmApprovalActivity.class).setup().get();
        // pick takes several names in one call; with three approvers the form switches to the 查看全部
        // link.
        pick(form, R.id.iv_approval_add, "刘老师", "陈校长", "王老师");
        assertEquals("3人依次审批", text(form.findViewById(R.id.tv_approval_des)));
        tap(form, "查看全部");
        AllApprovalActivity all = next(form, AllApprovalActivity.class);
        assertEquals("审批3人", text(all.findViewById(R.id.tv_tips)));
        laidOut(all.getWindow().getDecorView());
        // Deleting the first row of the full list drops the first approver picked, so the tip
        // falls from 审批3人 to 审批2人.
        click(((android.view.ViewGroup) all.findViewById(R.id.rv_all_approval)).getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals("审批2人", text(all.findViewById(R.id.tv_tips)));
        // The edited list comes back through onBackPressed and returnTo, and the form's label
        // follows it.
        all.onBackPressed();
        returnTo(form, all);
        assertEquals("2人依次审批", text(form.findViewById(R.id.tv_approval_des)));

        ((EditText) form.findViewById(R.id.et_approval_content)).setText("申请外出听课");
        ((EditText) form.findViewById(R.id.et_approval_detail)).setText("周二上午");
        click(form.findViewById(R.id.btn_post));
        waitFor(form::isFinishing);
        // With the first picked approver gone, the remaining two keep their order: ids "3003" then
        // "3001".
        assertEquals("3003", lastApply().getAsJsonArray("checks").get(0).getAsJsonObject().get("ocu_user_id").getAsString());
        assertEquals("3001", lastApply().getAsJsonArray("checks").get(1).getAsJsonObject().get("ocu_user_id").getAsString());
    }
}
