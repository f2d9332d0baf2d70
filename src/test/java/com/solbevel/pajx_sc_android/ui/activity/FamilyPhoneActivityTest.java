/*
 * Drives FamilyPhoneActivity through Robolectric against the test server, signed in as a parent or
 * as a manager. The parent opens it with no extras and sees the child's name and the current
 * month, then picks last month through the date dialog's two wheels. The manager opens it with
 * class extras, tries a future month and opens a class with no calls. The expected number of rows
 * is counted from the server's family_phone_calls records for the student and month, so the check
 * follows whatever data the server holds.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.AppConsole.views;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A parent reads the child's family-phone calls of this month and of a month picked; staff
 * see the calls of a class.
 */
public class FamilyPhoneActivityTest extends OaTestBase {

    @Test
    public void parentReadsCallsByMonth() {
        signIn("13800000001", 0);
        FamilyPhoneActivity phone = Robolectric.buildActivity(FamilyPhoneActivity.class).setup().get();
        assertEquals("张小明", text(phone.findViewById(R.id.tv_class)));
        // The date label starts on the current month, in the yyyy-MM form the picker later writes
        // back.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(phone.findViewById(R.id.tv_select_date)));
        // today's call of 45 s comes first
        waitFor(() -> shows(phone, "时长：45秒"));
        assertTrue(shows(phone, "拨出号码：13800000001"));
        assertTrue(shows(phone, "16:40"));

        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // The yyyyMM prefix is compared with the start of each call_time, so it matches every call
        // of that month whatever the day and time.
        String month = new SimpleDateFormat("yyyyMM").format(last.getTime());
        // Without a call last month, the later row count would match at zero and the month switch
        // would go untested.
        assertTrue(calls("5001", month) > 0);
        click(phone.findViewById(R.id.tv_select_date));
        pickMonth(last);
        waitFor(() -> text(phone.findViewById(R.id.tv_select_date)).equals(new SimpleDateFormat("yyyy-MM").format(last.getTime())));
        // Waits until the rows on screen equal the server's calls of student 5001 in the picked
        // month.
        waitFor(() -> rows(phone) == calls("5001", month));
        // Today's call belongs to the current month, so it must be gone after the switch.
        assertFalse(shows(phone, "时长：45秒"));
    }

    /** A manager picks a class and sees its students' calls; an empty class; a future month is refused. */
    @Test
    public void managerClassEmptyClassAndFutureMonth() {
        signIn("13800000004", 0);
        FamilyPhoneActivity phone = Robolectric.buildActivity(FamilyPhoneActivity.class, new Intent()
                .putExtra("cls_id", "111").putExtra("cls_name", "一年级1班").putExtra("gra_id", "11")).setup().get();
        assertEquals("一年级1班", text(phone.findViewById(R.id.tv_class)));
        waitFor(() -> shows(phone, "张小明") && shows(phone, "李小华"));
        assertTrue(shows(phone, "时长：45秒"));

        Calendar next = Calendar.getInstance();
        // One month past now, which the picker has to reject.
        next.add(Calendar.MONTH, 1);
        click(phone.findViewById(R.id.tv_select_date));
        pickMonth(next);
        waitForToast("日期时间不能大于当前时间");

        FamilyPhoneActivity empty = Robolectric.buildActivity(FamilyPhoneActivity.class, new Intent()
                .putExtra("cls_id", "112").putExtra("cls_name", "一年级(2)").putExtra("gra_id", "11")).setup().get();
        // The extra lacks the trailing 班 and the title shows it added, while the earlier name that
        // already ended in 班 showed unchanged.
        assertEquals("一年级(2)班", text(empty.findViewById(R.id.tv_class)));
        waitFor(() -> shows(empty, "没有数据"));
    }

    private static void pickMonth(Calendar month) {
        // Wheel 0 holds the year, wheel 1 the month.
        wheel(0).setValue(month.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so January (0) is set on the wheel as 1.
        wheel(1).setValue(month.get(Calendar.MONTH) + 1);
        tap(dialogRoot(), "确定");
    }

    private static int rows(FamilyPhoneActivity phone) {
        // Forcing a layout first makes the RecyclerView create its row views; only direct children
        // of a RecyclerView that hold a tv_time view are counted as calls.
        View list = laidOut(phone.getWindow().getDecorView()).findViewById(R.id.srv_family_phone);
        return views(list, view -> view.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                && view.findViewById(R.id.tv_time) != null).size();
    }

    private static int calls(String stuId, String month) {
        int count = 0;
        for (JsonElement call : server.list("family_phone_calls")) {
            if (stuId.equals(call.getAsJsonObject().get("stu_id").getAsString())
                    && call.getAsJsonObject().get("call_time").getAsString().startsWith(month)) {
                count++;
            }
        }
        return count;
    }
}
