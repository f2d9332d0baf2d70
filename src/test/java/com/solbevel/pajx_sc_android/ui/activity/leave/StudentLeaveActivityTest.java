package com.solbevel.pajx_sc_android.ui.activity.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_sc_android.ui.activity.contact.GroupContactActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Apply for leave, approve leave and leave records, in the tabbed leave screen the
 * home grid opens (F38) with no extras.
 */
public class StudentLeaveActivityTest extends OaTestBase {

    private static StudentLeaveActivity open() {
        return Robolectric.buildActivity(StudentLeaveActivity.class).setup().get();
    }

    private static String tabs(StudentLeaveActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(text(tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_des))).append(' ');
        }
        return titles.toString().trim();
    }

    private static View page(StudentLeaveActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return activity.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView();
    }

    /**
     * Shows the records tab once both its loads are in: the pager makes the page at the start and
     * the page loads again when shown. A reply that came after a later search or filter would add
     * its rows to that request's.
     */
    private static View showRecords(StudentLeaveActivity activity, int tab, String row) {
        Fragment records = activity.getSupportFragmentManager().getFragments().get(tab);
        waitFor(() -> find(laidOut(records.getView()), row) != null);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        assertTrue(records.getUserVisibleHint());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && find(laidOut(records.getView()), row) != null);
        return records.getView();
    }

    private static JsonObject leave(String id) {
        for (int i = 0; i < server.list("leaves").size(); i++) {
            JsonObject leave = server.list("leaves").get(i).getAsJsonObject();
            if (leave.get("leave_id").getAsString().equals(id)) {
                return leave;
            }
        }
        return null;
    }

    @Test
    public void parentAppliesForLeave() {
        signIn("13800000001", 0);
        int before = server.list("leaves").size();
        StudentLeaveActivity activity = open();
        assertEquals("发起申请 全部申请", tabs(activity));
        View form = page(activity);
        // the leave types arrive in a reply of their own, which the dialog lists when it opens
        waitFor(() -> find(laidOut(form), "刘老师") != null && SharePreferencesUtil.getInstance().getString("LEAVE_TYPE") != null);
        assertEquals("张小明", text(form.findViewById(R.id.tv_leave_student)));

        click(form.findViewById(R.id.ll_leave_type));
        tap(dialogRoot(), "病假");
        click(form.findViewById(R.id.ll_leave_start));
        pickYearsAhead(1);
        click(form.findViewById(R.id.ll_leave_end));
        pickYearsAhead(2);
        click(form.findViewById(R.id.ll_leave_scl_time));
        pickYearsAhead(1);
        ((EditText) form.findViewById(R.id.et_leave_cause)).setText("去医院复查");
        click(form.findViewById(R.id.btn_submit));
        waitFor(() -> server.list("leaves").size() == before + 1);

        JsonObject saved = server.list("leaves").get(before).getAsJsonObject();
        assertEquals("5001", saved.get("stu_id").getAsString());
        assertEquals("2", saved.get("leave_type").getAsString());
        assertEquals("去医院复查", saved.get("leave_reason").getAsString());
        assertEquals("3002", saved.getAsJsonArray("checks").get(0).getAsJsonObject().get("audit_user_id").getAsString());
        // the screen moves on to the records, where the new request waits
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        waitFor(() -> find(laidOut(page(activity)), "去医院复查") != null);

        // while it waits the parent may take it back
        tap(page(activity), "去医院复查");
        LeaveInfoActivity info = next(activity, LeaveInfoActivity.class);
        waitFor(() -> info.findViewById(R.id.tv_cancel_leave).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.ll_approve).getVisibility());
        click(info.findViewById(R.id.tv_cancel_leave));
        tap(dialogRoot(), "确定");
        waitFor(() -> "已撤销".equals(text(info.findViewById(R.id.tv_leave_status))));
        assertEquals("4", saved.get("leave_status").getAsString());
        waitFor(() -> find(laidOut(page(activity)), "已撤销") != null);
    }

    @Test
    public void classTeacherApprovesTheLastPendingLeave() {
        signIn("13800000003", 0);
        StudentLeaveActivity activity = open();
        assertEquals("发起申请 待我审批 全部申请", tabs(activity));
        View badge = ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView()
                .findViewById(R.id.tv_new_message);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", text(badge));

        // the tabs are pages of the screen, with no title bar (and back button) of their own
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            assertNull(tab.getView().findViewById(R.id.iv_base_back));
        }
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View pending = page(activity);
        waitFor(() -> find(laidOut(pending), "张小明的请假") != null);
        tap(pending, "张小明的请假");
        LeaveInfoActivity info = next(activity, LeaveInfoActivity.class);
        waitFor(() -> info.findViewById(R.id.ll_approve).getVisibility() == View.VISIBLE);
        assertEquals("待审核", text(info.findViewById(R.id.tv_leave_status)));

        click(info.findViewById(R.id.tv_agree));
        Intent approve = shadowOf(info).getNextStartedActivity();
        LeaveApprovalActivity approval = Robolectric.buildActivity(LeaveApprovalActivity.class, approve).setup().get();
        assertEquals("同意张小明的请假申请", text(approval.findViewById(R.id.tv_des)));
        ((EditText) approval.findViewById(R.id.et_remark)).setText("好好休息");
        click(approval.findViewById(R.id.tv_post));
        waitFor(approval::isFinishing);
        assertEquals(400, shadowOf(approval).getResultCode());
        JsonObject decided = leave("6601");
        assertEquals("2", decided.get("leave_status").getAsString());
        assertEquals("好好休息", decided.getAsJsonArray("checks").get(0).getAsJsonObject().get("audit_remark").getAsString());

        shadowOf(info).receiveResult(approve, 400, null);
        waitFor(() -> "审核通过".equals(text(info.findViewById(R.id.tv_leave_status))));
        assertEquals(View.GONE, info.findViewById(R.id.ll_approve).getVisibility());
        // the approval steps: the applicant, then the class teacher's decision with the remark
        waitFor(() -> shows(info, "已同意") && shows(info, "好好休息"));
        // the pending list shrinks to nothing and the badge goes
        waitFor(() -> find(laidOut(pending), "张小明的请假") == null);
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /** A manager narrows all requests by status and grade, down to none. */
    @Test
    public void managerFiltersTheRecords() {
        signIn("13800000004", 0);
        StudentLeaveActivity activity = open();
        assertEquals("发起申请 待我审批 全部申请", tabs(activity));
        View records = showRecords(activity, 2, "王小雨的请假");
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_filter).getVisibility());
        assertTrue(find(laidOut(records), "李小华的请假") != null);

        click(records.findViewById(R.id.rl_type));
        tap(popupRoot(), "已驳回");
        // the list empties while it reloads, so the wait is for the reloaded rows
        waitFor(() -> find(laidOut(records), "李小华的请假") == null && find(laidOut(records), "王小雨的请假") != null);
        assertEquals("已驳回", text(records.findViewById(R.id.tv_type)));

        click(records.findViewById(R.id.rl_grade));
        waitFor(() -> find(popupRoot(), "二年级") != null);
        tap(popupRoot(), "二年级");
        waitFor(() -> find(laidOut(records), "没有数据") != null);
        assertTrue(find(laidOut(records), "王小雨的请假") == null);
    }

    /**
     * A subject teacher approves only: no form, a name search instead of filters, and nothing
     * waits for the teacher's decision.
     */
    @Test
    public void teacherSearchesAndHasNothingToApprove() {
        signIn("13800000002", 0);
        StudentLeaveActivity activity = open();
        assertEquals("待我审批 全部申请", tabs(activity));
        waitFor(() -> find(laidOut(page(activity)), "没有数据") != null);

        View records = showRecords(activity, 1, "李小华的请假");
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.ll_filter).getVisibility());
        EditText search = records.findViewById(R.id.et_search);
        search.requestFocus();
        search.setText("王小雨");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the earlier rows stay until the search's reply, so the wait is for the reply's rows
        waitFor(() -> find(laidOut(records), "王小雨的请假") != null && find(laidOut(records), "李小华的请假") == null);
    }

    /**
     * The class teacher's form: a student of the own class is picked and the leave screen comes
     * back with it; the approvers can be changed and are sent in the order given; nothing is sent
     * while a field is missing.
     */
    @Test
    public void formNeedsEveryFieldAndKeepsApproverOrder() {
        signIn("13800000003", 0);
        int before = server.list("leaves").size();
        StudentLeaveActivity activity = open();
        View form = page(activity);
        waitFor(() -> find(laidOut(form), "刘老师") != null);

        click(form.findViewById(R.id.ll_leave_student));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("111", pick.getStringExtra("cls_id"));
        StudentActivity students = Robolectric.buildActivity(StudentActivity.class, pick).setup().get();
        waitFor(() -> shows(students, "王小雨"));
        tap(students, "王小雨");
        assertTrue(students.isFinishing());
        // the leave screen comes back to the front with its form, not as a second blank one
        Intent back = shadowOf(students).getNextStartedActivity();
        assertEquals(StudentLeaveActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(StudentLeaveActivity.class));
        assertEquals("王小雨", text(form.findViewById(R.id.tv_leave_student)));

        // the class teacher leaves the approvers; the principal and then a teacher come in
        tap(form, "刘老师");
        assertTrue(find(laidOut(form), "刘老师") == null);
        ContactActivity contacts = openContacts(activity, form);
        waitFor(() -> shows(contacts, "校领导(1)"));
        tap(contacts, "校领导(1)");
        GroupContactActivity group = next(contacts, GroupContactActivity.class);
        waitFor(() -> shows(group, "陈校长"));
        tap(group, "陈校长");
        assertEquals(StudentLeaveActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> find(laidOut(form), "陈校长") != null);
        ContactActivity again = openContacts(activity, form);
        waitFor(() -> shows(again, "王老师"));
        tap(again, "王老师");
        waitFor(() -> find(laidOut(form), "王老师") != null);

        click(form.findViewById(R.id.ll_leave_end));
        waitForToast("请选择开始时间");
        click(form.findViewById(R.id.ll_leave_start));
        pickYearsAhead(1);
        click(form.findViewById(R.id.ll_leave_end));
        pickYearsAhead(2);
        click(form.findViewById(R.id.ll_leave_scl_time));
        pickYearsAhead(1);
        // no type yet: nothing goes out (the server would refuse it with a message)
        ShadowToast.reset();
        click(form.findViewById(R.id.btn_submit));
        sleep(500);
        assertNull(ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.ll_leave_type));
        tap(dialogRoot(), "事假");
        click(form.findViewById(R.id.btn_submit));
        waitFor(() -> server.list("leaves").size() == before + 1);
        JsonObject saved = server.list("leaves").get(before).getAsJsonObject();
        assertEquals("5004", saved.get("stu_id").getAsString());
        assertEquals("1", saved.get("leave_type").getAsString());
        JsonArray checks = saved.getAsJsonArray("checks");
        assertEquals(2, checks.size());
        assertEquals("3003", checks.get(0).getAsJsonObject().get("audit_user_id").getAsString());
        assertEquals("3001", checks.get(1).getAsJsonObject().get("audit_user_id").getAsString());
    }

    private static ContactActivity openContacts(StudentLeaveActivity activity, View form) {
        RecyclerView approvers = form.findViewById(R.id.rv_approval_man);
        laidOut(form);
        click(approvers.getChildAt(approvers.getChildCount() - 1));
        return next(activity, ContactActivity.class);
    }

    private static void sleep(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static int launchMode(Class<?> activity) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), activity), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An expired session sends the user from the leave screen to the login. */
    @Test
    public void expiredSessionGoesToLogin() {
        JsonObject role = signIn("13800000003", 0);
        server.closeSession(role.get("token").getAsString());
        StudentLeaveActivity activity = open();
        waitFor(() -> wentToLogin(activity));
    }
}
