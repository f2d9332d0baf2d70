/*
 * Fills the expense form row by row, checks its refusals and its total, posts it and follows it
 * into the records and detail screens. fillRow lays the window out, takes the given row of
 * rv_expense and writes the amount, type and detail into its three fields in that order. The total
 * is the sum of the rows: 120 + 35.5 shows as 155.5.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyDetailActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A teacher claims expenses; an empty claim is refused, the total adds the amounts, and the
 * detail shows each line.
 */
public class ExpenseActivityTest extends OaTestBase {

    @Test
    public void claimExpenses() {
        signIn("13800000002", 0);
        int before = server.list("oa_applies").size();
        ExpenseActivity form = Robolectric.buildActivity(ExpenseActivity.class).setup().get();
        click(form.findViewById(R.id.btn_post));
        // Posting an empty claim is refused with a toast.
        waitForToast("请填写报销明细");
        fillRow(form, 0, "120", "交通费", "区教研往返打车");
        click(form.findViewById(R.id.tv_add_expense));
        fillRow(form, 1, "35.5", "餐费", "午餐");
        assertEquals("155.5", text(form.findViewById(R.id.tv_amount)));
        ((EditText) form.findViewById(R.id.et_remark)).setText("十二月教研");
        click(form.findViewById(R.id.btn_post));
        waitForToast("审批人不能为空");
        // Without an approver, nothing reaches the server's apply list.
        assertEquals(before, server.list("oa_applies").size());
        pick(form, R.id.iv_approval_add, "陈校长");

        click(form.findViewById(R.id.btn_post));
        waitFor(form::isFinishing);
        assertEquals("十二月教研", lastApply().get("reimb_remark").getAsString());

        // After the post the form starts the records screen, where the claim is found by the type
        // of its first line.
        ApplyRecordActivity records = next(form, ApplyRecordActivity.class);
        waitFor(() -> shows(records, "交通费"));
        tap(records, "交通费");
        ApplyDetailActivity detail = next(records, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "明细(2)"));
        assertTrue(shows(detail, "区教研往返打车"));
        assertTrue(shows(detail, "35.5"));
    }

    private static void fillRow(ExpenseActivity form, int row, String... values) {
        laidOut(form.getWindow().getDecorView());
        View item = ((ViewGroup) form.findViewById(R.id.rv_expense)).getChildAt(row);
        // values must hold at least three entries, matched to these ids by position; with fewer,
        // the loop throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et_expense_amount, R.id.et_expense_type, R.id.et_amount_detail};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) item.findViewById(ids[i])).setText(values[i]);
        }
    }
}
