package com.solbevel.pajx_sc_android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.home.NoticeBoardActivity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * BaseRecyclerViewActivity as the bulletin board (NoticeBoardActivity) pages with it: page_num
 * grows on load-more up to totalPage, then "没有更多了" without a request; a refresh starts at page
 * 1 again. An empty list, a server error, an expired login (300) and a failed connection each
 * show their own state.
 */
public class BaseRecyclerViewPagingTest extends AppTestBase {

    @Test
    public void pagesToTheEndAndRefreshStartsOver() {
        signIn("13800000003", 0);
        JsonArray saved = server.list("bulletins").deepCopy();
        // 3 seeded + 20 more: pages of 10, 10 and 3; the first added is the newest.
        for (int i = 1; i <= 20; i++) {
            JsonObject bulletin = new JsonObject();
            bulletin.addProperty("scl_id", "1");
            bulletin.addProperty("title", "公告" + i);
            bulletin.addProperty("content", "内容" + i);
            // The first one added gets the latest time, so it becomes the top row. The rest are
            // older.
            bulletin.addProperty("create_time", i == 1 ? "20270105083005" : String.format("202501%02d080000", i));
            server.list("bulletins").add(bulletin);
        }
        try {
            NoticeBoardActivity activity = Robolectric.buildActivity(NoticeBoardActivity.class).setup().get();
            XRecyclerView list = activity.xRecyclerView;
            // Captured once; the same dialog shows again for each later load, so isShowing follows
            // every request.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertEquals("正在加载", text(loading.findViewById(R.id.tv_loading_message)));
            waitFor(() -> rows(list) == 10);
            assertFalse(loading.isShowing());
            // The newest bulletin's server time 20270105083005, as DateUtil shows it.
            assertEquals("2027-01-05 08:30", text(list.findViewById(R.id.tv_board_time)));

            scrollToEnd(list);
            waitFor(() -> rows(list) == 20);
            scrollToEnd(list);
            waitFor(() -> rows(list) == 23);
            // Past the last page: no request (no loading dialog), the footer says so.
            scrollToEnd(list);
            // No dialog means no request was sent.
            assertFalse(loading.isShowing());
            assertEquals(23, rows(list));
            View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            assertEquals("没有更多了", text(footer));

            pullToRefresh(list);
            // The pull sends a new page-1 request, which shows the dialog again.
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            assertEquals(10, rows(list));
            // The refresh clears "没有更多了" from the footer.
            assertEquals("", text(footer));
            scrollToEnd(list);
            // Paging works again from page 2 after the refresh.
            waitFor(() -> rows(list) == 20);
        } finally {
            server.data().add("bulletins", saved);
        }
    }

    @Test
    public void emptyErrorExpiredAndOfflineStates() {
        JsonObject role = signIn("13800000004", 0);
        JsonArray saved = server.list("bulletins").deepCopy();
        try {
            server.data().add("bulletins", new JsonArray());
            assertEquals("没有数据", stateShown(open()));

            // A record the stand-in cannot read makes it answer 500 with its info text.
            server.list("bulletins").add(new JsonPrimitive("broken"));
            assertEquals("服务器错误", stateShown(open()));
            // The error info is also shown as a toast.
            assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        } finally {
            server.data().add("bulletins", saved);
        }

        // No route at this address: the request fails in transport.
        System.setProperty("pajx.api.base", server.baseUrl() + "gone/");
        try {
            assertEquals("连接失败，请检查网络", stateShown(open()));
        } finally {
            // Restored before the session check below, which needs a reachable server.
            System.setProperty("pajx.api.base", server.baseUrl());
        }

        // 300 sends the user to log in and leaves the list without an error state.
        server.closeSession(role.get("token").getAsString());
        NoticeBoardActivity activity = Robolectric.buildActivity(NoticeBoardActivity.class).setup().get();
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a 300 response the state view stays hidden.
        assertFalse(activity.findViewById(R.id.tv_base_state).isShown());
    }

    private static NoticeBoardActivity open() {
        NoticeBoardActivity activity = Robolectric.buildActivity(NoticeBoardActivity.class).setup().get();
        waitFor(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    /** The text of the state view, which must be showing in place of the list. */
    private static String stateShown(NoticeBoardActivity activity) {
        View state = activity.findViewById(R.id.tv_base_state);
        assertTrue(state.isShown());
        assertEquals(View.INVISIBLE, activity.xRecyclerView.getVisibility());
        return text(state);
    }

    /** The page's rows: the list also holds the refresh header and the footer. */
    static int rows(XRecyclerView list) {
        // Minus 2 for the refresh header and the footer item.
        return list.getAdapter().getItemCount() - 2;
    }

    static void scrollToEnd(XRecyclerView list) {
        // A scroll before layout finishes has no effect, so the test waits for layout first.
        waitFor(() -> !list.isLayoutRequested());
        // 100000 px overshoots any page, so the list lands on its last item and triggers
        // load-more.
        list.scrollBy(0, 100_000);
    }

    /** Drags the list down from its top by 400 px and lets go. */
    static void pullToRefresh(XRecyclerView list) {
        // Scrolls back to the top first, because the pull only refreshes from there.
        list.scrollBy(0, -100_000);
        waitFor(() -> !list.isLayoutRequested());
        long down = SystemClock.uptimeMillis();
        // Down at y 50, then moves in 20 px steps to 450, a 400 px drag. All events share the same
        // down time, so they form one gesture.
        touch(list, down, MotionEvent.ACTION_DOWN, 50);
        for (int y = 70; y <= 450; y += 20) {
            touch(list, down, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, 450);
    }

    private static void touch(View view, long down, int action, float y) {
        // x stays at 100; only y changes during the drag.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
