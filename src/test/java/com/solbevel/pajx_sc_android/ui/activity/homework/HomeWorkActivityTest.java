/*
 * Robolectric tests for the homework screens, run against the shared test server, whose
 * "homeworks" list the tests read back directly. Each test signs in one account, opens a screen,
 * and follows the intents it starts: activities opened for a result are built from the captured
 * intent, and their result code is fed back with receiveResult. The helper homework finds a record
 * by hw_id. The helper row climbs from a shown text to its list row, so buttons in that row can be
 * clicked. A before-each reset of FastClickUtil lets taps that come close together all go through.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;
import com.solbevel.pajx_sc_android.utils.FastClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import standin.MediaStoreStandIn;

/**
 * View homework (list, parent's "received", detail), who read it, comment on it and
 * publish it, from the list the home grid opens (F10: no extras; managers come through the
 * class list with cls_id and gra_id).
 */
public class HomeWorkActivityTest extends OaTestBase {

    /** FastClickUtil keeps the last tap in a static, which outlives one test; taps here come fast. */
    @Before
    public void forgetLastClick() throws Exception {
        // The field is static, so setLong takes null as its target; publishNeedsSubjectAndContent
        // also calls this between two quick taps.
        Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static HomeWorkActivity open(Intent intent) {
        return Robolectric.buildActivity(HomeWorkActivity.class, intent).setup().get();
    }

    private static JsonObject homework(String id) {
        // This is a linear scan by hw_id that returns null when no record matches. It returns the
        // server's own object, so later reads see updates the app makes.
        for (int i = 0; i < server.list("homeworks").size(); i++) {
            JsonObject homework = server.list("homeworks").get(i).getAsJsonObject();
            if (homework.get("hw_id").getAsString().equals(id)) {
                return homework;
            }
        }
        return null;
    }

    /** The row of the homework list that shows the text. */
    private static View row(Activity activity, String text) {
        View view = find(root(activity), text);
        // This climbs to the nearest ancestor with id ll_item and returns its parent, so later
        // lookups cover the whole row, not just ll_item.
        while (view.getId() != R.id.ll_item) {
            view = (View) view.getParent();
        }
        return (View) view.getParent();
    }

    @Test
    public void parentReceivesHomeworkAndReadsItsComments() {
        signIn("13800000001", 0);
        HomeWorkActivity list = open(new Intent());
        waitFor(() -> shows(list, "背诵古诗《静夜思》"));
        assertTrue(shows(list, "完成练习册第12页，明天交") && shows(list, "刘老师"));
        // A parent account gets no publish button and no read-status link.
        assertFalse(shows(list, "发布") || shows(list, "查看阅读情况"));

        // Tapping receive records a read on the server, with the parent's student 5001.
        click(row(list, "背诵古诗《静夜思》").findViewById(R.id.tv_click_receive));
        waitFor(() -> homework("9002").getAsJsonArray("reads").size() == 1);
        assertEquals("5001", homework("9002").getAsJsonArray("reads").get(0).getAsJsonObject().get("stu_id").getAsString());

        tap(list, "完成练习册第12页，明天交");
        // next builds the activity that the list just started, from the started intent.
        HomeworkDetailActivity detail = next(list, HomeworkDetailActivity.class);
        // the comments show below the homework on the screen as it is; the homework comes in its own reply
        waitFor(() -> shownText(detail.getWindow().getDecorView(), "已完成，孩子做得很认真") != null
                && !text(detail.findViewById(R.id.tv_subject)).isEmpty());
        assertEquals("数学", text(detail.findViewById(R.id.tv_subject)));
        assertEquals("王老师", text(detail.findViewById(R.id.tv_teacher_name)));
        assertTrue(shows(detail, "李小华") && shows(detail, "李妈妈"));
    }

    @Test
    public void classTeacherSeesWhoReadTheHomework() {
        // The class teacher sees the read status where a parent sees a receive button.
        signIn("13800000003", 0);
        HomeWorkActivity list = open(new Intent());
        waitFor(() -> shows(list, "完成练习册第12页，明天交"));
        assertFalse(shows(list, "收到"));
        click(row(list, "完成练习册第12页，明天交").findViewById(R.id.ll_hw_bottom));
        HomeworkStatusActivity status = next(list, HomeworkStatusActivity.class);
        // Each count is 1 because the server data has one student each who has read, has not read,
        // and has no app.
        waitFor(() -> "已阅(1人)".equals(text(status.findViewById(R.id.tv_has_read))));
        assertEquals("未阅(1人)", text(status.findViewById(R.id.tv_no_read)));
        assertEquals("未激活APP(1人)", text(status.findViewById(R.id.tv_no_reg)));
        // one tab each: read, unread, no app
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) status.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(3, pages.getCount());
        View read = pages.getItem(0).getView();
        View unread = pages.getItem(1).getView();
        View noApp = pages.getItem(2).getView();
        waitFor(() -> shownText(read, "李小华") != null);
        waitFor(() -> shownText(unread, "张小明") != null);
        waitFor(() -> shownText(noApp, "王小雨") != null);
        // A student who has not read appears only in the unread tab.
        assertEquals(null, shownText(read, "张小明"));
    }

    @Test
    public void parentCommentsAndDeletesTheComment() {
        signIn("13800000001", 0);
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class,
                new Intent().putExtra("hw_id", "9002")).setup().get();
        waitFor(() -> shows(detail, "背诵古诗《静夜思》"));
        tap(detail, "点评");
        // The comment screen is built from the captured intent, so it gets the same hw_id extra
        // the detail sent.
        ShadowActivity.IntentForResult start = shadowOf(detail).getNextStartedActivityForResult();
        CommentHomeworkActivity comment = Robolectric.buildActivity(CommentHomeworkActivity.class, start.intent).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("已经会背了");
        // The counter shows typed length over the limit: "已经会背了" has 5 characters, giving "5/200".
        assertEquals("5/200", text(comment.findViewById(R.id.tv_keyword_num)));
        // This rating is what the server stores as ct_star_level "2".
        click(comment.findViewById(R.id.iv_good));
        tap(comment, "保存");
        waitFor(comment::isFinishing);
        // Result 104 is the code the detail is handed back below, so that it reloads its comments.
        assertEquals(104, shadowOf(comment).getResultCode());
        JsonArray comments = homework("9002").getAsJsonArray("comments");
        assertEquals(1, comments.size());
        assertEquals("已经会背了", comments.get(0).getAsJsonObject().get("ct_content").getAsString());
        assertEquals("2", comments.get(0).getAsJsonObject().get("ct_star_level").getAsString());
        assertEquals("5001", comments.get(0).getAsJsonObject().get("stu_id").getAsString());

        shadowOf(detail).receiveResult(start.intent, 104, null);
        waitFor(() -> shows(detail, "已经会背了"));
        tap(detail, "已经会背了");
        // Tapping the own comment opens a dialog whose delete entry removes it on the server.
        tap(dialogRoot(), "删除");
        waitFor(() -> !shows(detail, "已经会背了"));
        assertEquals(0, homework("9002").getAsJsonArray("comments").size());
    }

    @Test
    public void commentNeedsTextAndRating() {
        signIn("13800000001", 0);
        CommentHomeworkActivity comment = Robolectric.buildActivity(CommentHomeworkActivity.class,
                new Intent().putExtra("hw_id", "9002")).setup().get();
        // Validation checks the text first and the rating second; neither failure sends anything,
        // so the count stays 0.
        tap(comment, "保存");
        waitForToast("请填写内容");
        ((EditText) comment.findViewById(R.id.et_comment)).setText("好");
        tap(comment, "保存");
        waitForToast("请进行评分");
        assertFalse(comment.isFinishing());
        assertEquals(0, homework("9002").getAsJsonArray("comments").size());
    }

    @Test
    public void teacherPublishesHomeworkWithAPicture() throws Exception {
        signIn("13800000003", 0);
        HomeWorkActivity list = open(new Intent());
        waitFor(() -> shows(list, "背诵古诗《静夜思》"));
        tap(list, "发布");
        ShadowActivity.IntentForResult start = shadowOf(list).getNextStartedActivityForResult();
        PublishHomeworkActivity publish = Robolectric.buildActivity(PublishHomeworkActivity.class, start.intent).setup().get();

        click(publish.findViewById(R.id.rl_select_subject));
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        GridView subjects = popupRoot().findViewById(R.id.gv_subject);
        // Position 2 is the third subject in the grid, which the label then shows as "英语".
        subjects.performItemClick(null, 2, 2);
        assertEquals("英语", text(publish.findViewById(R.id.tv_subject)));
        ((EditText) publish.findViewById(R.id.et_des)).setText("抄写第三单元单词");

        // Permissions are granted before the add tap so that picking a picture is not held up by a
        // permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreStandIn.install();
        click(publish.findViewById(R.id.iv_add));
        pickPicture(publish);
        // After one picture is picked, the add button is hidden.
        assertEquals(View.GONE, publish.findViewById(R.id.iv_add).getVisibility());

        // The new homework is appended, so it lands at index before.
        int before = server.list("homeworks").size();
        tap(publish, "发送");
        waitFor(publish::isFinishing);
        assertEquals(200, shadowOf(publish).getResultCode());
        assertEquals(before + 1, server.list("homeworks").size());
        JsonObject saved = server.list("homeworks").get(before).getAsJsonObject();
        assertEquals("英语", saved.get("hw_subject").getAsString());
        // The class id comes from the teacher's own class, even though the list was opened with no
        // extras.
        assertEquals("111", saved.get("cls_id").getAsString());
        assertEquals(1, saved.getAsJsonArray("pic_list").size());
        // The picture name saved in pic_list must match a file the server's upload store actually
        // received.
        assertNotNull(server.upload().file(saved.getAsJsonArray("pic_list").get(0).getAsString()));

        shadowOf(list).receiveResult(start.intent, 200, null);
        waitFor(() -> shows(list, "抄写第三单元单词"));
        // the picture opens in the gallery
        click(((ViewGroup) row(list, "抄写第三单元单词").findViewById(R.id.gv_pic_content)).getChildAt(0));
        GalleryActivity gallery = next(list, GalleryActivity.class);
        assertEquals("1/1", text(gallery.findViewById(R.id.tv_gallery_title)));
    }

    @Test
    public void publishNeedsSubjectAndContent() throws Exception {
        signIn("13800000002", 0);
        PublishHomeworkActivity publish = Robolectric.buildActivity(PublishHomeworkActivity.class).setup().get();
        tap(publish, "发送");
        waitForToast("请先选择科目！");
        // The second tap would otherwise fall inside the fast-click window and be ignored.
        forgetLastClick();
        click(publish.findViewById(R.id.rl_select_subject));
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((GridView) popupRoot().findViewById(R.id.gv_subject)).performItemClick(null, 1, 1);
        tap(publish, "发送");
        waitForToast("请输入作业内容！");
        assertFalse(publish.isFinishing());
    }

    /** A manager picks the class first; its empty list, publishing to it by the class id, and the detail. */
    @Test
    public void managerPublishesToThePickedClass() {
        signIn("13800000004", 0);
        Intent picked = new Intent().putExtra("cls_id", "112").putExtra("gra_id", "11");
        HomeWorkActivity list = open(picked);
        // Class 112 has no homework yet, so the list shows its empty text.
        waitFor(() -> shows(list, "没有数据"));
        tap(list, "发布");
        ShadowActivity.IntentForResult start = shadowOf(list).getNextStartedActivityForResult();
        // The class id picked from the class list is passed on to the publish screen.
        assertEquals("112", start.intent.getStringExtra("cls_id"));
        PublishHomeworkActivity publish = Robolectric.buildActivity(PublishHomeworkActivity.class, start.intent).setup().get();
        click(publish.findViewById(R.id.rl_select_subject));
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((GridView) popupRoot().findViewById(R.id.gv_subject)).performItemClick(null, 7, 7);
        ((EditText) publish.findViewById(R.id.et_des)).setText("跳绳一百下");
        tap(publish, "发送");
        waitFor(publish::isFinishing);
        shadowOf(list).receiveResult(start.intent, 200, null);
        waitFor(() -> shows(list, "跳绳一百下"));
        // The last homework on the server belongs to class 112, not to the manager's own class.
        assertEquals("112", server.list("homeworks").get(server.list("homeworks").size() - 1)
                .getAsJsonObject().get("cls_id").getAsString());
        // its detail, of the class the list shows
        tap(list, "跳绳一百下");
        HomeworkDetailActivity detail = next(list, HomeworkDetailActivity.class);
        waitFor(() -> "跳绳一百下".equals(text(detail.findViewById(R.id.tv_des))));
    }

    @Test
    public void expiredLoginGoesToLogin() {
        JsonObject role = signIn("13800000003", 0);
        // The token is closed before the screen opens, so its first request fails and the app
        // starts LoginActivity.
        server.closeSession(role.get("token").getAsString());
        HomeWorkActivity list = open(new Intent());
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
