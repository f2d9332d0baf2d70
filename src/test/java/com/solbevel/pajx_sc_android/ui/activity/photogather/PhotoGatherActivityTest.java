/*
 * Drives photo gathering as the school manager, from picking a class or the teacher list, to
 * taking a photo, to uploading it from the gallery. Robolectric does not launch started screens by
 * itself, so each test reads the intent a screen started, builds the next screen from it, and
 * hands result code 300 back to the caller by hand. Photos pass through CameraFixActivity, whose
 * own camera request is answered by CameraStandIn and written through MediaStoreStandIn. Uploads
 * are checked against the server's "photo_gather" list, matched by type ("stu" or "tea") and
 * number.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.home.ManagerClassActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;
import com.solbevel.pajx_sc_android.ui.activity.photogather.camera.CameraFixActivity;
import com.solbevel.pajx_sc_android.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.CameraStandIn;
import standin.MediaStoreStandIn;

/**
 * The school manager picks a class, takes a student's photo, which is cropped and kept on the
 * phone, and uploads it from the gallery; the same for a teacher.
 */
public class PhotoGatherActivityTest extends OaTestBase {

    @Before
    public void grantCamera() {
        // Both permissions are granted up front, so the camera and gallery screens go straight to
        // their work instead of asking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Installed before each test so that photos taken in it can be written and read back.
        MediaStoreStandIn.install();
    }

    @Test
    public void managerGathersAndUploadsAStudentPhoto() {
        signIn("13800000004", 0);
        ManagerGatherActivity gather = Robolectric.buildActivity(ManagerGatherActivity.class).setup().get();
        click(gather.findViewById(R.id.iv_student_photo));
        ManagerClassActivity classes = next(gather, ManagerClassActivity.class);
        waitFor(() -> shows(classes, "一年级1班"));
        tap(classes, "一年级1班");
        PhotoGatherActivity students = next(classes, PhotoGatherActivity.class);
        waitFor(() -> shows(students, "张小明"));
        // 李小华's photo is on the server already
        assertEquals(View.VISIBLE, rowOf(students, "李小华").findViewById(R.id.iv_upload).getVisibility());
        // each row keeps its avatar (李小华's face photo, 张小明's default), not the photo placeholder
        for (String name : new String[]{"李小华", "张小明"}) {
            ImageView avatar = rowOf(students, name).findViewById(R.id.iv_avatar);
            // The shadow records the resource a drawable was made from, which tells the
            // placeholder apart from a real avatar.
            assertNotEquals(R.mipmap.default_avatar_photo, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        }

        tap(students, "张小明");
        // Tapping a student starts the camera screen for a result, and its intent carries the
        // folder and the people to photograph.
        ShadowActivity.IntentForResult toCamera = shadowOf(students).getNextStartedActivityForResult();
        CameraFixActivity camera = takePhoto(toCamera.intent);
        assertEquals("张小明", text(camera.findViewById(R.id.tv_name)));
        // "1/3" shows that the tapped student is the first of three.
        assertEquals("1/3", text(camera.findViewById(R.id.tv_progress)));
        String folder = toCamera.intent.getStringExtra("folder_name");
        // The photo is kept in the folder named in the intent, under the student's number, which
        // is the name the gallery later lists.
        assertTrue(FileUtil.isFileExists(FileUtil.getGatherFile(folder, "20260101").getPath()));
        assertEquals("重拍", text(camera.findViewById(R.id.btn_take)));
        assertEquals(300, shadowOf(camera).getResultCode());
        // The camera's 300 is fed back to the class list as the system would do, and this is what
        // makes the row mark the student as gathered.
        shadowOf(students).receiveResult(toCamera.intent, 300, null);
        waitFor(() -> rowOf(students, "张小明").findViewById(R.id.iv_gather).getVisibility() == View.VISIBLE);

        // The first child of the title bar's right area opens the gallery.
        click(((ViewGroup) students.findViewById(R.id.ll_base_right)).getChildAt(0));
        ShadowActivity.IntentForResult toGallery = shadowOf(students).getNextStartedActivityForResult();
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, toGallery.intent).setup().get();
        waitFor(() -> shows(gallery, "20260101"));
        click(gallery.findViewById(R.id.tv_upload));
        // Uploading with nothing selected is refused with a toast.
        waitForToast("请选择要上传的照片");
        tap(gallery, "20260101");
        click(gallery.findViewById(R.id.tv_upload));
        // The upload runs in the background, so the server list is polled until the entry appears.
        waitFor(() -> uploaded("stu", "20260101") != null);
        assertTrue(uploaded("stu", "20260101").get("size").getAsInt() > 0);
        waitFor(() -> cellOf(gallery, "20260101").findViewById(R.id.iv_upload_status).getVisibility() == View.VISIBLE);
        // Leaving the gallery also returns 300, so the caller reloads.
        gallery.onBackPressed();
        assertEquals(300, shadowOf(gallery).getResultCode());
    }

    /** Teachers: straight from the choice screen, photo taken for the next in the list, upload by select-all. */
    @Test
    public void managerGathersTeacherPhotos() {
        signIn("13800000004", 0);
        ManagerGatherActivity gather = Robolectric.buildActivity(ManagerGatherActivity.class).setup().get();
        click(gather.findViewById(R.id.iv_teacher_photo));
        TeacherPhotoGatherActivity teachers = next(gather, TeacherPhotoGatherActivity.class);
        waitFor(() -> shows(teachers, "刘老师"));
        tap(teachers, "王老师");
        ShadowActivity.IntentForResult toCamera = shadowOf(teachers).getNextStartedActivityForResult();
        CameraFixActivity camera = takePhoto(toCamera.intent);
        // on to the next teacher, whose photo is taken in turn
        click(camera.findViewById(R.id.btn_next));
        assertEquals("刘老师", text(camera.findViewById(R.id.tv_name)));
        // The second request from the camera screen is answered in the same way as the first.
        answerCamera(camera);
        String folder = toCamera.intent.getStringExtra("folder_name");
        assertTrue(FileUtil.isFileExists(FileUtil.getGatherFile(folder, "T002").getPath()));

        click(((ViewGroup) teachers.findViewById(R.id.ll_base_right)).getChildAt(0));
        PhotoGalleryActivity gallery = next(teachers, PhotoGalleryActivity.class);
        waitFor(() -> shows(gallery, "T001") && shows(gallery, "T002"));
        // Select-all marks every listed photo, and the label turns into its cancel form.
        click(gallery.findViewById(R.id.rl_check));
        assertEquals("取消全选", text(gallery.findViewById(R.id.tv_check_status)));
        click(gallery.findViewById(R.id.tv_upload));
        waitFor(() -> uploaded("tea", "T001") != null && uploaded("tea", "T002") != null);
        // Once both uploads are done, the selection is cleared and the label is back to
        // select-all.
        waitFor(() -> "全选".equals(text(gallery.findViewById(R.id.tv_check_status))));
    }

    /** Starts the camera screen, which opens the phone's camera at once; the camera writes the picture to the media store. */
    private static CameraFixActivity takePhoto(Intent intent) {
        // setup() runs the screen's start, which is where it asks for the phone's camera.
        CameraFixActivity camera = Robolectric.buildActivity(CameraFixActivity.class, intent).setup().get();
        answerCamera(camera);
        return camera;
    }

    private static void answerCamera(CameraFixActivity camera) {
        // The camera screen's pending request is handed to CameraStandIn, and the test fails if
        // the request is not answered.
        assertTrue(CameraStandIn.answer(camera, shadowOf(camera).getNextStartedActivityForResult().intent));
    }

    private static View rowOf(Activity activity, String name) {
        // The walk starts from the view that shows the name and climbs to the first ancestor that
        // holds the gathered mark, which is the whole list row.
        View view = find(root(activity), name);
        while (view.findViewById(R.id.iv_gather) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View cellOf(Activity activity, String number) {
        View view = find(root(activity), number);
        // The walk climbs from the number's text to the gallery cell that holds the upload-status
        // icon.
        while (view.findViewById(R.id.iv_upload_status) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static JsonObject uploaded(String type, String number) {
        // Returns the first server entry whose type and number both match, or null, so a waitFor
        // can poll it until the upload lands.
        for (JsonElement upload : server.list("photo_gather")) {
            JsonObject item = upload.getAsJsonObject();
            if (type.equals(item.get("type").getAsString()) && number.equals(item.get("no").getAsString())) {
                return item;
            }
        }
        return null;
    }
}
