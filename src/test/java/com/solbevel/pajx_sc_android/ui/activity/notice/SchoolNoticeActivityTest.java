/*
 * Exercises the native notice list and the two publish forms against the test server's "notices"
 * list. Each test signs an account in, opens a screen directly with Robolectric and drives it with
 * taps and typed text. It then checks the notices the server holds: their count, view_flag and
 * receivers. lastNotice reads the newest entry, so it means something only right after a publish
 * has added one. A later sign-in in the same test switches account, and screens opened after it
 * show that account's notices.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

/**
 * Read native notices and publish a notice (school manager: whole school; class teacher:
 * the class or chosen students), from the notice list (nothing in the app starts it: † jobs).
 */
public class SchoolNoticeActivityTest extends OaTestBase {

    private static SchoolNoticeActivity open() {
        // The list is given an upper-case TITLE extra and shows it in its title bar; the publish
        // forms below are built with a lower-case title extra instead.
        return Robolectric.buildActivity(SchoolNoticeActivity.class, new Intent().putExtra("TITLE", "通知公告")).setup().get();
    }

    private static JsonObject lastNotice() {
        // Takes the last element of the server's list; on an empty list the index is -1 and the
        // get throws.
        return server.list("notices").get(server.list("notices").size() - 1).getAsJsonObject();
    }

    @Test
    public void parentReadsNoticesAndManagerHisOwn() {
        signIn("13800000001", 0);
        SchoolNoticeActivity notices = open();
        assertEquals("通知公告", text(notices.findViewById(R.id.tv_base_title)));
        waitFor(() -> shows(notices, "元旦放假安排：1月1日放假一天，1月2日正常上课。"));
        assertTrue(shows(notices, "陈校长"));
        // The edit button stays hidden for an account that may not publish.
        assertEquals(View.GONE, notices.findViewById(R.id.fab_edit).getVisibility());

        signIn("13800000004", 0);
        SchoolNoticeActivity manager = open();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.fab_edit).getVisibility());
        // The first child of the title bar's right area opens the screen with the manager's own
        // notices.
        click(((ViewGroup) manager.findViewById(R.id.ll_base_right)).getChildAt(0));
        MineNoticeActivity mine = next(manager, MineNoticeActivity.class);
        waitFor(() -> shows(mine, "元旦放假安排：1月1日放假一天，1月2日正常上课。"));
    }

    @Test
    public void managerPublishesToTheWholeSchool() {
        signIn("13800000004", 0);
        SchoolNoticeActivity notices = open();
        waitFor(() -> shows(notices, "元旦放假安排：1月1日放假一天，1月2日正常上课。"));
        click(notices.findViewById(R.id.fab_edit));
        ManagerPublishNoticeActivity publish = next(notices, ManagerPublishNoticeActivity.class);
        waitFor(() -> shows(publish, "发布"));
        assertEquals("通知公告", text(publish.findViewById(R.id.tv_base_title)));
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("明天下午全校大扫除");
        // Counted before the tap so the assertion below proves that this publish added exactly one
        // notice.
        int before = server.list("notices").size();
        tap(publish, "发布");
        waitFor(publish::isFinishing);
        assertEquals(before + 1, server.list("notices").size());
        JsonObject receivers = lastNotice().getAsJsonObject("receivers");
        // A whole-school publish is stored with view_flag "0" and with both all_students and
        // all_teachers set. The class-teachers case below stores "3" and explicit teacher ids
        // instead.
        assertEquals("0", lastNotice().get("view_flag").getAsString());
        assertTrue(receivers.get("all_students").getAsBoolean() && receivers.get("all_teachers").getAsBoolean());
        // the list behind refreshes
        waitFor(() -> shows(notices, "明天下午全校大扫除"));
    }

    /** The manager's range: the teachers of a class ticked in the grade list. */
    @Test
    public void managerPublishesToTheTeachersOfAClass() {
        signIn("13800000004", 0);
        ManagerPublishNoticeActivity publish = Robolectric.buildActivity(ManagerPublishNoticeActivity.class,
                new Intent().putExtra("title", "通知公告")).setup().get();
        waitFor(() -> shows(publish, "发布"));
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("一年级1班任课老师下午开会");
        click(publish.findViewById(R.id.rb_teacher));
        waitFor(() -> shows(publish, "一年级"));
        tap(publish, "一年级");
        // The tick box sits in the class label's parent row, so it is reached through that row
        // rather than by its text.
        View row = (View) find(root(publish), "一年级1班").getParent();
        click(row.findViewById(R.id.iv_check));
        tap(publish, "确定");
        waitFor(() -> shows(publish, "发布"));
        // The summary counts the ticked class as one class, with no whole grade and no single
        // teacher chosen.
        assertEquals("年级0个，班级1个，老师0人", text(publish.findViewById(R.id.tv_selected_object)));
        int before = server.list("notices").size();
        tap(publish, "发布");
        waitFor(publish::isFinishing);
        assertEquals(before + 1, server.list("notices").size());
        JsonObject receivers = lastNotice().getAsJsonObject("receivers");
        assertEquals("3", lastNotice().get("view_flag").getAsString());
        assertFalse(receivers.get("all_students").getAsBoolean() || receivers.get("all_teachers").getAsBoolean());
        // Ticking the one class sends two teacher ids and an empty student id list.
        assertEquals("[\"3001\",\"3002\"]", receivers.get("tea_ids").toString());
        assertEquals("[]", receivers.get("stu_ids").toString());
    }

    @Test
    public void classTeacherPublishesToAChosenStudent() {
        signIn("13800000003", 0);
        SchoolNoticeActivity notices = open();
        click(notices.findViewById(R.id.fab_edit));
        TeacherPublishNoticeActivity publish = next(notices, TeacherPublishNoticeActivity.class);
        waitFor(() -> shows(publish, "发布"));
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("请李小华家长明天来校");
        tap(publish, "选择学生");
        waitFor(() -> shows(publish, "李小华"));
        tap(publish, "李小华");
        tap(publish, "确定");
        waitFor(() -> shows(publish, "发布"));
        int before = server.list("notices").size();
        tap(publish, "发布");
        waitFor(publish::isFinishing);
        // On a successful publish the teacher form finishes with result code 200.
        assertEquals(200, shadowOf(publish).getResultCode());
        assertEquals(before + 1, server.list("notices").size());
        // Only the chosen student's id is sent.
        assertEquals("[\"5003\"]", lastNotice().getAsJsonObject("receivers").get("stu_ids").toString());

        // it reaches that student's parent and not another one of the class
        signIn("13800000006", 0);
        // The list is opened again after each sign-in to show what that account receives. The
        // chosen student's account sees the new notice; the other account sees the older notices
        // but not this one.
        SchoolNoticeActivity parent = open();
        waitFor(() -> shows(parent, "请李小华家长明天来校"));
        signIn("13800000001", 0);
        SchoolNoticeActivity other = open();
        waitFor(() -> shows(other, "元旦放假安排：1月1日放假一天，1月2日正常上课。"));
        assertFalse(shows(other, "请李小华家长明天来校"));
    }

    @Test
    public void publishFormsNeedContentAndRange() {
        signIn("13800000003", 0);
        TeacherPublishNoticeActivity teacher = Robolectric.buildActivity(TeacherPublishNoticeActivity.class,
                new Intent().putExtra("title", "通知公告")).setup().get();
        waitFor(() -> shows(teacher, "发布"));
        int before = server.list("notices").size();
        tap(teacher, "发布");
        // The content check comes first: with empty content the form refuses before any student
        // has been chosen.
        waitForToast("内容不能为空");
        ((EditText) teacher.findViewById(R.id.et_publish_content)).setText("通知");
        tap(teacher, "选择学生");
        waitFor(() -> shows(teacher, "李小华"));
        // Confirming the picker with nobody ticked leaves the range empty, which the second toast
        // reports.
        tap(teacher, "确定");
        waitFor(() -> shows(teacher, "发布"));
        tap(teacher, "发布");
        waitForToast("请选择发送范围");

        signIn("13800000004", 0);
        ManagerPublishNoticeActivity manager = Robolectric.buildActivity(ManagerPublishNoticeActivity.class,
                new Intent().putExtra("title", "通知公告")).setup().get();
        waitFor(() -> shows(manager, "发布"));
        // Clears the toasts shown so far, so the earlier toast from the teacher form cannot
        // satisfy the wait below.
        ShadowToast.reset();
        tap(manager, "发布");
        waitForToast("内容不能为空");
        // Neither refused form reached the server.
        assertEquals(before, server.list("notices").size());
    }
}
