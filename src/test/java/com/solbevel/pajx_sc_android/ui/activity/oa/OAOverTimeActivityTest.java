/*
 * Drives the overtime form through its checks one missing field at a time, then submits it and
 * follows the started screens from the records list into the detail. Each post before a field is
 * filled must show the toast for the first field still empty. So each step fills exactly one more
 * field before posting again. The sent request is then read back from the server's request list to
 * check how the dialog choices were encoded.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyDetailActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A teacher asks for overtime; the request is listed in the overtime records and its detail
 * names the holiday flag and the accounting chosen.
 */
public class OAOverTimeActivityTest extends OaTestBase {

    @Test
    public void requestOvertimeThenOpenItFromTheRecords() {
        signIn("13800000002", 0);
        OAOverTimeActivity form = Robolectric.buildActivity(OAOverTimeActivity.class).setup().get();
        // An empty form is refused for its time range first, before any other field.
        click(form.findViewById(R.id.btn_post));
        waitForToast("请选择开始时间或结束时间");
        click(form.findViewById(R.id.ll_overtime_start));
        pickYearsAhead(1);
        click(form.findViewById(R.id.ll_overtime_end));
        // The end falls a year after the start, so the range runs forward.
        pickYearsAhead(2);
        ((EditText) form.findViewById(R.id.et_overtime_hour_2)).setText("3");
        // With the times and hours set, the holiday flag is now the first missing field.
        click(form.findViewById(R.id.btn_post));
        waitForToast("请选择是否是法定节假日");
        click(form.findViewById(R.id.ll_is_legal));
        tap(dialogRoot(), "否");
        click(form.findViewById(R.id.btn_post));
        waitForToast("请选择加班核算方式");
        click(form.findViewById(R.id.ll_calculate_overtime_type));
        tap(dialogRoot(), "按小时核算");
        ((EditText) form.findViewById(R.id.et_overtime_cause)).setText("期末监考");
        click(form.findViewById(R.id.btn_post));
        waitForToast("请选择审批人");
        pick(form, R.id.iv_approval_add, "陈校长");

        click(form.findViewById(R.id.btn_post));
        waitFor(form::isFinishing);
        JsonObject apply = lastApply();
        // the holiday flag goes as the dialog index, the accounting counted from 1
        assertEquals("1", apply.get("ot_is_holidays").getAsString());
        assertEquals("2", apply.get("ot_subsidy_type").getAsString());
        // The typed "3" arrives as a number, not as text.
        assertEquals(3.0, apply.get("ot_time").getAsDouble(), 0);

        ApplyRecordActivity records = next(form, ApplyRecordActivity.class);
        // The records load after the screen opens, so the row is waited for rather than checked at
        // once.
        waitFor(() -> shows(records, "王老师提交的加班"));
        // The hours come back formatted with one decimal, so "3" is listed as "3.0小时".
        assertTrue(shows(records, "3.0小时"));
        tap(records, "王老师提交的加班");
        ApplyDetailActivity detail = next(records, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "期末监考"));
        // The detail shows the chosen labels, not the codes that were sent.
        assertTrue(shows(detail, "否"));
        assertTrue(shows(detail, "按小时核算"));
    }
}
