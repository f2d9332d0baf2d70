/*
 * Drives the consume screens with a signed-in parent and a staff account against the test server,
 * checking each shown value against a figure recomputed from the server's consume_books list. The
 * helpers days, spent and lastBalance each scan that list for one student id and a date prefix, so
 * the expected values follow the seeded data rather than fixed numbers. The parent test goes from
 * today's screen to the history, to last month in the grid, to that month's first row, and waits
 * for each reply before it reads a view.
 */
package com.solbevel.pajx_sc_android.ui.activity.consume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.AppConsole.views;

import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TreeSet;

/**
 * The consume/ pair, which nothing starts: a parent sees today's card spending, goes to the
 * history, picks last month in the month grid and opens one day of it.
 */
public class SchoolConsumeActivityTest extends OaTestBase {

    @Test
    public void todayHistoryAndADayOfLastMonth() {
        signIn("13800000001", 0);
        // Today as yyyyMMdd, such as 20240315; it is the prefix matched against deal_time, and its
        // first six characters give the month.
        String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        SchoolConsumeActivity day = Robolectric.buildActivity(SchoolConsumeActivity.class,
                new Intent().putExtra("TITLE", "消费记录")).setup().get();
        assertEquals("当天", text(day.findViewById(R.id.tv_date)));
        waitFor(() -> !text(day.findViewById(R.id.tv_count)).isEmpty());
        assertEquals(spent("5001", today), new BigDecimal(text(day.findViewById(R.id.tv_count))));
        // Built from the last matching record's mon_db_curr as a double, so 12.5 gives "余额：12.5".
        assertTrue(shows(day, "余额：" + lastBalance("5001", today)));

        tap(day, "历史消费");
        ConsumeHistoryActivity history = next(day, ConsumeHistoryActivity.class);
        String month = today.substring(0, 6);
        assertEquals(month.substring(0, 4) + "年" + month.substring(4) + "月消费记录", text(history.findViewById(R.id.tv_time)));
        // The history holds one row per day with any deal in the month.
        waitFor(() -> rows(history).getChildCount() == days("5001", month).size());

        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyyMM").format(last.getTime());
        GridView grid = history.findViewById(R.id.gv_month);
        // the grid holds the last twelve months, this month last
        grid.performItemClick(null, 10, 10);
        assertEquals(lastMonth.substring(0, 4) + "年" + lastMonth.substring(4) + "月消费记录", text(history.findViewById(R.id.tv_time)));
        waitFor(() -> rows(history).getChildCount() == days("5001", lastMonth).size());

        // The first row is the newest day, which is days(...).last(), because the TreeSet orders
        // yyyyMMdd strings from oldest to newest.
        click(rows(history).getChildAt(0));
        SchoolConsumeActivity picked = next(history, SchoolConsumeActivity.class);
        String newest = days("5001", lastMonth).last();
        assertEquals(newest, picked.getIntent().getStringExtra("pay_day"));
        // A pay_day of 20240228 is expected to show as 2024-02-28.
        assertEquals(newest.substring(0, 4) + "-" + newest.substring(4, 6) + "-" + newest.substring(6),
                text(picked.findViewById(R.id.tv_date)));
        waitFor(() -> !text(picked.findViewById(R.id.tv_count)).isEmpty());
        assertEquals(spent("5001", newest), new BigDecimal(text(picked.findViewById(R.id.tv_count))));
    }

    /** Staff have no child: the server's refusal shows in the empty state. */
    @Test
    public void staffSeeTheRefusal() {
        signIn("13800000003", 0);
        ConsumeHistoryActivity history = Robolectric.buildActivity(ConsumeHistoryActivity.class).setup().get();
        waitFor(() -> history.findViewById(R.id.rl_empty).isShown());
        assertEquals("仅家长可查看消费记录", text(history.findViewById(R.id.tv_status_title)));
    }

    private static RecyclerView rows(ConsumeHistoryActivity history) {
        // Lays out the window so that the list inside srv_history has children; the first
        // RecyclerView found under it is taken as the rows.
        laidOut(history.getWindow().getDecorView());
        return (RecyclerView) views(history.findViewById(R.id.srv_history), view -> view instanceof RecyclerView).get(0);
    }

    /** The days of the month with spending, oldest first. */
    private static TreeSet<String> days(String stuId, String month) {
        // The set keeps one entry per day when several deals fall on the same day.
        TreeSet<String> days = new TreeSet<>();
        for (JsonElement element : server.list("consume_books")) {
            JsonObject book = element.getAsJsonObject();
            if (book.get("stu_id").getAsString().equals(stuId) && book.get("deal_time").getAsString().startsWith(month)) {
                // The first eight characters of deal_time give the day.
                days.add(book.get("deal_time").getAsString().substring(0, 8));
            }
        }
        return days;
    }

    private static BigDecimal spent(String stuId, String day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement element : server.list("consume_books")) {
            JsonObject book = element.getAsJsonObject();
            // a top-up (a positive deal) is no spending
            if (book.get("stu_id").getAsString().equals(stuId) && book.get("deal_time").getAsString().startsWith(day)
                    && book.get("mon_deal").getAsBigDecimal().signum() < 0) {
                // A debit is added as a positive amount: a deal of -3.50 adds 3.50.
                sum = sum.add(book.get("mon_deal").getAsBigDecimal().negate());
            }
        }
        return sum;
    }

    private static String lastBalance(String stuId, String day) {
        // The value stays null when the day has no record; each later match overwrites it, so the
        // last record in list order wins.
        String balance = null;
        for (JsonElement element : server.list("consume_books")) {
            JsonObject book = element.getAsJsonObject();
            if (book.get("stu_id").getAsString().equals(stuId) && book.get("deal_time").getAsString().startsWith(day)) {
                balance = String.valueOf(book.get("mon_db_curr").getAsDouble());
            }
        }
        return balance;
    }
}
