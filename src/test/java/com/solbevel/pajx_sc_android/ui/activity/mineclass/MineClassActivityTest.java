/*
 * Opens MineClassActivity under three roles and reads the rate and tip texts, the list rows and
 * the next started activity. The class teacher sees counts as contacts over total and can open a
 * student; StudentInfoActivity receives that student's id and loads the details. A subject teacher
 * sees a plain total, no add button, and a search box that filters as its text is set. A manager's
 * class comes from the launch extras. Once the server closes the session, the page sends the user
 * to LoginActivity without showing the state text.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The class teacher opens "my class" (the class of the signed-in role) and a student's
 * details; other roles and states of the list.
 */
public class MineClassActivityTest extends OaTestBase {

    @Test
    public void classTeacherOpensAStudent() {
        signIn("13800000003", 0);
        MineClassActivity list = Robolectric.buildActivity(MineClassActivity.class).setup().get();
        // Class 111 has three students, two of them with a family contact.
        waitFor(() -> "2/3人".equals(text(list.findViewById(R.id.tv_rate))));
        assertTrue(shows(list, "张小明") && shows(list, "王小雨"));

        tap(list, "李小华");
        // next builds the activity that the tap started; its details load after a request, so the
        // student code is awaited before the fields are read.
        StudentInfoActivity detail = next(list, StudentInfoActivity.class);
        assertEquals("5003", detail.getIntent().getStringExtra("stu_id"));
        waitFor(() -> shows(detail, "20260102"));
        assertEquals("李小华", text(detail.findViewById(R.id.tv_stu_name)));
        assertEquals("男", text(detail.findViewById(R.id.tv_stu_sex)));
        // The class text is the class name followed by the grade-and-class name in brackets.
        assertEquals("一年级1班(一年级(1)班)", text(detail.findViewById(R.id.tv_stu_class)));
    }

    /** A subject teacher sees counts only, and the search filters by name or initials. */
    @Test
    public void teacherCountsAndSearch() {
        signIn("13800000002", 0);
        MineClassActivity list = Robolectric.buildActivity(MineClassActivity.class).setup().get();
        // For a subject teacher the rate is a plain total, 3人, under the tip 总人数.
        waitFor(() -> "3人".equals(text(list.findViewById(R.id.tv_rate))));
        assertEquals("总人数", text(list.findViewById(R.id.tv_tip)));
        // no add-student button for a subject teacher
        assertFalse(((ViewGroup) list.findViewById(R.id.ll_base_right)).getChildAt(0).isShown());

        ((EditText) list.findViewById(R.id.et_search)).setText("zxm");
        // The filter runs on the text change with no wait: zxm matches the initials of 张小明 only,
        // giving 1人.
        assertEquals("1人", text(list.findViewById(R.id.tv_rate)));
        assertTrue(shows(list, "张小明"));
        assertFalse(shows(list, "李小华"));
        ((EditText) list.findViewById(R.id.et_search)).setText("无此人");
        // A query that matches no student shows the no-match text in place of rows.
        assertTrue(shows(list, "没有符合的数据"));
    }

    /** A manager comes with the class picked; an empty class and an expired login. */
    @Test
    public void managerEmptyClassAndExpiredLogin() {
        signIn("13800000004", 0);
        Intent picked = new Intent().putExtra("cls_id", "112").putExtra("gra_id", "11")
                .putExtra("cls_name", "一年级2班").putExtra("gra_name", "一年级");
        MineClassActivity list = Robolectric.buildActivity(MineClassActivity.class, picked).setup().get();
        waitFor(() -> shows(list, "该班级暂无学生"));
        // An empty class reads 0/0人, contacts and total both zero.
        assertEquals("0/0人", text(list.findViewById(R.id.tv_rate)));

        JsonObject role = signIn("13800000003", 0);
        // Closing the session on the server makes the token still stored on the device fail on the
        // next load.
        server.closeSession(role.get("token").getAsString());
        MineClassActivity expired = Robolectric.buildActivity(MineClassActivity.class).setup().get();
        waitFor(() -> shadowOf(expired).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        assertNull(findStateText(expired));
    }

    /**
     * Returns the base state text only when that view exists and is shown, else null, so the check
     * also holds for layouts without it.
     */
    private static String findStateText(MineClassActivity activity) {
        android.view.View state = activity.findViewById(R.id.tv_base_state);
        return state != null && state.isShown() ? text(state) : null;
    }
}
