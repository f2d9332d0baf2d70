/*
 * Fills AddStudentActivity as the class teacher and checks what the test server's students list
 * receives. The first test starts from MineClassActivity, whose add button launches the form for a
 * result with the grade and class names filled. It saves a student with two contact blocks, hands
 * result 200 back to the list and waits for the count to go from 2/3 to 3/4. The second test opens
 * the form directly and walks its checks in order; each refused save leaves the students list at
 * its former size. contactField reaches a field inside one contact block, because all blocks reuse
 * the same ids.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The class teacher adds a student with family contacts from "my class", which then lists
 * the new student; the form's checks.
 */
public class AddStudentActivityTest extends OaTestBase {

    @Test
    public void classTeacherAddsAStudentWithTwoContacts() {
        signIn("13800000003", 0);
        MineClassActivity list = Robolectric.buildActivity(MineClassActivity.class).setup().get();
        waitFor(() -> "2/3人".equals(text(list.findViewById(R.id.tv_rate))));
        // The add button is the first child of the title bar's right-hand container.
        click(((ViewGroup) list.findViewById(R.id.ll_base_right)).getChildAt(0));
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        AddStudentActivity add = Robolectric.buildActivity(AddStudentActivity.class, request.intent).setup().get();
        assertEquals("一年级", text(add.findViewById(R.id.et_grade)));
        assertEquals("一年级(1)班", text(add.findViewById(R.id.et_class)));

        ((EditText) add.findViewById(R.id.et_name)).setText("赵小龙");
        ((Spinner) add.findViewById(R.id.sp_stu_sex)).setSelection(1);
        ((Spinner) add.findViewById(R.id.sp_stu_status)).setSelection(1);
        // Two taps show the first and second contact blocks, include_contacts and
        // include_contacts2.
        tap(add, "添加联系人");
        tap(add, "添加联系人");
        // The first block gets a phone and parent name, the second only a phone and invite code,
        // so a parent name is optional.
        contactField(add, R.id.include_contacts, R.id.et_phone).setText("13900000066");
        contactField(add, R.id.include_contacts, R.id.et_parent_name).setText("赵刚");
        contactField(add, R.id.include_contacts2, R.id.et_phone).setText("13900000067");
        contactField(add, R.id.include_contacts2, R.id.et_verify_code).setText("123456");
        tap(add, "保存");
        waitFor(add::isFinishing);
        // 200 is the result code the list later receives to reload.
        assertEquals(200, shadowOf(add).getResultCode());

        JsonArray students = server.list("students");
        // The new student is appended, so it is read from the end of the list.
        JsonObject student = students.get(students.size() - 1).getAsJsonObject();
        assertEquals("赵小龙", student.get("stu_name").getAsString());
        assertEquals("111", student.get("cls_id").getAsString());
        // Position 1 on both spinners arrives as "1" for sex and for the stay flag.
        assertEquals("1", student.get("stu_sex").getAsString());
        assertEquals("1", student.get("stay_flag").getAsString());
        JsonArray parents = student.getAsJsonArray("parents");
        assertEquals(2, parents.size());
        assertEquals("赵刚", parents.get(0).getAsJsonObject().get("fam_name").getAsString());
        // Relations are never typed: the first block is saved as 爸爸 and the second as 妈妈,
        // following block order.
        assertEquals("爸爸", parents.get(0).getAsJsonObject().get("fam_relation").getAsString());
        assertEquals("妈妈", parents.get(1).getAsJsonObject().get("fam_relation").getAsString());
        assertEquals("123456", parents.get(1).getAsJsonObject().get("invite_code").getAsString());

        // Feeds the form's result back to the list as the answer to its request; the list reloads
        // and gains one student who has a contact.
        shadowOf(list).receiveResult(request.intent, 200, null);
        waitFor(() -> "3/4人".equals(text(list.findViewById(R.id.tv_rate))));
        assertEquals(true, shows(list, "赵小龙"));
    }

    /** The name and each shown contact are checked before anything is sent; three contacts at most. */
    @Test
    public void formChecks() {
        signIn("13800000003", 0);
        // Class and grade ids come as extras, in place of the list's launch intent.
        AddStudentActivity add = Robolectric.buildActivity(AddStudentActivity.class,
                new android.content.Intent().putExtra("cls_id", "112").putExtra("gra_id", "11")).setup().get();
        // Size before any save; every refused save below must leave it unchanged.
        int before = server.list("students").size();
        EditText name = add.findViewById(R.id.et_name);
        tap(add, "保存");
        // Name checks in the order shown: empty, a single character, then Latin letters.
        waitForToast("姓名不能为空");
        name.setText("赵");
        tap(add, "保存");
        waitForToast("请输入全名");
        name.setText("Tom");
        tap(add, "保存");
        waitForToast("名字不符合规范");

        name.setText("赵小虎");
        tap(add, "添加联系人");
        tap(add, "添加联系人");
        tap(add, "添加联系人");
        tap(add, "添加联系人");
        // The fourth tap is refused with a toast, so at most three blocks are showing.
        waitForToast("最多添加3个联系人");
        // only the last block can be removed; the two left are checked
        click(add.findViewById(R.id.include_contacts3).findViewById(R.id.tv_delete));
        contactField(add, R.id.include_contacts, R.id.et_phone).setText("13900000068");
        // Seven digits, too short to pass as a phone number.
        contactField(add, R.id.include_contacts2, R.id.et_phone).setText("1390000");
        tap(add, "保存");
        waitForToast("请输入正确的手机号码");
        contactField(add, R.id.include_contacts2, R.id.et_phone).setText("13900000069");
        // A code must be six digits or empty; three digits is refused, and clearing it lets the
        // save go through.
        contactField(add, R.id.include_contacts2, R.id.et_verify_code).setText("123");
        tap(add, "保存");
        waitForToast("请输入6位验证码或不填");
        assertEquals(before, server.list("students").size());

        contactField(add, R.id.include_contacts2, R.id.et_verify_code).setText("");
        tap(add, "保存");
        // The new student lands at index before, the first slot past the old list, and carries
        // both remaining contacts.
        waitFor(() -> server.list("students").size() == before + 1);
        assertEquals(2, server.list("students").get(before).getAsJsonObject().getAsJsonArray("parents").size());
    }

    private static EditText contactField(AddStudentActivity add, int block, int field) {
        View contact = add.findViewById(block);
        return contact.findViewById(field);
    }
}
