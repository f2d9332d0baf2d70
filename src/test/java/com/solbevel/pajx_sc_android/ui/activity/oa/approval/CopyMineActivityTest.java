package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A teacher reads the requests copied to them; opening an unread one marks it read, which
 * takes it off the unread tab and lowers the unread count.
 */
public class CopyMineActivityTest extends OaTestBase {

    @Test
    public void readACopiedRequest() {
        signIn("13800000002", 0);
        CopyMineActivity copies = Robolectric.buildActivity(CopyMineActivity.class,
                new Intent().putExtra("no_read", 2)).setup().get();
        TabLayout tabs = copies.findViewById(R.id.tab_layout);
        assertEquals("未读(2)", tabs.getTabAt(1).getText().toString());
        View all = page(copies, 0);
        View unread = page(copies, 1);
        waitFor(() -> in(all, "刘老师提交的请假") != null && in(unread, "刘老师提交的请假") != null);
        assertTrue(in(unread, "刘老师提交的报修") != null);
        // copies already read are in "all" only
        waitFor(() -> in(all, "王老师提交的通用审批") == null);
        // the all page keeps its filter when a read reloads it
        click(all.findViewById(R.id.rl_filter));
        waitFor(() -> all.findViewById(R.id.gl_type) != null);
        View filter = all.findViewById(R.id.fl_all_content);
        tap(filter, "请假");
        tap(filter, "确定");
        // the filter reloads the unread page too; its rows (between refresh header and footer)
        // must be back before a read reloads it again, or the two replies add up
        RecyclerView unreadList = unread.findViewById(R.id.xRecyclerView);
        waitFor(() -> in(all, "刘老师提交的报修") == null && in(all, "刘老师提交的请假") != null
                && unreadList.getAdapter().getItemCount() == 4);

        tap(all, "刘老师提交的请假");
        ApplyDetailActivity detail = next(copies, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "家中有事"));
        // A copy is only read, never decided, so the approve button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_approval).getVisibility());
        // Reading the copy lowers the count from 2 to 1.
        waitFor(() -> "未读(1)".equals(tabs.getTabAt(1).getText().toString()));
        // both pages empty while they reload, so the wait is for the reloaded rows
        waitFor(() -> in(unread, "刘老师提交的请假") == null && in(unread, "刘老师提交的报修") != null
                && in(all, "刘老师提交的请假") != null);
        // The 请假 filter is still in force after the reload.
        assertTrue(in(all, "刘老师提交的报修") == null);
    }

    /**
     * Lays out the whole window first, since rows added since the last pass are not children yet;
     * returns null when the text is absent.
     */
    private static View in(View page, String text) {
        laidOut(page.getRootView());
        return find(page, text);
    }

    /**
     * Page 0 is "all" and page 1 is "unread", as the fragment manager lists them; both fragments
     * must already exist.
     */
    private static View page(CopyMineActivity activity, int index) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        return laidOut(fragment.getView());
    }
}
