/*
 * Runs the parent's attendance screens end to end under Robolectric against the test server
 * inherited from OaTestBase. The helper open signs in as a parent and waits for a known record, so
 * each test starts from a loaded list. One test follows a live-body record into its detail and
 * checks which parts stay hidden. The other follows a face-recognition record to the upload
 * screen, and checks that a save with no picture is refused and that a real save adds one face
 * photo for the child.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.MediaStoreStandIn;

/**
 * A parent opens attendance from the home grid (no extras) and sees the child's records; a
 * record opens its detail with the photo. From a face-recognition record the parent uploads
 * a new face photo.
 */
public class CheckAttendanceActivityTest extends OaTestBase {

    private static CheckAttendanceActivity open() {
        // The activity is built with no intent extras, so it must find the child from the
        // signed-in account alone.
        signIn("13800000001", 0);
        CheckAttendanceActivity list = Robolectric.buildActivity(CheckAttendanceActivity.class).setup().get();
        // Waiting for a record's text makes sure the asynchronous list request has returned before
        // a caller taps any row.
        waitFor(() -> shows(list, "校门离校"));
        return list;
    }

    @Test
    public void parentSeesChildRecordsAndDetail() {
        CheckAttendanceActivity list = open();
        assertEquals("张小明", text(list.findViewById(R.id.tv_attendance_name)));
        assertEquals("1号宿舍楼101室", text(list.findViewById(R.id.tv_bld_room)));
        assertTrue(shows(list, "乘坐1号校车"));
        assertTrue(shows(list, "返回宿舍"));

        tap(list, "校门离校");
        AttDetailActivity detail = next(list, AttDetailActivity.class);
        // The photo row turns visible only after the detail request returns, so the field checks
        // below wait on it.
        waitFor(() -> detail.findViewById(R.id.ll_att_photo).getVisibility() == View.VISIBLE);
        assertEquals("离开", text(detail.findViewById(R.id.tv_inout_type)));
        assertEquals("张小明", text(detail.findViewById(R.id.tv_stu_name)));
        // a live-body photo: no similarity, nothing to upload again
        assertEquals(View.GONE, detail.findViewById(R.id.rl_similarity).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_update_again).getVisibility());
    }

    @Test
    public void parentUploadsAFacePhoto() {
        CheckAttendanceActivity list = open();
        // today's gate record, recognised by face
        tap(list, "校门进校");
        AttDetailActivity detail = next(list, AttDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.tv_update_again).getVisibility() == View.VISIBLE);
        assertEquals("92.5%", text(detail.findViewById(R.id.tv_similarity_des)));
        click(detail.findViewById(R.id.tv_update_again));
        UpdatePhotoActivity update = next(detail, UpdatePhotoActivity.class);

        // Counting first lets the last assertions look for exactly one new upload at this index,
        // whatever earlier tests left in the list.
        int before = server.list("face_photos").size();
        tap(update, "保存");
        waitForToast("请先选择照片");
        // Storage permissions are granted before the picker is opened, so the pick can go ahead
        // without a permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreStandIn.install();
        click(update.findViewById(R.id.rl_update));
        pickPicture(update);
        tap(update, "保存");
        // The screen finishes only once the upload has completed, so the server list is read after
        // that point.
        waitFor(update::isFinishing);
        assertEquals(before + 1, server.list("face_photos").size());
        assertEquals("5001", server.list("face_photos").get(before).getAsJsonObject().get("stu_id").getAsString());
    }
}
