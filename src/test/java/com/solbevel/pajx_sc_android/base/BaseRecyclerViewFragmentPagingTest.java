package com.solbevel.pajx_sc_android.base;

import static com.solbevel.pajx_sc_android.base.BaseRecyclerViewPagingTest.pullToRefresh;
import static com.solbevel.pajx_sc_android.base.BaseRecyclerViewPagingTest.rows;
import static com.solbevel.pajx_sc_android.base.BaseRecyclerViewPagingTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.letter.LetterActivity;
import com.solbevel.pajx_sc_android.ui.fragment.letter.LetterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * BaseRecyclerViewFragment as the letter inbox (LetterFragment in LetterActivity) pages with it:
 * next pages up to totalPage, then "没有更多了" without a request, a pull reloads page 1; an empty
 * inbox shows "没有数据" and a failed connection the service-error state.
 */
public class BaseRecyclerViewFragmentPagingTest extends AppTestBase {

    @Test
    public void pagesToTheEndRefreshesAndShowsItsStates() {
        signIn("13800000002", 0);
        // deepCopy keeps the seeded list intact, so the finally block can restore it for other
        // tests.
        JsonArray saved = server.list("letters").deepCopy();
        // With the seeded letter to the whole school, 12 letters reach the teacher: pages of 10 and 2.
        for (int i = 1; i <= 11; i++) {
            JsonObject letter = saved.get(0).getAsJsonObject().deepCopy();
            // Distinct ids and times keep each copy a separate letter.
            letter.addProperty("cm_id", String.valueOf(8100 + i));
            letter.addProperty("create_time", String.format("202611%02d090000", i));
            server.list("letters").add(letter);
        }
        try {
            XRecyclerView list = open().xRecyclerView;
            waitFor(() -> rows(list) == 10);
            scrollToEnd(list);
            // Load-more shows the loading dialog while page 2 is requested.
            assertTrue(loading());
            waitFor(() -> rows(list) == 12);
            scrollToEnd(list);
            // Past totalPage no request is sent, so no dialog appears.
            assertFalse(loading());
            View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            // The footer is the last adapter item, after page 2's rows.
            assertEquals("没有更多了", text(footer));

            pullToRefresh(list);
            assertTrue(loading());
            waitFor(() -> !loading());
            assertEquals(10, rows(list));
            // A refresh clears the footer text again.
            assertEquals("", text(footer));

            // An empty list makes the next opening load no rows.
            server.data().add("letters", new JsonArray());
            assertEquals("没有数据", stateShown(open()));
        } finally {
            server.data().add("letters", saved);
        }

        // No route at this address: the request fails in transport.
        System.setProperty("pajx.api.base", server.baseUrl() + "gone/");
        try {
            assertEquals("连接失败，请检查网络", stateShown(open()));
        } finally {
            System.setProperty("pajx.api.base", server.baseUrl());
        }
    }

    private static LetterFragment open() {
        LetterActivity activity = Robolectric.buildActivity(LetterActivity.class,
                new Intent().putExtra("TITLE", "校信")).setup().get();
        LetterFragment fragment = (LetterFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits until the first load has ended, whether it succeeded or failed.
        waitFor(() -> !loading());
        return fragment;
    }

    /** Whether the fragment's loading dialog is up. */
    private static boolean loading() {
        // This relies on the loading dialog being the most recently created dialog.
        return ShadowDialog.getLatestDialog().isShowing();
    }

    /** The text of the state view, which must be showing in place of the list. */
    private static String stateShown(LetterFragment fragment) {
        View state = fragment.getView().findViewById(R.id.tv_base_state);
        assertTrue(state.isShown());
        // While the state text shows, the list is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, fragment.xRecyclerView.getVisibility());
        return text(state);
    }
}
