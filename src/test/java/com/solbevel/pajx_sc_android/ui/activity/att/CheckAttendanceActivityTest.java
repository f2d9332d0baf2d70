package com.solbevel.pajx_sc_android.ui.activity.att;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * J14: a parent opens attendance from the home grid (no extras) and sees the child's records; a
 * record opens its detail with the photo. J18: from a face-recognition record the parent uploads
 * a new face photo.
 */
public class CheckAttendanceActivityTest extends OaTestBase {

    private static CheckAttendanceActivity open() {
        signIn("13800000001", 0);
        CheckAttendanceActivity list = Robolectric.buildActivity(CheckAttendanceActivity.class).setup().get();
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
        waitFor(() -> detail.findViewById(R.id.ll_att_photo).getVisibility() == View.VISIBLE);
        assertEquals("离开", text(detail.findViewById(R.id.tv_inout_type)));
        assertEquals("张小明", text(detail.findViewById(R.id.tv_stu_name)));
        // a live-body photo: no similarity, nothing to upload again
        assertEquals(View.GONE, detail.findViewById(R.id.rl_similarity).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_update_again).getVisibility());
    }

    /** A picture in the device's gallery, as the picker returns it. */
    private static File galleryImage() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "face.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
            return file;
        }
    }

    @Test
    public void parentUploadsAFacePhoto() throws Exception {
        CheckAttendanceActivity list = open();
        // today's gate record, recognised by face
        tap(list, "校门进校");
        AttDetailActivity detail = next(list, AttDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.tv_update_again).getVisibility() == View.VISIBLE);
        assertEquals("92.5%", text(detail.findViewById(R.id.tv_similarity_des)));
        click(detail.findViewById(R.id.tv_update_again));
        UpdatePhotoActivity update = next(detail, UpdatePhotoActivity.class);

        int before = server.list("face_photos").size();
        tap(update, "保存");
        waitForToast("请先选择照片");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(update.findViewById(R.id.rl_update));
        Intent gallery = shadowOf(update).getNextStartedActivity();
        File picked = galleryImage();
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        shadowOf(update).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        tap(update, "保存");
        waitFor(update::isFinishing);
        assertEquals(before + 1, server.list("face_photos").size());
        assertEquals("5001", server.list("face_photos").get(before).getAsJsonObject().get("stu_id").getAsString());
    }
}
