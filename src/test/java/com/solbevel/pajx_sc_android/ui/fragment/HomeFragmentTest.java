/*
 * Drives MainActivity's home tab under Robolectric against the test server from AppTestBase. Each
 * test signs in, builds the activity and waits until the function grid and the featured article
 * are shown before it asserts anything. Tests that change server data first copy what they change
 * and put it back in a finally block, because server is a static field whose data outlives a
 * single test. Started activities are read from the shadow's queue of started intents.
 * getNextStartedActivity removes the intent it returns, so each check consumes one intent in the
 * order the taps produced them.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.MoreFunctionActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.NoticeBoardActivity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The home tab: the function grid from the server (seven tiles and 更多 when there are more than
 * eight), a tile checked with the server before it opens (micro site, a refused code), the
 * questionnaire from 更多, a featured article, the marquee to the bulletin board, and an
 * expired session sending the user back to login.
 */
public class HomeFragmentTest extends AppTestBase {

    /**
     * Signs in with role index 0 and waits for two asynchronous loads: the grid has items and the
     * featured article title is on screen. Later taps in every test rely on both.
     */
    private MainActivity openHome(String account) {
        signIn(account, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_function);
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && shownText(main.getWindow().getDecorView(), "上下学路上的交通安全") != null);
        return main;
    }

    /**
     * Waits because this tap is expected to start its activity only after a server round trip.
     * peek leaves the intent queued, and get then removes it, so a later call sees only the next
     * one.
     */
    private static Intent nextStarted(MainActivity main) {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void gridShowsSevenFunctionsAndMoreWithTheFullList() {
        MainActivity main = openHome("13800000001");
        RecyclerView grid = main.findViewById(R.id.rv_function);
        // Eight cells are seven server functions plus 更多 in the last position, index 7. Index 6
        // holds the seventh function, 查成绩.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("更多", text(grid.getChildAt(7).findViewById(R.id.tv_title)));
        assertEquals("查成绩", text(grid.getChildAt(6).findViewById(R.id.tv_title)));

        tapText(main, "更多");
        // There is no wait here, because the test expects 更多 to start its activity during the tap
        // itself.
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreFunctionActivity.class.getName(), more.getComponent().getClassName());
        ArrayList<AppFunctionBean> all = more.getParcelableArrayListExtra("APP_FUNCTION");
        // The extra carries every function the server lists, 14 of them, not only those left out
        // of the grid.
        assertEquals(14, all.size());

        // the questionnaire tile of 更多 opens the school's questionnaire for this user.
        MoreFunctionActivity moreFunctions = Robolectric.buildActivity(MoreFunctionActivity.class, more).setup().get();
        // Runs work the new activity posted to the main thread before tapText searches its views.
        shadowOf(Looper.getMainLooper()).idle();
        tapText(moreFunctions, "问卷调查");
        waitFor(() -> shadowOf(moreFunctions).peekNextStartedActivity() != null);
        Intent page = shadowOf(moreFunctions).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The user parameter is the signed-in account number.
        assertEquals("http://app.example/questionnaire/1.html?user=13800000001", page.getStringExtra("URL"));
    }

    @Test
    public void eightFunctionsOrFewerAreAllShown() {
        // The loop below edits the server's function objects in place, so a deep copy keeps the
        // originals. The finally block puts the copy back under the same key, and JsonObject.add
        // replaces the edited list.
        JsonArray saved = server.list("app_functions").deepCopy();
        try {
            // The school keeps only the first eight functions for parents.
            JsonArray functions = server.list("app_functions");
            // Every function from index 8 on gets an empty user_types, leaving at most indices 0
            // to 7 visible. With the grid holding 7 entries, the 更多 tile must be absent.
            for (int i = 8; i < functions.size(); i++) {
                functions.get(i).getAsJsonObject().add("user_types", new JsonArray());
            }
            MainActivity main = openHome("13800000001");
            RecyclerView grid = main.findViewById(R.id.rv_function);
            assertEquals(7, grid.getAdapter().getItemCount());
            assertNull(shownText(main.getWindow().getDecorView(), "更多"));
        } finally {
            server.data().add("app_functions", saved);
        }
    }

    @Test
    public void tileOpensOnlyWhenTheServerAllows() {
        MainActivity main = openHome("13800000001");
        // the micro site opens with its share details.
        tapText(main, "微官网");
        // The micro site tile waits for its details from the server, so this uses nextStarted
        // rather than a direct read.
        Intent site = nextStarted(main);
        assertEquals(WebActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("示例实验小学微官网", site.getStringExtra("TITLE"));
        assertEquals("http://app.example/microweb/1.html", site.getStringExtra("URL"));
        assertEquals("http://app.example/share/microweb/1.html", site.getStringExtra("SHARE_URL"));

        // The school withdraws 查成绩 from parents after the grid was loaded.
        JsonObject score = function("F27");
        // function returns the live server object, so emptying its user_types changes what the
        // server answers at tap time. The grid still shows the tile from its earlier load. The
        // copy restores the list afterwards.
        JsonArray types = score.getAsJsonArray("user_types").deepCopy();
        try {
            score.add("user_types", new JsonArray());
            tapText(main, "查成绩");
            waitForToast("无权限使用该功能");
            // After the refusal toast, no intent may be queued.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            score.add("user_types", types);
        }
    }

    @Test
    public void articleAndMarqueeOpenTheirPages() {
        MainActivity main = openHome("13800000001");
        // a featured article opens as a web page.
        tapText(main, "上下学路上的交通安全");
        // The article opens during the tap, with no server check, so no wait is needed.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("精选文章", article.getStringExtra("TITLE"));
        // The expected URL is looked up from the server's own article data instead of being
        // written out.
        assertEquals(htmlPage("103"), article.getStringExtra("URL"));

        // the marquee shows the newest bulletin still on show and opens the board.
        waitFor(() -> shownText(main.getWindow().getDecorView(), "家长会通知") != null);
        tapText(main, "家长会通知");
        assertEquals(NoticeBoardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionGoesBackToLogin() {
        // signIn returns the stored role object. Its token is replaced with one the server rejects
        // and written back to MAIN_USER_ROLE before MainActivity is built, so the first home
        // request carries it.
        JsonObject role = signIn("13800000001", 0);
        role.addProperty("token", "expired");
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", role.toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("登录已失效，请重新登录");

        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The bit test checks that the login screen starts a new task with the old screens
        // cleared.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default is true, so a false result shows that IS_LOGIN was stored as false, not
        // merely missing.
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", true));
        assertTrue(main.isFinishing());
    }

    /**
     * Scans app_functions linearly for a matching af_code and returns the live object, not a copy.
     * An unknown code fails the test with an AssertionError naming that code.
     */
    private static JsonObject function(String code) {
        for (JsonElement function : server.list("app_functions")) {
            if (function.getAsJsonObject().get("af_code").getAsString().equals(code)) {
                return function.getAsJsonObject();
            }
        }
        throw new AssertionError(code);
    }

    /**
     * Looks up an article's htmlpage by id in the same way. A missing id fails the test with that
     * id.
     */
    private static String htmlPage(String id) {
        for (JsonElement article : server.list("articles")) {
            if (article.getAsJsonObject().get("id").getAsString().equals(id)) {
                return article.getAsJsonObject().get("htmlpage").getAsString();
            }
        }
        throw new AssertionError(id);
    }
}
