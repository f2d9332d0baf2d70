/*
 * Tests the bulletin board as a parent and as a manager against the seeded bulletins list on the
 * test server. titles collects the shown title views of the recycler from top to bottom, and
 * openBoard waits until one shows so the list has loaded. The manager test opens the publish page
 * from the title bar button and checks the toast for each required field in turn. It then saves
 * and hands the result back to the board, which then shows the new bulletin on top.
 * restoreBulletins trims the list to SEEDED after each test, so an added bulletin does not leak
 * into others.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppConsole.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bulletin board lists the school's bulletins, newest first; only managers get the
 * publish button. A manager publishes a bulletin (title and content required) and the board
 * shows it on top when the publish page returns.
 */
public class NoticeBoardActivityTest extends AppTestBase {

    /**
     * The number of bulletins in the seed data; entries past this index were added by a test.
     */
    private static final int SEEDED = 3;

    private static NoticeBoardActivity openBoard() {
        NoticeBoardActivity board = Robolectric.buildActivity(NoticeBoardActivity.class).setup().get();
        waitFor(() -> !titles(board).isEmpty());
        return board;
    }

    @Test
    public void parentReadsTheBoard() {
        signIn("13800000001", 0);
        NoticeBoardActivity board = openBoard();
        assertEquals(Arrays.asList("家长会通知", "秋季运动会通知", "国庆放假安排"), titles(board));
        // No children in the title bar's right-hand area means no publish button for a parent.
        assertEquals(0, ((ViewGroup) board.findViewById(R.id.ll_base_right)).getChildCount());
    }

    @Test
    public void managerPublishesABulletin() {
        signIn("13800000004", 0);
        NoticeBoardActivity board = openBoard();
        tap(((ViewGroup) board.findViewById(R.id.ll_base_right)).getChildAt(0));
        // The publish page is started for a result, and its intent is reused to build the page
        // below.
        ShadowActivity.IntentForResult publish = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(BoardPublishActivity.class.getName(), publish.intent.getComponent().getClassName());
        BoardPublishActivity page = Robolectric.buildActivity(BoardPublishActivity.class, publish.intent).setup().get();
        JsonArray bulletins = server.list("bulletins");
        // The server's list object is kept, so its size is read again after publishing.
        int before = bulletins.size();

        tapText(page, "发布");
        waitForToast("标题不能为空");
        ((EditText) page.findViewById(R.id.et_board_title)).setText("期末考试安排");
        tapText(page, "发布");
        waitForToast("内容不能为空");
        ((EditText) page.findViewById(R.id.et_board_content)).setText("1月15日起进行期末考试。");
        tapText(page, "发布");
        waitFor(page::isFinishing);
        // Publishing finishes the page with result 300, which is handed to the board below.
        assertEquals(300, shadowOf(page).getResultCode());
        assertEquals(before + 1, bulletins.size());
        JsonObject saved = bulletins.get(before).getAsJsonObject();
        assertEquals("期末考试安排", saved.get("title").getAsString());
        assertEquals("1", saved.get("scl_id").getAsString());

        // Delivered by hand with null data, since the two activities are built separately.
        shadowOf(board).receiveResult(publish.intent, 300, null);
        waitFor(() -> titles(board).get(0).equals("期末考试安排"));
        assertEquals("家长会通知", titles(board).get(1));
    }

    @After
    public void restoreBulletins() {
        JsonArray bulletins = server.list("bulletins");
        while (bulletins.size() > SEEDED) {
            // Each removal at index SEEDED shifts the next added entry down, so the loop drops
            // every added bulletin.
            bulletins.remove(SEEDED);
        }
    }

    /** The bulletin titles shown, top to bottom. */
    private static List<String> titles(NoticeBoardActivity board) {
        List<String> titles = new ArrayList<>();
        // Only title views that are actually shown are counted.
        for (View title : views(board.findViewById(R.id.xRecyclerView), view -> view.getId() == R.id.tv_board_title && view.isShown())) {
            titles.add(text(title));
        }
        return titles;
    }
}
