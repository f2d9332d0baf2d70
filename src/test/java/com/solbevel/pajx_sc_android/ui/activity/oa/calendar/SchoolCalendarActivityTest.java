package com.solbevel.pajx_sc_android.ui.activity.oa.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static standin.AppConsole.views;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Locale;

/**
 * The school calendar opens on today and lists the events; picking another day shows that
 * day and loads again, the today button comes back; an expired session goes to the login.
 */
public class SchoolCalendarActivityTest extends OaTestBase {

    @Test
    public void openOnTodayAndPickAnotherDay() {
        // The event is dated today (year, two-digit month and day run together; "%<t" reuses the
        // same Calendar), so it is listed on the day the calendar opens with.
        server.list("school_calendar").add(JsonParser.parseString(String.format(Locale.CHINA,
                "{date:'%tY%<tm%<td',title:'期中考试',content:'全年级统一考试'}", Calendar.getInstance())));
        signIn("13800000002", 0);
        SchoolCalendarActivity calendar = Robolectric.buildActivity(SchoolCalendarActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        // The header shows the month and day zero-padded, so a day like the 5th of March reads
        // "03月05日".
        String today = String.format(Locale.CHINA, "%02d月%02d日", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        assertEquals(today, text(calendar.findViewById(R.id.tv_month_day)));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(calendar.findViewById(R.id.tv_year)));
        assertEquals("今日", text(calendar.findViewById(R.id.tv_lunar)));
        waitFor(() -> shows(calendar, "期中考试"));
        assertTrue(shows(calendar, "全年级统一考试"));

        // a day in the first row of the shown month, a week or more away from today when today is
        // past the 7th, else one in the last row
        View month = shownMonth(calendar);
        // Today past the 7th cannot sit in the first row, and the 7th or earlier cannot sit in the
        // sixth. Either way the tapped cell is another day.
        int row = now.get(Calendar.DAY_OF_MONTH) > 7 ? 0 : 5;
        // Six rows share the height, and half a row more lands in the middle of the row. For a
        // 600-pixel month, row 5 gives 100 * 5 + 50 = 550.
        float y = month.getHeight() / 6f * row + month.getHeight() / 12f;
        // A width of 1/14 is the middle of the first of seven columns. A down and an up at the
        // same point make one tap.
        touch(month, MotionEvent.ACTION_DOWN, month.getWidth() / 14f, y);
        touch(month, MotionEvent.ACTION_UP, month.getWidth() / 14f, y);
        waitFor(() -> !today.equals(text(calendar.findViewById(R.id.tv_month_day))));
        assertNotEquals("今日", text(calendar.findViewById(R.id.tv_lunar)));
        // Picking the other day loads its own events, so today's event goes away.
        waitFor(() -> !shows(calendar, "期中考试"));

        // The today button brings the calendar back to today's date.
        click(calendar.findViewById(R.id.fl_current_day));
        assertEquals(today, text(calendar.findViewById(R.id.tv_month_day)));
    }

    @Test
    public void expiredSessionGoesToLogin() {
        JsonObject role = signIn("13800000002", 0);
        server.closeSession(role.get("token").getAsString());
        SchoolCalendarActivity calendar = Robolectric.buildActivity(SchoolCalendarActivity.class).setup().get();
        waitFor(() -> wentToLogin(calendar));
    }

    /** The month page the calendar shows: the one laid out at the pager's left edge. */
    private static View shownMonth(SchoolCalendarActivity activity) {
        // Layout comes first so the pages have their positions and sizes before they are compared
        // and touched.
        laidOut(activity.getWindow().getDecorView());
        ViewGroup pager = (ViewGroup) views(activity.findViewById(R.id.calendar_view), view -> view instanceof CustomMonthView).get(0).getParent();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring months laid out beside the shown one. Only the shown
            // month starts exactly at the scroll position.
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        throw new AssertionError("no month shown");
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time is 0 and there is no meta state. The event goes back to the pool once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
