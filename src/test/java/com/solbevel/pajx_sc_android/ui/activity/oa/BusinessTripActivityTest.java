/*
 * Walks the trip form through its checks and a submit, then follows the request into the sender's
 * list and the approver's waiting list. Rows live in the rv_business_trip RecyclerView and are
 * reached through row, which lays the window out first so the child views exist before getChildAt
 * is called. A row's end time is refused until its start time is set, and a second row is added
 * only after the first is filled.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.MineApplyActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.WaitApprovalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The trip form takes trip rows (a row must be complete before the next is added), days and
 * a reason; the request it sends is in 我发起的 and waits for the approver.
 */
public class BusinessTripActivityTest extends OaTestBase {

    @Test
    public void fillTripRowsAndSubmit() {
        signIn("13800000002", 0);
        BusinessTripActivity form = Robolectric.buildActivity(BusinessTripActivity.class).setup().get();
        assertEquals("出差", text(form.findViewById(R.id.tv_base_title)));
        // Adding a row while the first one is still empty is refused with a toast.
        click(form.findViewById(R.id.tv_add_trip));
        waitForToast("请填写行程明细");

        View row = row(form, 0);
        ((EditText) row.findViewById(R.id.et_trip_address)).setText("杭州");
        click(row.findViewById(R.id.ll_end_time));
        waitForToast("请选择开始时间");
        click(row.findViewById(R.id.ll_start_time));
        pickYearsAhead(1);
        click(row.findViewById(R.id.ll_end_time));
        pickYearsAhead(2);
        click(form.findViewById(R.id.tv_add_trip));
        assertTrue(shows(form, "行程明细（2)"));
        // the first row's picker fills the first row, though the second was bound after it
        click(row(form, 0).findViewById(R.id.ll_start_time));
        pickYearsAhead(1);
        assertEquals("", text(row(form, 1).findViewById(R.id.tv_start_time)));
        ((EditText) form.findViewById(R.id.et_business_day)).setText("1.5");
        ((EditText) form.findViewById(R.id.et_business_cause)).setText("参加培训");
        pick(form, R.id.iv_approval_add, "陈校长");

        // The second, still empty row is deleted before posting.
        click(row(form, 1).findViewById(R.id.tv_delete));
        click(form.findViewById(R.id.btn_post));
        // Waits until the newest apply on the server carries apply_type "8".
        waitFor(() -> "8".equals(lastApply().get("apply_type").getAsString()));
        assertEquals("参加培训", lastApply().get("travel_reason").getAsString());
        assertTrue(lastApply().get("travel_detail").getAsString().contains("杭州"));

        MineApplyActivity mine = Robolectric.buildActivity(MineApplyActivity.class).setup().get();
        waitFor(() -> shows(mine, "王老师提交的出差"));
        // After switching to the approver's account, the same request shows in the waiting list.
        signIn("13800000004", 0);
        WaitApprovalActivity waiting = Robolectric.buildActivity(WaitApprovalActivity.class).setup().get();
        waitFor(() -> shows(waiting, "王老师提交的出差"));
    }

    private static View row(BusinessTripActivity form, int position) {
        // Forces a layout pass; without it the RecyclerView may have no children yet, and
        // getChildAt would return null.
        laidOut(form.getWindow().getDecorView());
        return ((ViewGroup) form.findViewById(R.id.rv_business_trip)).getChildAt(position);
    }
}
