package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/**
 * The program's start here: Robolectric is the app's host. It starts the stand-in server, opens
 * the manifest's launcher activity, prints what the screen shows, and then reads commands from
 * standard input so a person can use the app:
 * <pre>
 *   type &lt;view id&gt; &lt;text&gt;   enter text        tap &lt;view id or shown text&gt;   tap a view
 *   code &lt;phone&gt;              the SMS code the stand-in sent to that phone
 *   temp &lt;℃&gt; | card &lt;hex&gt;     the stand-in thermometer measures / reads a card
 *   push &lt;json&gt;              the school's server pushes a message   notification   tap the latest one
 *   back                       system back        show   print the screen again     quit
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class AppConsole {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppConsole.class).wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private StandInServer server;
    private ThermometerStandIn thermometer;
    /** Ids of the app's notifications that were printed, latest first. */
    private final Deque<Integer> notified = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        server = new StandInServer();
        System.setProperty("pajx.api.base", server.start());
        System.setProperty("pajx.upload.host", server.uploadHost());
        // The app's picture host (img.example) is reached through the upload stand-in, which serves
        // its stored files whatever the host; 127.0.0.1 stays direct (the JVM's default nonProxyHosts).
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.uploadHost().substring(server.uploadHost().indexOf(':') + 1));
        // The devices: a paired BLE thermometer, and a sound player that plays nothing.
        thermometer = ThermometerStandIn.install();
        // The phone's pictures and documents, which the photo and file pickers list, and its camera.
        MediaStoreStandIn.install();
        CameraStandIn.install();
        // Every source reports 500 ms long and ready at once, whatever the file holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Picasso's context comes from the provider that its AAR merges into a built app's manifest.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // There is no system permission dialog to answer here: the person at the console allows what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        show();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
        }
        server.stop();
    }

    private void command(String line) {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "type":
                ((EditText) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "tap":
                View view = find(line.substring(4).trim());
                if (view.getParent() instanceof android.widget.AdapterView) {
                    // an item of a grid or list is picked through its list
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    break;
                }
                view.performClick();
                break;
            case "temp":
                thermometer.measure(Double.parseDouble(parts[1]));
                break;
            case "card":
                thermometer.swipeCard(parts[1]);
                break;
            case "code":
                System.out.println("SMS code: " + server.lastCode(parts[1]));
                return;
            case "push":
                // the school's server sends it to this phone through the push service
                com.igexin.sdk.PushManager.getInstance().deliver(line.substring(4).trim().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                break;
            case "notification":
                tapNotification();
                break;
            case "back":
                current().onBackPressed();
                break;
            case "show":
            case "":
                break;
            default:
                System.out.println("commands: type <id> <text> | tap <id or text> | code <phone> | temp <℃> | card <hex> | push <json> | notification | back | show | quit");
                return;
        }
        settle();
        show();
    }

    /** The system runs the services that were started (the push service's intent service). */
    public static void runStartedServices() {
        // Each started intent gets a new service, created and given one start, and none is
        // destroyed; on a phone a running service is created once and takes later intents.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                System.out.println("! cannot run " + started.getComponent());
            }
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Only FLAG_ACTIVITY_CLEAR_TASK and singleTask are honoured; on a phone
        // FLAG_ACTIVITY_CLEAR_TOP would also close the screens above, while here it stacks a new
        // one.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
        }
        // a singleTask screen that is open comes back to the front, and the screens above it close
        if (singleTask(intent)) {
            for (ActivityController<? extends Activity> open : stack) {
                if (open.get().getClass() == type) {
                    while (stack.peek() != open) {
                        stack.pop().pause().stop().destroy();
                    }
                    open.newIntent(intent);
                    settle();
                    return;
                }
            }
        }
        // The screen below is not paused or stopped when this one opens, as it would be on a
        // phone.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    private static boolean singleTask(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                    .launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Lets requests answer and the phone's clock follow the wait, then follows activities that were started or finished. */
    private void settle() {
        for (int round = 0; round < 40; round++) {
            // The looper's clock moves only here, 50 ms a round, so at most 2 s (40 × 50 ms) per
            // command; a post delayed longer runs after a later command.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            runStartedServices();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null && CameraStandIn.answer(current(), next)) {
                continue;
            }
            if (next != null && next.getComponent() != null) {
                try {
                    open(next);
                } catch (ClassNotFoundException e) {
                    System.out.println("! cannot open " + next.getComponent());
                }
                continue;
            }
            // The bottom screen stays even when it finishes; on a phone the task would close.
            while (stack.size() > 1 && current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity caller = current();
                try {
                    // A screen started for a result hands it back to the one below.
                    shadowOf(caller).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code
                }
                done.pause().stop().destroy();
                stack.peek().resume();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The shown view with the id or text; a hidden one cannot be used, as on a phone. */
    private View find(String key) {
        View root = current().getWindow().getDecorView();
        int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
        View shown = id != 0 ? shownById(root, id) : null;
        if (shown != null) {
            return shown;
        }
        // a popup window (menu, picker) that is showing
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            View found = id != 0 ? shownById(popup.getContentView(), id) : byText(popup.getContentView(), key);
            if (found != null) {
                return found;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() && id != 0 ? shownById(dialog.getWindow().getDecorView(), id) : null;
        if (found == null) {
            found = byText(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : root, key);
        }
        if (found == null) {
            throw new IllegalArgumentException(id != 0 && root.findViewById(id) != null ? key + " is not shown" : "no such view");
        }
        return found;
    }

    /** The first shown view with the id: the rows of a list repeat ids that a hidden view may hold first. */
    private static View shownById(View view, int id) {
        List<View> shown = views(view, v -> v.getId() == id && v.isShown());
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static View byText(View view, String text) {
        List<View> shown = views(view, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
        if (shown.isEmpty()) {
            return null;
        }
        View target = shown.get(0);
        while (!target.isClickable() && target.getParent() instanceof View
                && !(target.getParent() instanceof android.widget.AdapterView)) {
            target = (View) target.getParent();
        }
        return target;
    }

    /** The views under root, root included, that match: depth first, children in their order. */
    public static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return found;
    }

    private void show() {
        Activity activity = current();
        System.out.println("==== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- dialog");
            print(dialog.getWindow().getDecorView(), activity);
        }
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("---- popup");
            print(popup.getContentView(), activity);
        }
        for (StatusBarNotification shown : notifications().getActiveNotifications()) {
            if (!notified.contains(shown.getId())) {
                notified.push(shown.getId());
                Bundle extras = shown.getNotification().extras;
                System.out.println("---- notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("---- toast: " + toast);
            ShadowToast.reset();
        }
        System.out.println("> ");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /** Taps the latest notification in the status bar: its intent fires, and an auto-cancel one goes. */
    private void tapNotification() {
        for (StatusBarNotification shown : notifications().getActiveNotifications()) {
            if (!notified.isEmpty() && shown.getId() == notified.peek()) {
                if ((shown.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    notifications().cancel(shown.getTag(), notified.pop());
                }
                try {
                    shown.getNotification().contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalStateException("notification intent cancelled");
                }
                shadowOf(Looper.getMainLooper()).idle();
                // startActivities records its screens top first: open them bottom first
                Deque<Intent> started = new ArrayDeque<>();
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    started.push(next);
                }
                for (Intent next : started) {
                    try {
                        open(next);
                    } catch (ClassNotFoundException e) {
                        System.out.println("! cannot open " + next.getComponent());
                    }
                }
                return;
            }
        }
        throw new IllegalArgumentException("no notification");
    }

    private static void print(View view, Activity activity) {
        if (!view.isShown()) {
            return;
        }
        String id = (view.getId() >>> 24) == 0x7f ? name(activity, view.getId()) : null;
        android.graphics.Bitmap picture = view instanceof ImageView ? picture((ImageView) view) : null;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("  [" + id + "] ____ " + (edit.length() > 0 ? edit.getText() : "(" + edit.getHint() + ")"));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            String mark = view instanceof Checkable ? (((Checkable) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println("  " + (id != null ? "[" + id + "] " : "") + mark + ((TextView) view).getText());
        } else if (picture != null) {
            System.out.println("  " + (id != null ? "[" + id + "] " : "") + "(picture " + picture.getWidth() + "×" + picture.getHeight() + ")");
        } else if (view instanceof ImageView && view.isClickable() && id != null) {
            System.out.println("  [" + id + "] (image)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    /** The loaded picture that an image view shows: a bitmap that is not one of the app's resources. */
    private static android.graphics.Bitmap picture(ImageView view) {
        android.graphics.drawable.Drawable drawable = view.getDrawable();
        if (drawable instanceof android.graphics.drawable.BitmapDrawable
                && ((org.robolectric.shadows.ShadowDrawable) org.robolectric.shadow.api.Shadow.extract(drawable)).getCreatedFromResId() <= 0) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    private static String name(Activity activity, int id) {
        try {
            return activity.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
