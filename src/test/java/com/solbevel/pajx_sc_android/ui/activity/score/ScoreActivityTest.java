/*
 * Drives exam scores as a parent, a class teacher and a manager, following each started intent
 * into the next screen. Report pages reach the web view as a data URL whose payload is Base64, so
 * page() and decode() turn the last loaded URL back into HTML text for the checks. Ranking order
 * is judged by the on-screen position of the names via above(). The last test turns on the "X5"
 * preference before tapping a student, so that report opens in the X5 screen, and then signs in as
 * a parent to try another child.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A parent opens an exam and reads the child's report page; a teacher sees the class ranking
 * of an exam, by total or by subject, and opens a student's report from it.
 */
public class ScoreActivityTest extends OaTestBase {

    @Test
    public void parentReadsTheChildsReport() {
        signIn("13800000001", 0);
        ScoreActivity exams = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        waitFor(() -> shows(exams, "十二月数学单元测验"));
        assertTrue(shows(exams, "2026学年第一学期期中考试"));

        tap(exams, "十二月数学单元测验");
        ScoreWebViewActivity report = next(exams, ScoreWebViewActivity.class);
        // The report screen is told which child to show through "stu_id".
        assertEquals("5001", report.getIntent().getStringExtra("stu_id"));
        waitFor(() -> page(report) != null);
        assertTrue(page(report).contains("张小明"));
        // The report page is checked as HTML, so the subject and its mark are matched as adjacent
        // table cells.
        assertTrue(page(report).contains("<td>数学</td><td>100</td>"));
    }

    @Test
    public void teacherRanksTheClassAndOpensAStudent() {
        signIn("13800000003", 0);
        ScoreActivity exams = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        waitFor(() -> shows(exams, "2026学年第一学期期中考试"));
        tap(exams, "2026学年第一学期期中考试");
        ScoreDetailActivity rank = next(exams, ScoreDetailActivity.class);
        assertEquals("6101", rank.getIntent().getStringExtra("exam_id"));
        // totals: 张小明 285, 李小华 275, 王小雨 264
        waitFor(() -> shows(rank, "285"));
        assertTrue(above(rank, "张小明", "李小华") && above(rank, "李小华", "王小雨"));

        click(rank.findViewById(R.id.rl_head));
        GridView subjects = popupRoot().findViewById(R.id.gv_subject);
        // The subject picker offers 4 choices.
        assertEquals(4, subjects.getAdapter().getCount());
        // 英语: 李小华 96, 张小明 92, 王小雨 89
        subjects.performItemClick(null, 3, 3);
        waitFor(() -> shows(rank, "96"));
        assertEquals("英语", text(rank.findViewById(R.id.tv_title)));
        // After the switch to English, 李小华 ranks above 张小明, the reverse of the order by total.
        assertTrue(above(rank, "李小华", "张小明"));

        tap(rank, "王小雨");
        ScoreWebViewActivity report = next(rank, ScoreWebViewActivity.class);
        assertEquals("5004", report.getIntent().getStringExtra("stu_id"));
        waitFor(() -> page(report) != null);
        assertTrue(page(report).contains("王小雨"));
    }

    /**
     * A manager comes with the class picked; with the X5 setting the report opens in the X5 page;
     * a parent cannot open another child's report.
     */
    @Test
    public void managerClassX5PageAndForeignReport() {
        signIn("13800000004", 0);
        ScoreActivity exams = Robolectric.buildActivity(ScoreActivity.class, new Intent()
                .putExtra("cls_id", "121").putExtra("gra_id", "12").putExtra("cls_name", "二年级(1)班")).setup().get();
        waitFor(() -> shows(exams, "2026学年第一学期期中考试"));
        tap(exams, "2026学年第一学期期中考试");
        ScoreDetailActivity rank = next(exams, ScoreDetailActivity.class);
        assertEquals("二年级(1)班", rank.getIntent().getStringExtra("cls_name"));
        waitFor(() -> shows(rank, "张小红"));
        // The preference is set after the ranking loads but before the tap, so only the report
        // screen reads it.
        SharePreferencesUtil.getInstance().putBoolean2("X5", true);
        tap(rank, "张小红");
        ScoreX5WebViewActivity x5 = next(rank, ScoreX5WebViewActivity.class);
        com.tencent.smtt.sdk.WebView web = x5.findViewById(R.id.web);
        waitFor(() -> web.getUrl() != null);
        assertTrue(decode(web.getUrl()).contains("张小红"));

        // Signing in again switches the session to the parent for the foreign-report check.
        signIn("13800000001", 0);
        Robolectric.buildActivity(ScoreWebViewActivity.class,
                new Intent().putExtra("exam_id", "6101").putExtra("stu_id", "5003")).setup();
        waitForToast("无权查看该学生成绩");
    }

    /** The report page the web view was given, or null before it came. */
    private static String page(ScoreWebViewActivity report) {
        // Returns null until the web view has loaded something.
        return decode(shadowOf((WebView) report.findViewById(R.id.web)).getLastLoadedUrl());
    }

    private static String decode(String url) {
        if (url == null) {
            return null;
        }
        // Everything after the first comma is decoded as UTF-8; for example
        // "data:text/html;base64,PHA+" gives "<p>". With no comma, indexOf gives -1, so the whole
        // string is decoded.
        return new String(Base64.getDecoder().decode(url.substring(url.indexOf(",") + 1)), StandardCharsets.UTF_8);
    }

    private static boolean above(ScoreDetailActivity rank, String upper, String lower) {
        int[] a = new int[2];
        int[] b = new int[2];
        // Window coordinates place both names in the same frame, so a smaller y means higher on
        // screen.
        find(root(rank), upper).getLocationInWindow(a);
        find(root(rank), lower).getLocationInWindow(b);
        return a[1] < b[1];
    }
}
