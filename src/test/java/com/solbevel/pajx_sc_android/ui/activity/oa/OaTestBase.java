package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppConsole.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Screen helpers of the OA and contact tests: find a shown text and tap it as a user would, use
 * the latest dialog or popup, and follow the next started screen.
 */
public abstract class OaTestBase extends AppTestBase {

    /** Lays the view tree out on a tall screen, so that every list row has its view. */
    protected static View laidOut(View root) {
        // The width is exactly 1080 and the height at most 20000, so a list measures all its rows.
        // The layout is then at least 1920 tall, so a short screen still has a size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        return root;
    }

    protected static View root(Activity activity) {
        return laidOut(activity.getWindow().getDecorView());
    }

    /** The shown view whose text is exactly text, or null. */
    protected static TextView find(View root, String text) {
        // The text must match exactly, so counts such as "(2)" are part of the text searched for.
        // The first match in tree order wins.
        List<View> found = views(root, view -> view instanceof TextView
                && text.equals(((TextView) view).getText().toString()) && visibleUpTo(view, root));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** Whether the view and each parent up to root are visible: the root may be a page that is not attached. */
    private static boolean visibleUpTo(View view, View root) {
        // Any view that is not VISIBLE, from the view itself up to root, makes the text count as
        // not shown.
        while (view.getVisibility() == View.VISIBLE) {
            if (view == root) {
                return true;
            }
            view = (View) view.getParent();
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return find(root(activity), text) != null;
    }

    /** Taps the shown text: the click goes to it or to the nearest row (or tab) around it that takes clicks. */
    protected static void tap(View root, String text) {
        View view = find(laidOut(root), text);
        assertNotNull("not shown: " + text, view);
        // This climbs to the nearest view that takes clicks. It stops at the top of the tree and
        // clicks that view when nothing takes clicks.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks after the queued work has run, as ButterKnife's click debounce needs. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    protected static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    protected static View popupRoot() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Starts the screen the activity opened last, with its intent, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reading the intent takes it off the queue, so a second next() for the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        // The screen is built with the same intent, so its extras reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the closed screen's result back to the screen that opened it for a result. */
    protected static void returnTo(Activity caller, Activity child) {
        // The child's own intent serves as the request; the code and data are those the child set
        // before finishing.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Picks people in the contact picker that the form's add button (approvers or copies) opens
     * and hands them back to the form.
     */
    protected static void pick(Activity form, int addButton, String... names) {
        click(form.findViewById(addButton));
        ApprovalContactActivity picker = next(form, ApprovalContactActivity.class);
        for (String name : names) {
            // Each name waits for the list to load. The tap order is the order the form keeps for
            // its approvers.
            waitFor(() -> shows(picker, name));
            tap(picker, name);
        }
        click(picker.findViewById(R.id.tv_select_confirm));
        // The picker must finish before its result is handed back.
        waitFor(picker::isFinishing);
        returnTo(form, picker);
    }

    /** The requests the stand-in holds, newest last. */
    protected static JsonObject lastApply() {
        // This fails when no request is stored.
        JsonArray applies = server.list("oa_applies");
        return applies.get(applies.size() - 1).getAsJsonObject();
    }

    /** Whether the next screen started is the login, as an expired session leads to. */
    protected static boolean wentToLogin(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent != null && LoginActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** Confirms the time picker that is showing at now plus the given years. */
    protected static void pickYearsAhead(int years) {
        // Only the first wheel is moved (the year); the other wheels keep the picker's current
        // values.
        wheel(0).setValue(Calendar.getInstance().get(Calendar.YEAR) + years);
        tap(dialogRoot(), "确定");
    }

    /** The wheel at the index, in layout order, of the picker dialog that is showing. */
    protected static NumberPicker wheel(int index) {
        return (NumberPicker) views(dialogRoot(), view -> view instanceof NumberPicker).get(index);
    }
}
