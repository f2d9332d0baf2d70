/*
 * Drives the campus camera screens as a parent, the school manager and a class teacher, against a
 * test server whose "cameras" and "camera_open_times" lists the tests read and change. Tests of
 * this class share that server, so each one first sets the camera fields it depends on through
 * camera(). Screens are reached by reading the intent a screen started, and the manager's
 * single-camera screen returns result code 300, which the test passes back to the list by hand.
 * Playback is checked through the shadowed VideoView that the detail screen puts into its player
 * container.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A parent watches a campus camera. The school manager switches all cameras, the
 * teachers' permission and the open times from the list, and one camera on its own screen.
 */
public class XstActivityTest extends OaTestBase {

    @Test
    public void parentWatchesACamera() {
        signIn("13800000001", 0);
        XstActivity list = Robolectric.buildActivity(XstActivity.class).setup().get();
        // The list loads from the server in the background, so the test waits for a known camera
        // to appear.
        waitFor(() -> shows(list, "学校大门"));
        // the own class and the public places, not other classes
        assertTrue(shows(list, "一年级(1)班教室"));
        assertFalse(shows(list, "二年级(1)班教室"));

        // on mobile data the parent is asked first
        tap(list, "学校大门");
        // With no Wi-Fi set, the connection counts as mobile data, and a confirmation is shown
        // before the camera opens.
        waitFor(() -> find(dialogRoot(), "当前使用流量，是否继续观看？") != null);
        tap(dialogRoot(), "继续");
        XstDetailActivity watch = next(list, XstDetailActivity.class);
        // The stream address reaches the player through the intent's "path" extra.
        assertEquals("rtmp://live.campus.example/xst/4201", watch.getIntent().getStringExtra("path"));
        VideoView video = videoOf(watch);
        // The player is already started while its loading overlay shows, and the overlay goes only
        // once the stream is prepared.
        assertTrue(video.isPlaying());
        assertTrue(watch.findViewById(R.id.ll_loading).isShown());
        // the host's video view tells when the stream is ready
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertFalse(watch.findViewById(R.id.ll_loading).isShown());
    }

    /** A closed camera is refused; on Wi-Fi it plays at once; a broken stream closes the player. */
    @Test
    public void watchRules() {
        // The server's camera entry is changed in place before sign-in, so the list loads this
        // camera as closed.
        camera("4203").addProperty("camera_status", "0");
        signIn("13800000001", 0);
        XstActivity list = Robolectric.buildActivity(XstActivity.class).setup().get();
        waitFor(() -> shows(list, "食堂"));
        tap(list, "食堂");
        waitForToast("摄像头已关闭");

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi connection skips the mobile-data question, so the tap goes straight to
        // the player.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(list, "操场");
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        XstDetailActivity watch = next(list, XstDetailActivity.class);
        // A playback error finishes the player and shows a network toast.
        shadowOf(videoOf(watch)).getOnErrorListener().onError(new MediaPlayer(),
                MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertTrue(watch.isFinishing());
        waitForToast("网络异常");
    }

    @Test
    public void managerSwitchesAllCamerasAndOpenTimes() {
        signIn("13800000004", 0);
        XstActivity list = Robolectric.buildActivity(XstActivity.class).setup().get();
        waitFor(() -> shows(list, "二年级(1)班教室"));

        // Each menu action asks for confirmation before it changes anything on the server.
        more(list, "关闭所有摄像头");
        tap(dialogRoot(), "确定");
        waitForToast("已关闭所有摄像头");
        assertTrue(all("camera_status", "0"));
        // Once all cameras are off, no row shows the on label.
        waitFor(() -> !shows(list, "已开启"));

        more(list, "允许教师操作");
        tap(dialogRoot(), "确定");
        waitForToast("已允许教师操作摄像头");
        assertTrue(all("tea_control_flag", "1"));

        more(list, "设置开放时间");
        View picker = popupRoot();
        // An end of 8:00 before a start of 9:00 is refused, and nothing is added.
        setTime(picker.findViewById(R.id.tp_start_time), 9, 0);
        setTime(picker.findViewById(R.id.tp_end_time), 8, 0);
        tap(picker, "确定");
        waitForToast("结束时间不能小于开始时间");
        setTime(picker.findViewById(R.id.tp_end_time), 10, 30);
        int before = server.list("camera_open_times").size();
        tap(picker, "确定");
        waitForToast("已为所有摄像头添加开放时间");
        JsonObject added = server.list("camera_open_times").get(before).getAsJsonObject();
        // Times are stored as four digits without a colon, hour then minute.
        assertEquals("0900", added.get("open_start_time").getAsString());
        assertEquals("1030", added.get("open_end_time").getAsString());
        // One window is added for each camera on the server.
        assertEquals(before + server.list("cameras").size(), server.list("camera_open_times").size());

        more(list, "删除开放时间");
        tap(dialogRoot(), "确定");
        waitForToast("已删除所有摄像头的开放时间");
        // Deleting removes every window, including any that other tests added.
        assertEquals(0, server.list("camera_open_times").size());

        // the class group's switch turns its cameras on again
        tap(list, "全部开启");
        waitFor(() -> all("camera_status", "1"));
    }

    /** The manager opens one camera from its swipe menu and changes it; back reloads the list. */
    @Test
    public void managerManagesOneCamera() {
        // The camera starts closed and with teachers not allowed, so each switch in this test has
        // something to turn on.
        camera("4102").addProperty("camera_status", "0");
        camera("4102").addProperty("tea_control_flag", "0");
        signIn("13800000004", 0);
        XstActivity list = Robolectric.buildActivity(XstActivity.class).setup().get();
        waitFor(() -> shows(list, "一年级(2)班教室"));
        // The "管理" action sits in the row's swipe menu and starts the camera screen for a result
        // carrying "CAMERA_ID".
        tap(rowOf(list, "一年级(2)班教室"), "管理");
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("4102", request.intent.getStringExtra("CAMERA_ID"));
        ManagerCameraActivity camera = Robolectric.buildActivity(ManagerCameraActivity.class, request.intent).setup().get();
        waitFor(() -> shows(camera, "开放时间（无）"));

        click(camera.findViewById(R.id.sv_camera_status));
        click(camera.findViewById(R.id.sv_tea_status));
        waitFor(() -> "1".equals(cameraField("4102", "camera_status")) && "1".equals(cameraField("4102", "tea_control_flag")));

        click(camera.findViewById(R.id.tv_add_time));
        View picker = popupRoot();
        setTime(picker.findViewById(R.id.tp_start_time), 7, 30);
        setTime(picker.findViewById(R.id.tp_end_time), 8, 0);
        tap(picker, "确定");
        waitFor(() -> shows(camera, "07:30～08:00"));
        // The count is taken after the window is added, so the delete must lower it by exactly
        // one.
        int windows = server.list("camera_open_times").size();
        tap(camera, "删除");
        tap(dialogRoot(), "确定");
        waitFor(() -> !shows(camera, "07:30～08:00"));
        assertEquals(windows - 1, server.list("camera_open_times").size());

        camera.onBackPressed();
        assertEquals(300, shadowOf(camera).getResultCode());
        // Passing the 300 back makes the list reload and show the camera as on.
        shadowOf(list).receiveResult(request.intent, 300, null);
        waitFor(() -> "已开启".equals(text(rowOf(list, "一年级(2)班教室").findViewById(R.id.tv_camera_status))));
    }

    /** A class teacher may switch the class camera while teachers are allowed to. */
    @Test
    public void classTeacherSwitchesTheClassCamera() {
        camera("4101").addProperty("camera_status", "1");
        camera("4101").addProperty("tea_control_flag", "1");
        signIn("13800000003", 0);
        XstActivity list = Robolectric.buildActivity(XstActivity.class).setup().get();
        waitFor(() -> shows(list, "一年级(1)班教室"));
        // A class teacher does not get the group switch.
        assertFalse(shows(list, "全部开启"));
        tap(rowOf(list, "一年级(1)班教室"), "关闭");
        waitFor(() -> "0".equals(cameraField("4101", "camera_status")));
        waitFor(() -> "已关闭".equals(text(rowOf(list, "一年级(1)班教室").findViewById(R.id.tv_camera_status))));
    }

    private static void more(XstActivity list, String action) {
        click(((ViewGroup) list.findViewById(R.id.ll_base_right)).getChildAt(0));
        tap(popupRoot(), action);
    }

    private static void setTime(TimePicker picker, int hour, int minute) {
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    /** The list row (with its swipe menu) that shows the camera. */
    private static View rowOf(XstActivity list, String camera) {
        View view = find(root(list), camera);
        // The walk climbs past inner layouts until it reaches a view with the status label whose
        // parent is the RecyclerView itself, which is the whole row including its swipe menu.
        while (view.findViewById(R.id.tv_camera_status) == null || !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static VideoView videoOf(XstDetailActivity watch) {
        // The detail screen adds its VideoView as the first child of the player container.
        return (VideoView) ((ViewGroup) watch.findViewById(R.id.pl_video_view)).getChildAt(0);
    }

    /**
     * Returns true only when every camera on the server has the value, and also when the list is
     * empty.
     */
    private static boolean all(String key, String value) {
        for (JsonElement camera : server.list("cameras")) {
            if (!value.equals(camera.getAsJsonObject().get(key).getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static String cameraField(String id, String key) {
        // The value is read from the server's copy, not from the screen.
        return camera(id).get(key).getAsString();
    }

    /** The server's camera (tests of this class share the server, so each sets what it needs). */
    private static JsonObject camera(String id) {
        for (JsonElement camera : server.list("cameras")) {
            if (id.equals(camera.getAsJsonObject().get("camera_id").getAsString())) {
                return camera.getAsJsonObject();
            }
        }
        // The id is the message, so a missing camera names itself in the failure.
        throw new AssertionError(id);
    }
}
