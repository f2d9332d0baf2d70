/*
 * Checks that a teacher can send a notice about one student to the parents. The screen is started
 * directly from an intent that carries the student bean and the grade and class ids. An empty send
 * is refused locally with a toast, and the screen stays open. Once text is entered, the send
 * finishes the screen and the server's notices list gains one entry addressed to that student.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.AttStudentBean;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Nothing opens this screen; started as its reads say, with a student of an attendance
 * list, a teacher sends the parents a notice, which needs text.
 */
public class SendNoticeActivityTest extends OaTestBase {

    @Test
    public void teacherSendsNoticeAboutStudent() {
        signIn("13800000003", 0);
        // Built from JSON with Gson, so only the id and name fields are set on the bean.
        AttStudentBean.AttStuBean student = new Gson().fromJson("{\"stu_id\":\"5004\",\"stu_name\":\"王小雨\"}",
                AttStudentBean.AttStuBean.class);
        SendNoticeActivity notice = Robolectric.buildActivity(SendNoticeActivity.class, new Intent()
                .putExtra("StudentBean", student).putExtra("gra_id", "11").putExtra("cls_Id", "111")).setup().get();
        // The count is taken before sending, so get(before) below is the notice this test added.
        int before = server.list("notices").size();

        tap(notice, "发送");
        waitForToast("请填写内容");
        assertFalse(notice.isFinishing());

        ((EditText) notice.findViewById(R.id.et_content)).setText("王小雨今天未到校，请联系班主任");
        tap(notice, "发送");
        waitFor(notice::isFinishing);
        waitForToast("发送成功");
        JsonObject sent = server.list("notices").get(before).getAsJsonObject();
        assertEquals("王小雨今天未到校，请联系班主任", sent.get("notice_content").getAsString());
        // Compared as JSON text, so stu_ids must be an array holding exactly this one id.
        assertEquals("[\"5004\"]", sent.getAsJsonObject("receivers").get("stu_ids").toString());
    }
}
