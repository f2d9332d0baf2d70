/*
 * Drives StudentInfoActivity for students of class 111 and checks each change against the test
 * server's students and student_phonebooks lists. open builds the page from stu_id and cls_id
 * extras and returns once the name text is filled. The class teacher adds a first contact through
 * AddContactActivity, sends it an SMS invite from a dialog and deletes it. The teacher also adds a
 * third phone-book number through AddPhoneActivity, which hides the add entry, then deletes it
 * again. A subject teacher sees the details read-only and can only dial the contact.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The class teacher keeps a student's family contacts (add, invite by SMS, delete) and phone
 * book (add up to three, delete) from the student's details.
 */
public class StudentInfoActivityTest extends OaTestBase {

    private static StudentInfoActivity open(String stuId) {
        StudentInfoActivity detail = Robolectric.buildActivity(StudentInfoActivity.class,
                new Intent().putExtra("stu_id", stuId).putExtra("cls_id", "111")).setup().get();
        // The name view must exist and hold text; empty text means the details request has not
        // returned yet.
        waitFor(() -> detail.findViewById(R.id.tv_stu_name) != null && stuId.equals(detail.getIntent().getStringExtra("stu_id"))
                && !text(detail.findViewById(R.id.tv_stu_name)).isEmpty());
        return detail;
    }

    @Test
    public void addInviteAndDeleteFamilyContact() {
        signIn("13800000003", 0);
        StudentInfoActivity detail = open("5004");
        // Student 5004 starts with no parents, so the empty text shows.
        assertTrue(shows(detail, "家长信息为空"));

        tap(detail, "添加联系人");
        AddContactActivity add = next(detail, AddContactActivity.class);
        // The first contact added is titled 第一联系人 and stored with relation 爸爸.
        assertEquals("第一联系人", text(add.findViewById(R.id.tv_contact_title)));
        ((EditText) add.findViewById(R.id.et_phone)).setText("1390000004");
        tap(add, "保存");
        waitForToast("请输入正确的手机号码");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000044");
        ((EditText) add.findViewById(R.id.et_verify_code)).setText("12345");
        tap(add, "保存");
        waitForToast("请输入6位验证码或不填");
        ((EditText) add.findViewById(R.id.et_verify_code)).setText("");
        tap(add, "保存");
        waitFor(add::isFinishing);
        // contact is the server's own JSON object, so later changes such as the invite code show
        // on it without another lookup.
        JsonObject contact = parents("5004").get(0).getAsJsonObject();
        assertEquals("13900000044", contact.get("fam_phone").getAsString());
        assertEquals("爸爸", contact.get("fam_relation").getAsString());
        // the details load again and stay on the parents' tab
        waitFor(() -> shows(detail, "13900000044"));
        // Page index 1 is the parents' tab; index 2 below is the phone book.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());

        tap(detail, "短信邀请");
        ((EditText) dialogRoot().findViewById(R.id.et_verify_code)).setText("654321");
        tap(dialogRoot(), "发送");
        waitForToast("已向13900000044发送邀请短信");
        assertEquals("654321", contact.get("invite_code").getAsString());

        tap(detail, "删除");
        // Confirming with 是 removes the contact on the server, and the page falls back to the
        // empty text.
        tap(dialogRoot(), "是");
        waitFor(() -> parents("5004").size() == 0);
        waitFor(() -> shows(detail, "家长信息为空"));
    }

    @Test
    public void phoneBookTakesThreeNumbers() {
        signIn("13800000003", 0);
        // Student 5001 starts with two phone-book entries, so one more reaches the limit of three.
        StudentInfoActivity detail = open("5001");
        tap(detail, "添加电话簿");
        AddPhoneActivity add = next(detail, AddPhoneActivity.class);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000055");
        // A name is required; a phone alone is refused.
        tap(add, "保存");
        waitForToast("名称不能为空");
        ((EditText) add.findViewById(R.id.et_name)).setText("外公");
        tap(add, "保存");
        waitFor(add::isFinishing);
        assertEquals(3, phoneBook("5001").size());
        waitFor(() -> shows(detail, "13900000055"));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
        // three numbers: no more can be added
        assertFalse(shows(detail, "添加电话簿"));

        // Climbs from the number's text view up its parents until a view holds a delete button,
        // which is the row of that number.
        View row = find(root(detail), "13900000055");
        while (row.findViewById(R.id.tv_delete) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.tv_delete));
        tap(dialogRoot(), "是");
        // With the count back under three, the add entry shows again.
        waitFor(() -> phoneBook("5001").size() == 2);
        waitFor(() -> shows(detail, "添加电话簿"));
    }

    /** A subject teacher only reads (the student's details; no add buttons, no delete) and may call a parent. */
    @Test
    public void subjectTeacherCannotEdit() {
        signIn("13800000002", 0);
        StudentInfoActivity detail = open("5001");
        assertEquals("示例实验小学", text(detail.findViewById(R.id.tv_school_name)));
        assertEquals("2026", text(detail.findViewById(R.id.tv_enter_year)));
        assertEquals("20260101", text(detail.findViewById(R.id.tv_stu_code)));
        assertEquals("2026-09-01 08:00", text(detail.findViewById(R.id.tv_add_time)));
        assertTrue(shows(detail, "13900000011"));
        // None of the add or delete texts may show for a subject teacher.
        assertFalse(shows(detail, "添加联系人") || shows(detail, "添加电话簿") || shows(detail, "删除"));
        click(detail.findViewById(R.id.ll_contact_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tap starts ACTION_DIAL with a tel: URI, which opens the dialer with the number
        // instead of placing the call.
        assertEquals("tel:13800000001", dial.getDataString());
    }

    /**
     * Returns the live parents array of the student with this id; an unknown id fails the test
     * with the id as the message.
     */
    private static JsonArray parents(String stuId) {
        for (JsonElement student : server.list("students")) {
            if (stuId.equals(student.getAsJsonObject().get("stu_id").getAsString())) {
                return student.getAsJsonObject().getAsJsonArray("parents");
            }
        }
        throw new AssertionError(stuId);
    }

    /**
     * Builds a new array on each call, so its size reflects the server at that moment; a student
     * with no entries gives an empty array.
     */
    private static JsonArray phoneBook(String stuId) {
        JsonArray entries = new JsonArray();
        for (JsonElement entry : server.list("student_phonebooks")) {
            if (stuId.equals(entry.getAsJsonObject().get("stu_id").getAsString())) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
