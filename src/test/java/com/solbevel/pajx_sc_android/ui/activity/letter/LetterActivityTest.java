/*
 * Drives the letter screens through Robolectric against the shared test server: each test signs in
 * as a seeded account, builds or follows the screens, acts on their views and then reads the
 * server's "letters" or "letter_templates" lists to check what was stored. Reading goes through
 * the letter screen from open() and the sent list, while writing goes through
 * TeacherLetterActivity for a class teacher and PublishLetterActivity for a manager, reached from
 * the edit icon or built directly with a "title" extra. A send is judged by comparing the list
 * size before and after and by reading the newest entry with lastLetter(). Replies arrive
 * asynchronously, so server-filled text is waited for before it is asserted.
 */
package com.solbevel.pajx_sc_android.ui.activity.letter;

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
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Read letters (inbox, sent, delete) and write a letter, from the letter screen the home
 * grid opens (F17, TITLE = the tile's name).
 */
public class LetterActivityTest extends OaTestBase {

    /**
     * The letter screen takes its title from the "TITLE" extra, while the forms built directly
     * below take "title"; the check on the form's title bar after tapping the edit icon shows the
     * letter screen hands "校信" on.
     */
    private static LetterActivity open() {
        return Robolectric.buildActivity(LetterActivity.class, new Intent().putExtra("TITLE", "校信")).setup().get();
    }

    /**
     * The newest letter is the last element of the server's list; callers first check the size
     * grew by one, so this entry is the one just sent.
     */
    private static JsonObject lastLetter() {
        return server.list("letters").get(server.list("letters").size() - 1).getAsJsonObject();
    }

    /** The "mine" icon the screen adds to the title bar. */
    private static View mineIcon(LetterActivity activity) {
        // Only valid for accounts that get the icon: a parent's ll_base_right has no children, and
        // getChildAt(0) then gives null.
        return ((ViewGroup) activity.findViewById(R.id.ll_base_right)).getChildAt(0);
    }

    @Test
    public void parentReadsInboxAndManagerHisSentLetters() {
        signIn("13800000001", 0);
        LetterActivity inbox = open();
        waitFor(() -> shows(inbox, "本周五下午开展消防安全演练，请各位老师和家长配合。"));
        assertTrue(shows(inbox, "陈校长") && shows(inbox, "12-01 09:00"));
        // parents only read: no writing, no "mine"
        assertEquals(View.GONE, inbox.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(0, ((ViewGroup) inbox.findViewById(R.id.ll_base_right)).getChildCount());

        // The same test switches to the manager account; screens built after this sign-in use the
        // new login.
        signIn("13800000004", 0);
        LetterActivity manager = open();
        click(mineIcon(manager));
        MineLetterActivity sent = next(manager, MineLetterActivity.class);
        waitFor(() -> shows(sent, "本周五下午开展消防安全演练，请各位老师和家长配合。"));
        // Letters already delivered show no delete action in the sent list, unlike the timed
        // letter below, which shows "删除" while it waits.
        assertFalse(shows(sent, "删除"));
    }

    @Test
    public void classTeacherWritesToOneStudent() {
        signIn("13800000003", 0);
        LetterActivity letters = open();
        // For the class teacher the edit icon opens TeacherLetterActivity; for the manager it
        // opens PublishLetterActivity.
        click(letters.findViewById(R.id.iv_edit));
        TeacherLetterActivity write = next(letters, TeacherLetterActivity.class);
        assertEquals("校信", text(write.findViewById(R.id.tv_base_title)));

        // rl_student opens the student picker; ticking one row and confirming gives the summary
        // "已选择学生1人".
        click(write.findViewById(R.id.rl_student));
        waitFor(() -> shows(write, "李小华"));
        tap(write, "李小华");
        tap(write, "确定");
        assertEquals("已选择学生1人", text(write.findViewById(R.id.tv_student)));
        ((EditText) write.findViewById(R.id.et_letter_content)).setText("李小华同学今天表现很好");
        // The count is taken before sending so the assertion after the form finishes proves
        // exactly one letter was added.
        int before = server.list("letters").size();
        waitFor(() -> shows(write, "发送"));
        tap(write, "发送");
        // The form finishing is the sign that the send reply came back.
        waitFor(write::isFinishing);

        assertEquals(before + 1, server.list("letters").size());
        JsonObject letter = lastLetter();
        assertEquals("李小华同学今天表现很好", letter.get("cm_content").getAsString());
        // A letter to picked students is stored with reciv_type "4" and their ids in
        // receivers.stu_ids, here the single picked id "5003".
        assertEquals("4", letter.get("reciv_type").getAsString());
        assertEquals("[\"5003\"]", letter.getAsJsonObject("receivers").get("stu_ids").toString());
        // the inbox behind refreshes; the teacher is not among the receivers
        waitFor(() -> shows(letters, "本周五下午开展消防安全演练，请各位老师和家长配合。"));
        assertFalse(shows(letters, "李小华同学今天表现很好"));
    }

    @Test
    public void managerWritesToTheWholeSchoolFromATemplate() {
        signIn("13800000004", 0);
        LetterActivity letters = open();
        click(letters.findViewById(R.id.iv_edit));
        PublishLetterActivity write = next(letters, PublishLetterActivity.class);
        assertEquals("校信", text(write.findViewById(R.id.tv_base_title)));

        // The template button starts LetterModelActivity for a result; Robolectric only records
        // that start, so the recorded intent is taken to build the template screen by hand.
        tap(write, "使用模板");
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        LetterModelActivity templates = Robolectric.buildActivity(LetterModelActivity.class, pick.intent).setup().get();
        waitFor(() -> shows(templates, "各位家长好，明天学校组织体检，请孩子早餐后到校。"));
        tap(templates, "各位家长好，明天学校组织体检，请孩子早餐后到校。");
        // Tapping a template ends that screen with result code 300; the test passes its result
        // intent back to the form, which fills the content field with the template text.
        assertEquals(300, shadowOf(templates).getResultCode());
        shadowOf(write).receiveResult(pick.intent, 300, shadowOf(templates).getResultIntent());
        assertEquals("各位家长好，明天学校组织体检，请孩子早餐后到校。",
                text(write.findViewById(R.id.et_letter_content)));

        // No receivers are picked on the manager's form here, and the stored letter has reciv_type
        // "0" with both all_students and all_teachers true.
        int before = server.list("letters").size();
        tap(write, "发送");
        waitFor(write::isFinishing);
        assertEquals(before + 1, server.list("letters").size());
        JsonObject receivers = lastLetter().getAsJsonObject("receivers");
        assertEquals("0", lastLetter().get("reciv_type").getAsString());
        assertTrue(receivers.get("all_students").getAsBoolean() && receivers.get("all_teachers").getAsBoolean());
        // the manager is a teacher of the school, so the letter reaches his own inbox too
        waitFor(() -> shows(letters, "各位家长好，明天学校组织体检，请孩子早餐后到校。"));
    }

    /** Ticks the check box in the row of the shown text (grade and class rows). */
    private static void tick(View root, String text) {
        // Climbs from the view showing the text up to the first ancestor that contains an
        // iv_check, so the text must sit inside a row that has a check box somewhere above it.
        View row = (View) find(laidOut(root), text).getParent();
        while (row.findViewById(R.id.iv_check) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.iv_check));
    }

    private static PublishLetterActivity managerForm() {
        return Robolectric.buildActivity(PublishLetterActivity.class, new Intent().putExtra("title", "校信")).setup().get();
    }

    /** The manager's receivers: a class picked in the grade list, then a teacher not in any group. */
    @Test
    public void managerWritesToAClassAndToATeacher() {
        signIn("13800000004", 0);
        PublishLetterActivity toClass = managerForm();
        // rb_student lists grades; tapping a grade expands its classes, and ticking a class and
        // confirming sets that class as the receivers.
        click(toClass.findViewById(R.id.rb_student));
        waitFor(() -> shows(toClass, "二年级"));
        tap(toClass, "二年级");
        waitFor(() -> shows(toClass, "二年级1班"));
        tick(toClass.getWindow().getDecorView(), "二年级1班");
        tap(toClass, "确定");
        waitFor(() -> shows(toClass, "发送"));
        ((EditText) toClass.findViewById(R.id.et_letter_content)).setText("二年级春游通知");
        tap(toClass, "发送");
        waitFor(toClass::isFinishing);
        assertEquals("4", lastLetter().get("reciv_type").getAsString());
        // The picked class is sent as student ids, stored like a single-student letter with
        // reciv_type "4", here the one id "5002".
        assertEquals("[\"5002\"]", lastLetter().getAsJsonObject("receivers").get("stu_ids").toString());

        PublishLetterActivity toTeacher = managerForm();
        // rb_teacher lists teachers; a picked teacher is stored with reciv_type "3" and the id in
        // receivers.tea_ids.
        click(toTeacher.findViewById(R.id.rb_teacher));
        waitFor(() -> shows(toTeacher, "王老师"));
        tap(toTeacher, "王老师");
        tap(toTeacher, "确定");
        waitFor(() -> shows(toTeacher, "发送"));
        ((EditText) toTeacher.findViewById(R.id.et_letter_content)).setText("请王老师到办公室");
        tap(toTeacher, "发送");
        waitFor(toTeacher::isFinishing);
        assertEquals("3", lastLetter().get("reciv_type").getAsString());
        assertEquals("[\"3001\"]", lastLetter().getAsJsonObject("receivers").get("tea_ids").toString());
    }

    /** A timed letter waits as "未发送" among the sent ones and may be deleted until then. */
    @Test
    public void timedLetterWaitsAndIsDeleted() {
        signIn("13800000003", 0);
        TeacherLetterActivity write = Robolectric.buildActivity(TeacherLetterActivity.class,
                new Intent().putExtra("title", "校信")).setup().get();
        click(write.findViewById(R.id.rl_student));
        waitFor(() -> shows(write, "全选"));
        // "全选" makes the summary read "全部学生", yet the letter still carries explicit ids, the three
        // "5001", "5003" and "5004".
        tap(write, "全选");
        tap(write, "确定");
        assertEquals("全部学生", text(write.findViewById(R.id.tv_student)));
        ((EditText) write.findViewById(R.id.et_letter_content)).setText("下周一举行升旗仪式，请穿校服");
        waitFor(() -> shows(write, "发送"));
        // Turning the timer switch on shows rl_time, whose picker sets the send time; a timed
        // letter is stored with send_type "2".
        click(write.findViewById(R.id.sv_set_timer));
        assertEquals(View.VISIBLE, write.findViewById(R.id.rl_time).getVisibility());
        click(write.findViewById(R.id.rl_time));
        pickYearsAhead(1);
        int before = server.list("letters").size();
        tap(write, "发送");
        waitFor(write::isFinishing);
        assertEquals(before + 1, server.list("letters").size());
        JsonObject letter = lastLetter();
        assertEquals("2", letter.get("send_type").getAsString());
        assertEquals("[\"5001\",\"5003\",\"5004\"]", letter.getAsJsonObject("receivers").get("stu_ids").toString());

        MineLetterActivity sent = Robolectric.buildActivity(MineLetterActivity.class).setup().get();
        waitFor(() -> shows(sent, "下周一举行升旗仪式，请穿校服"));
        assertTrue(shows(sent, "未发送"));
        tap(sent, "删除");
        tap(dialogRoot(), "确定");
        waitFor(() -> !shows(sent, "下周一举行升旗仪式，请穿校服"));
        // Deleting the waiting letter removes it from the server, bringing the list back to its
        // size before sending.
        assertEquals(before, server.list("letters").size());
    }

    /** A letter longer than 20 characters may be kept as a template; a long press deletes one. */
    @Test
    public void templateIsSavedAndDeleted() {
        signIn("13800000003", 0);
        TeacherLetterActivity write = Robolectric.buildActivity(TeacherLetterActivity.class,
                new Intent().putExtra("title", "校信")).setup().get();
        EditText content = write.findViewById(R.id.et_letter_content);
        // This 13-character text leaves the template option hidden; the next one, 26 characters,
        // passes the length rule and the "设为模板" tap saves it.
        content.setText("请各位家长督促孩子按时完成");
        assertEquals(View.GONE, write.findViewById(R.id.rl_set_model).getVisibility());
        content.setText("请各位家长督促孩子按时完成作业，并在作业本上签字确认");
        int before = server.list("letter_templates").size();
        tap(write, "设为模板");
        waitFor(() -> server.list("letter_templates").size() == before + 1);

        LetterModelActivity templates = Robolectric.buildActivity(LetterModelActivity.class).setup().get();
        waitFor(() -> shows(templates, "请各位家长督促孩子按时完成作业，并在作业本上签字确认"));
        // only the teacher's own templates
        assertFalse(shows(templates, "各位家长好，明天学校组织体检，请孩子早餐后到校。"));
        // The text view itself is not long-clickable, so the walk climbs to the list row that
        // takes the long press which opens the delete dialog.
        View row = find(root(templates), "请各位家长督促孩子按时完成作业，并在作业本上签字确认");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        tap(dialogRoot(), "确定");
        waitFor(() -> !shows(templates, "请各位家长督促孩子按时完成作业，并在作业本上签字确认"));
        assertEquals(before, server.list("letter_templates").size());
    }

    @Test
    public void teacherFormNeedsContentAndReceivers() {
        signIn("13800000003", 0);
        TeacherLetterActivity write = Robolectric.buildActivity(TeacherLetterActivity.class,
                new Intent().putExtra("title", "校信")).setup().get();
        int before = server.list("letters").size();
        // Validation runs in order: with empty content the content toast comes first; only once
        // content is set does the missing receiver range get its own toast.
        tap(write, "发送");
        waitForToast("请输入校信内容");
        ((EditText) write.findViewById(R.id.et_letter_content)).setText("通知");
        tap(write, "发送");
        waitForToast("请选择发送范围");
        // Neither refused tap reaches the server or closes the form.
        assertEquals(before, server.list("letters").size());
        assertFalse(write.isFinishing());
    }

    @Test
    public void expiredLoginGoesToLogin() {
        // signIn returns the role with its token; closing that session on the server makes the
        // inbox request fail as an expired login.
        JsonObject role = signIn("13800000001", 0);
        server.closeSession(role.get("token").getAsString());
        LetterActivity inbox = open();
        // The switch to the login screen happens only after the failed reply, so the test waits
        // for a recorded start before reading it.
        waitFor(() -> shadowOf(inbox).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
    }
}
