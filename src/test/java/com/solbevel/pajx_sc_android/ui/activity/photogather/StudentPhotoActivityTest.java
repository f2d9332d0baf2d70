/*
 * Writes two JPEG photos for one class into the gather folder, then opens StudentPhotoActivity,
 * which lists them. An upload with nothing selected only shows a toast. Select-all followed by
 * upload sends both photos, and the test looks for them in the server's photo_gather records
 * through uploaded. The rows are then checked for being redrawn: none is ticked and both show the
 * upload mark.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import static org.junit.Assert.assertEquals;
import static standin.AppConsole.views;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;
import com.solbevel.pajx_sc_android.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

/**
 * The older upload screen that nothing starts: the class teacher's cropped photos on the
 * phone are listed and the selected ones uploaded.
 */
public class StudentPhotoActivityTest extends OaTestBase {

    @Test
    public void selectAllAndUpload() throws Exception {
        signIn("13800000003", 0);
        // Each file is a blank 48 by 64 bitmap stored as JPEG at quality 90. The files are written
        // before the screen is built, so the list finds them when it loads.
        for (String number : new String[]{"20260101", "20260103"}) {
            try (FileOutputStream out = new FileOutputStream(FileUtil.getGatherFile("一年级1班", number))) {
                Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        StudentPhotoActivity screen = Robolectric.buildActivity(StudentPhotoActivity.class).setup().get();
        waitFor(() -> shows(screen, "20260101") && shows(screen, "20260103"));
        click(screen.findViewById(R.id.btn_upload));
        waitForToast("请选择要上传的照片");

        click(((ViewGroup) screen.findViewById(R.id.ll_base_right)).getChildAt(0));
        // After select-all, the same header button shows the select-none label, which proves the
        // selection state flipped.
        assertEquals("全不选", text(((ViewGroup) screen.findViewById(R.id.ll_base_right)).getChildAt(0)));
        click(screen.findViewById(R.id.btn_upload));
        waitFor(() -> uploaded("20260101") && uploaded("20260103"));
        // every row is redrawn after an upload: none stays checked, and each shows its mark
        waitFor(() -> views(root(screen), view -> view instanceof CheckBox && ((CheckBox) view).isChecked()).isEmpty()
                && views(root(screen), view -> view.getId() == R.id.iv_upload_status && view.getVisibility() == View.VISIBLE).size() == 2);
    }

    /**
     * Scans every upload record for a matching "no" field, returning true on the first match and
     * false when no record matches.
     */
    private static boolean uploaded(String number) {
        for (JsonElement upload : server.list("photo_gather")) {
            if (number.equals(upload.getAsJsonObject().get("no").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
