/*
 * Checks the repair form's required fields and what it sends, in two tests. The first posts
 * repeatedly, and each post is refused with the toast for the next empty field in a fixed order:
 * type, item, description, approver. The second stands in for the gallery with two real image
 * files and deletes one of the returned rows. It then checks that the report carries exactly one
 * upload key, and that the server holds non-empty bytes under that key.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyDetailActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * A teacher reports something to repair; type, item and description are required, and the
 * report is listed and shown with its type.
 */
public class RepairActivityTest extends OaTestBase {

    @Test
    public void reportRepair() {
        signIn("13800000003", 0);
        RepairActivity form = Robolectric.buildActivity(RepairActivity.class).setup().get();
        // Nothing is filled yet, so the type is the first field refused.
        click(form.findViewById(R.id.btn_post));
        waitForToast("报修类型不能为空");
        click(form.findViewById(R.id.ll_repair_type));
        tap(dialogRoot(), "网络设备");
        click(form.findViewById(R.id.btn_post));
        waitForToast("报修项目不能为空");
        ((EditText) form.findViewById(R.id.et_repair_project)).setText("办公室路由器");
        click(form.findViewById(R.id.btn_post));
        waitForToast("报修描述信息不能为空");
        ((EditText) form.findViewById(R.id.et_repair_des)).setText("无法上网");
        // The approver is picked last, so the next post passes every check.
        pick(form, R.id.iv_approval_add, "陈校长");

        click(form.findViewById(R.id.btn_post));
        waitFor(form::isFinishing);
        // the second type is sent as "2"; no pictures give an empty list
        assertEquals("2", lastApply().get("repair_type").getAsString());
        assertEquals("[]", lastApply().get("repair_pic").getAsString());

        // A successful post opens the records list, which the test follows like the system would.
        ApplyRecordActivity records = next(form, ApplyRecordActivity.class);
        waitFor(() -> shows(records, "办公室路由器"));
        assertTrue(shows(records, "网络设备"));
        tap(records, "办公室路由器");
        ApplyDetailActivity detail = next(records, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "无法上网"));
        assertTrue(shows(detail, "网络设备"));
    }

    /** A picked picture is uploaded first; the report then carries its upload key, and not a removed one's. */
    @Test
    public void pictureIsUploadedWithTheReport() throws Exception {
        signIn("13800000003", 0);
        RepairActivity form = Robolectric.buildActivity(RepairActivity.class).setup().get();
        click(form.findViewById(R.id.ll_repair_type));
        tap(dialogRoot(), "水电维修");
        ((EditText) form.findViewById(R.id.et_repair_project)).setText("三楼水龙头");
        ((EditText) form.findViewById(R.id.et_repair_des)).setText("漏水");
        pick(form, R.id.iv_approval_add, "陈校长");

        // Real JPEG files are written so that the upload has bytes to read. The size check at the
        // end depends on them.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tap.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        File other = new File(photo.getParent(), "other.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", other);
        LocalMedia removed = new LocalMedia();
        removed.setRealPath(other.getPath());
        // The order matters: the photo to be removed sits first and becomes the row that gets
        // deleted below.
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(removed, media));
        // Camera and storage access are granted before the tap, and the test then expects the tap
        // to have started an activity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form.findViewById(R.id.tv_oa_pic));
        // The intent the form started for a result is answered with RESULT_OK and both picks, the
        // same way a finished gallery would answer.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // Layout is needed first, or the picture list has no child rows to delete from.
        laidOut(form.getWindow().getDecorView());
        // Deleting row 0 drops the first pick and leaves only the second photo.
        click(((ViewGroup) form.findViewById(R.id.rv_oa_pic)).getChildAt(0).findViewById(R.id.iv_delete));

        click(form.findViewById(R.id.btn_post));
        waitFor(form::isFinishing);
        // The keys arrive as a JSON array written inside a string field, so they are parsed a
        // second time.
        JsonArray keys = JsonParser.parseString(lastApply().get("repair_pic").getAsString()).getAsJsonArray();
        assertEquals(1, keys.size());
        // The key must name a stored upload. A key from the deleted photo would fail the size
        // check above.
        assertTrue(server.upload().file(keys.get(0).getAsString()).length > 0);
    }
}
