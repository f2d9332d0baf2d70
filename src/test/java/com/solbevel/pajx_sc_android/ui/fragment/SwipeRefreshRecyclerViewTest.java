package com.solbevel.pajx_sc_android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.ParentClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bundled list library as the parent-class articles (ParentClassFragment) use it:
 * SwipeRefreshRecyclerView asks for the next page at the end of the list until a page comes back
 * empty, and a pull at the top reloads page 1; BaseAdapter's row click gives the row's position
 * (opening that article), a long press is consumed and opens nothing.
 */
public class SwipeRefreshRecyclerViewTest extends AppTestBase {

    @Test
    public void loadsMoreUntilAnEmptyPageRefreshesAndOpensTheClickedRow() {
        signIn("13800000001", 0);
        JsonArray saved = server.list("articles").deepCopy();
        // Class 1 has 2 seeded articles; with 18 older ones it fills two pages of 10.
        for (int i = 1; i <= 18; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("id", String.valueOf(900 + i));
            article.addProperty("cid", "1");
            article.addProperty("title", "文章" + i);
            article.addProperty("htmlpage", "http://app.example/article/" + (900 + i) + ".html");
            article.addProperty("create_time", String.format("202501%02d100000", 30 - i));
            server.list("articles").add(article);
        }
        try {
            ParentClassActivity activity = Robolectric.buildActivity(ParentClassActivity.class).setup().get();
            waitFor(() -> classOne(activity) != null && rows(classOne(activity)) == 10);
            ParentClassFragment fragment = classOne(activity);

            scrollToEnd(fragment);
            assertTrue(loading());
            waitFor(() -> rows(fragment) == 20);
            // Page 3 is empty: the footer turns to "no more" and the end asks for nothing.
            scrollToEnd(fragment);
            waitFor(() -> !loading());
            assertTrue(fragment.getView().findViewById(R.id.rl_no_more_data).isShown());
            fragment.srvParentLearn.getRecyclerView().scrollBy(0, -300);
            scrollToEnd(fragment);
            assertFalse(loading());
            assertEquals(20, rows(fragment));

            pullToRefresh(fragment);
            assertTrue(loading());
            waitFor(() -> !loading());
            assertEquals(10, rows(fragment));
            scrollToEnd(fragment);
            waitFor(() -> rows(fragment) == 20);

            // Row 12 is the 11th added article (seeded 104 and 101 are newer than all added).
            RecyclerView list = fragment.srvParentLearn.getRecyclerView();
            list.scrollToPosition(12);
            waitFor(() -> list.findViewHolderForAdapterPosition(12) != null);
            assertTrue(list.findViewHolderForAdapterPosition(12).itemView.performLongClick());
            assertNull(shadowOf(activity).getNextStartedActivity());
            list.findViewHolderForAdapterPosition(12).itemView.performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("文章11", web.getStringExtra("TITLE"));
            assertEquals("http://app.example/article/911.html", web.getStringExtra("URL"));
        } finally {
            server.data().add("articles", saved);
        }
    }

    /** The tab of parent class 1 (the first type), once its first page is shown. */
    private static ParentClassFragment classOne(ParentClassActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ParentClassFragment && "1".equals(fragment.getArguments().getString("CID"))
                    && fragment.getView() != null) {
                return (ParentClassFragment) fragment;
            }
        }
        return null;
    }

    /** Whether a request's loading dialog is up (each tab has its own). */
    private static boolean loading() {
        return ShadowDialog.getLatestDialog().isShowing();
    }

    private static int rows(ParentClassFragment fragment) {
        return fragment.srvParentLearn.getRecyclerView().getAdapter().getItemCount();
    }

    private static void scrollToEnd(ParentClassFragment fragment) {
        RecyclerView list = fragment.srvParentLearn.getRecyclerView();
        waitFor(() -> !list.isLayoutRequested());
        list.scrollBy(0, 100_000);
    }

    /** Drags the list down from its top by 400 px and lets go. */
    private static void pullToRefresh(ParentClassFragment fragment) {
        fragment.srvParentLearn.getRecyclerView().scrollBy(0, -100_000);
        waitFor(() -> !fragment.srvParentLearn.isLayoutRequested());
        long down = SystemClock.uptimeMillis();
        touch(fragment, down, MotionEvent.ACTION_DOWN, 50);
        for (int y = 70; y <= 450; y += 20) {
            touch(fragment, down, MotionEvent.ACTION_MOVE, y);
        }
        touch(fragment, down, MotionEvent.ACTION_UP, 450);
    }

    private static void touch(ParentClassFragment fragment, long down, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
        fragment.srvParentLearn.dispatchTouchEvent(event);
        event.recycle();
    }
}
