package com.solbevel.pajx_sc_android;

import static org.robolectric.Shadows.shadowOf;
import static standin.AppConsole.views;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.solbevel.pajx_sc_android.utils.ActivityManagerUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server on this machine: the server starts
 * once per test class and the app's HttpApiService is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole test class and its data is shared, so each test puts back
        // what it changes.
        server = new StandInServer();
        // The app takes its API base from this property. Tests that change it must set it back to
        // baseUrl.
        System.setProperty("pajx.api.base", server.start());
        System.setProperty("pajx.upload.host", server.uploadHost());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Robolectric builds a new Application per test, so statics holding the previous one are
     * cleared first.
     */
    @Before
    public void resetAppSingletons() throws Exception {
        // The app keeps these in statics, which outlive one test's Application.
        reset(SharePreferencesUtil.class, "instance");
        reset(ActivityManagerUtil.class, "instance");
        // screens of earlier tests stay subscribed to the default bus otherwise
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        // ButterKnife takes the next click only after a posted task, which a test's end drops
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // The object argument is null because these are static fields.
        f.set(null, null);
    }

    /** Signs in with the given role of the seed account, as the role list screen stores it. */
    protected static JsonObject signIn(String account, int roleIndex) {
        JsonObject role = server.signIn(account, roleIndex);
        // Stored under the keys the app reads, so screens start as a signed-in user without going
        // through login.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", new Gson().toJson(role));
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        return role;
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s. Each round runs pending main-thread tasks, checks, then sleeps 20
        // ms so request threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before the check lets callbacks that network threads posted run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts, so an earlier toast with this text does not satisfy the
        // wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The shown TextView under root whose text is the given text, or null. */
    protected static TextView shownText(View root, String text) {
        // Only visible TextViews with exactly this text match; the first in traversal order is
        // used.
        List<View> shown = views(root, view -> view instanceof TextView && view.isShown() && text.equals(text(view)));
        return shown.isEmpty() ? null : (TextView) shown.get(0);
    }

    /** Taps the shown text the way a user does: the nearest clickable view that holds it (a row, a tile). */
    protected static void tapText(android.app.Activity activity, String text) {
        View view = shownText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        // If no ancestor is clickable, the loop ends at the decor view and that view is tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Picks the phone's newest picture in the picture picker the screen opened, which hands it back. */
    protected static void pickPicture(android.app.Activity from) {
        // The picker is built from the intent the screen started for a result, so it runs with the
        // screen's own options.
        android.app.Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class,
                shadowOf(from).peekNextStartedActivityForResult().intent).setup().get();
        View grid = picker.findViewById(R.id.picture_recycler);
        // The grid fills only after media loads off the main thread, so the first check box may
        // not exist yet.
        waitFor(() -> grid.findViewById(R.id.btnCheck) != null);
        tap(grid.findViewById(R.id.btnCheck));
        tap(picker.findViewById(R.id.picture_tv_ok));
        waitFor(picker::isFinishing);
        // Hands the picker's result code and intent back to the screen as its activity result.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Clicks, then lets the main looper run, as ButterKnife takes the next click only after that. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
