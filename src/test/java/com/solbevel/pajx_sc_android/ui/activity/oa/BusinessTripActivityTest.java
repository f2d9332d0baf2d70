package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solbevel.pajx_sc_android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J38: the trip form takes trip rows (a row must be complete before the next is added), days and
 * a reason; its submit does nothing yet, so nothing is sent and the form stays.
 */
public class BusinessTripActivityTest extends OaTestBase {

    @Test
    public void fillTripRowsAndSubmitSendsNothing() {
        signIn("13800000002", 0);
        int before = server.list("oa_applies").size();
        BusinessTripActivity form = Robolectric.buildActivity(BusinessTripActivity.class).setup().get();
        assertEquals("出差", text(form.findViewById(R.id.tv_base_title)));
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
        ((EditText) form.findViewById(R.id.et_business_day)).setText("1.5");
        ((EditText) form.findViewById(R.id.et_business_cause)).setText("参加培训");
        pick(form, R.id.iv_approval_add, "陈校长");

        click(form.findViewById(R.id.btn_post));
        shadowIdle();
        assertFalse(form.isFinishing());
        assertEquals(before, server.list("oa_applies").size());
    }

    private static View row(BusinessTripActivity form, int position) {
        laidOut(form.getWindow().getDecorView());
        return ((ViewGroup) form.findViewById(R.id.rv_business_trip)).getChildAt(position);
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
