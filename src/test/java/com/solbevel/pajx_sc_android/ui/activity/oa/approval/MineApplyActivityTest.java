package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A teacher follows the requests they started: the list, a request's detail with how far
 * the approvers have got, and the status filter.
 */
public class MineApplyActivityTest extends OaTestBase {

    @Test
    public void trackMyRequests() {
        signIn("13800000002", 0);
        MineApplyActivity mine = Robolectric.buildActivity(MineApplyActivity.class).setup().get();
        waitFor(() -> shows(mine, "王老师提交的通用审批"));
        assertTrue(shows(mine, "王老师提交的外出"));
        // other people's requests are not listed
        assertFalse(shows(mine, "刘老师提交的请假"));

        tap(mine, "王老师提交的通用审批");
        ApplyDetailActivity detail = next(mine, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "申请使用多媒体教室"));
        assertEquals("审批通过", text(detail.findViewById(R.id.tv_status)));
        assertTrue(shows(detail, "陈校长"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_approval).getVisibility());

        click(mine.findViewById(R.id.rl_filter));
        waitFor(() -> mine.findViewById(R.id.gl_status) != null);
        View filter = mine.findViewById(R.id.fl_content);
        tap(filter, "审批中");
        tap(filter, "确定");
        waitFor(() -> !shows(mine, "王老师提交的通用审批") && shows(mine, "王老师提交的外出"));
        // a refresh keeps the chosen status
        server.list("oa_applies").get(2).getAsJsonObject().addProperty("tea_name", "王晓老师");
        mine.onRefresh();
        waitFor(() -> shows(mine, "王晓老师提交的外出"));
        assertFalse(shows(mine, "王老师提交的通用审批"));
    }

    /** Ten requests to a page; loading more brings the rest, then says there is no more. */
    @Test
    public void pagesOfTen() {
        // Twelve more requests on top of the fixtures make a second page.
        for (int i = 0; i < 12; i++) {
            server.list("oa_applies").add(JsonParser.parseString("{apply_id:'" + (9700 + i) + "',apply_type:'1',"
                    + "create_oper_id:'3002',tea_name:'刘老师',create_time:'20261210080000',task_flag:'1',"
                    + "oc_content:'申请" + i + "',oc_detail:'',copies:[],checks:[{ocu_id:'" + (9800 + i) + "',"
                    + "ocu_user_id:'3003',ocu_status:'1'}]}"));
        }
        signIn("13800000003", 0);
        MineApplyActivity mine = Robolectric.buildActivity(MineApplyActivity.class).setup().get();
        // newest first: 11 down to 2 on the first page
        waitFor(() -> shows(mine, "申请11"));
        assertTrue(shows(mine, "申请2"));
        // shows matches whole texts: 申请11 on screen does not count as 申请1, which belongs on the
        // second page.
        assertFalse(shows(mine, "申请1"));
        mine.onLoadMore();
        waitFor(() -> shows(mine, "申请0"));
        // Loaded pages are appended, so the first page stays.
        assertTrue(shows(mine, "申请11"));
        mine.onLoadMore();
        // Checked without waiting: with all twelve loaded, the next load must report the end
        // straight away.
        assertTrue(shows(mine, "没有更多了"));
    }
}
