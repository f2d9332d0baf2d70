package com.solbevel.pajx_sc_android.ui.activity.att;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Attendance by type, class, dormitory and bus, and bus-driver attendance, from the
 * attendance types the home grid opens for staff (F08, user_type 3).
 */
public class AttCategoryActivityTest extends OaTestBase {

    /** Clicks the row of an (expandable) list that shows the text, as a tap on the row does. */
    private static void tapRow(AbsListView list, String text) {
        laidOut(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static AttCategoryActivity types(String account) {
        signIn(account, 0);
        AttCategoryActivity types = Robolectric.buildActivity(AttCategoryActivity.class).setup().get();
        waitFor(() -> shows(types, "校车考勤"));
        return types;
    }

    /** Picks a range from a year ago until now (the end picker reloads the screen). */
    private static void pickLastYear(Activity activity) {
        click(activity.findViewById(R.id.rl_start_time));
        pickYearsAhead(-1);
        click(activity.findViewById(R.id.rl_end_time));
        pickYearsAhead(0);
    }

    private static View tab(AttClassDetailActivity detail, int index) {
        ViewPager pager = detail.findViewById(R.id.vp_att_class);
        // the pager adds its pages on its first layout, which may not have run when the reply came
        laidOut(pager.getRootView());
        pager.setCurrentItem(index);
        return detail.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void managerGoesFromTypeToClassToStudent() {
        AttCategoryActivity types = types("13800000004");
        tapRow(types.findViewById(R.id.rv_att_category), "校门考勤");
        AttClassActivity classes = next(types, AttClassActivity.class);
        waitFor(() -> shows(classes, "二年级"));
        // a range with no classes, then one with them: the list shows again
        JsonArray seeded = server.list("grades");
        server.data().add("grades", new JsonArray());
        pickLastYear(classes);
        waitFor(() -> shows(classes, "没有数据"));
        server.data().add("grades", seeded);
        pickLastYear(classes);
        AbsListView grades = classes.findViewById(R.id.elv_class);
        waitFor(() -> grades.getAdapter() != null && shows(classes, "一年级"));
        tapRow(grades, "一年级");
        tapRow(grades, "一年级1班");

        AttClassDetailActivity detail = next(classes, AttClassDetailActivity.class);
        assertEquals("一年级(1)班", text(detail.findViewById(R.id.toolbar_title)));
        waitFor(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        View clocked = tab(detail, 0);
        assertNotNull(find(laidOut(clocked), "张小明"));
        assertNotNull(find(laidOut(clocked), "李小华"));
        tap(clocked, "张小明");
        CheckAttendanceActivity student = next(detail, CheckAttendanceActivity.class);
        waitFor(() -> shows(student, "校门离校"));
        // only the gate records of the range
        assertTrue(!shows(student, "返回宿舍") && !shows(student, "乘坐1号校车"));
    }

    /** A class teacher goes from the type straight to the own class, without the class list. */
    @Test
    public void classTeacherSeesOwnClassAndTheDormitory() {
        AttCategoryActivity types = types("13800000003");
        tapRow(types.findViewById(R.id.rv_att_category), "校门考勤");
        AttClassDetailActivity detail = next(types, AttClassDetailActivity.class);
        assertEquals("一年级(1)班", text(detail.findViewById(R.id.toolbar_title)));
        waitFor(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        String clocked = text(detail.findViewById(R.id.tvHasRead));
        String missing = text(detail.findViewById(R.id.tvNoRead));
        int total = Integer.parseInt(clocked.replaceAll("\\D", "")) + Integer.parseInt(missing.replaceAll("\\D", ""));
        assertEquals(3, total);

        // the dormitory type has two queries under it
        tapRow(types.findViewById(R.id.rv_att_category), "宿舍考勤");
        tapRow(types.findViewById(R.id.rv_att_category), "宿舍查询");
        AttDormitoryActivity dorm = next(types, AttDormitoryActivity.class);
        waitFor(() -> shows(dorm, "1号宿舍楼"));
        pickLastYear(dorm);
        tap(dorm, "1号宿舍楼");
        AttClassDetailActivity building = next(dorm, AttClassDetailActivity.class);
        assertEquals("1号宿舍楼", text(building.findViewById(R.id.toolbar_title)));
        waitFor(() -> building.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        // of the own class, who sleep in the building and came back in the range
        assertNotNull(find(laidOut(tab(building, 0)), "张小明"));
        assertNotNull(find(laidOut(tab(building, 0)), "李小华"));
    }

    /** By bus: a bus row leads to the riders of that bus. */
    @Test
    public void busRiders() {
        AttCategoryActivity types = types("13800000004");
        tapRow(types.findViewById(R.id.rv_att_category), "校车考勤");
        tapRow(types.findViewById(R.id.rv_att_category), "学生校车查询");
        BusActivity buses = next(types, BusActivity.class);
        waitFor(() -> shows(buses, "1号校车"));
        tap(buses, "2号校车");
        AttClassDetailActivity riders = next(buses, AttClassDetailActivity.class);
        assertEquals("2号校车", text(riders.findViewById(R.id.toolbar_title)));
        waitFor(() -> riders.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        String clocked = text(riders.findViewById(R.id.tvHasRead));
        String missing = text(riders.findViewById(R.id.tvNoRead));
        // only 李小华 rides bus 2 (张小明 and 张小红 ride bus 1)
        assertEquals(1, Integer.parseInt(clocked.replaceAll("\\D", "")) + Integer.parseInt(missing.replaceAll("\\D", "")));
    }

    /** The drivers, one driver's records and a record's photo; a range needs both ends. */
    @Test
    public void driverAttendance() {
        AttCategoryActivity types = types("13800000004");
        tapRow(types.findViewById(R.id.rv_att_category), "校车考勤");
        tapRow(types.findViewById(R.id.rv_att_category), "司机考勤查询");
        BusDriverActivity drivers = next(types, BusDriverActivity.class);
        waitFor(() -> shows(drivers, "孙师傅"));
        tap(drivers, "赵师傅");
        DriverAttendanceActivity records = next(drivers, DriverAttendanceActivity.class);
        assertEquals("赵师傅", text(records.findViewById(R.id.tv_name)));
        waitFor(() -> shows(records, "司机下车"));
        // the photo taken at today's first boarding
        tap(records, "司机上车");
        Intent photo = shadowOf(records).getNextStartedActivity();
        assertEquals(AttPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringExtra("att_url").endsWith("att/6306.jpg"));

        // one end of the range alone is refused
        pickStartOnly(drivers);
        tap(drivers, "赵师傅");
        waitForToast("请选择开始或结束时间");
        assertNull(shadowOf(drivers).getNextStartedActivity());
    }

    private static void pickStartOnly(Activity activity) {
        click(activity.findViewById(R.id.rl_start_time));
        pickYearsAhead(-1);
    }

    /** An expired session on the pie screens (their own request path) goes to the login. */
    @Test
    public void expiredSessionGoesToLogin() {
        JsonObject role = signIn("13800000003", 0);
        server.closeSession(role.get("token").getAsString());
        AttClassDetailActivity detail = Robolectric.buildActivity(AttClassDetailActivity.class,
                new Intent().putExtra("pos_code", "0").putExtra("classifier", "0")).setup().get();
        waitFor(detail::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        AttTeacherActivity teachers = Robolectric.buildActivity(AttTeacherActivity.class).setup().get();
        waitFor(teachers::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(teachers).getNextStartedActivity().getComponent().getClassName());
    }
}
