/*
 * Drives the profile page reached from MainActivity's mine tab. The test first checks the title,
 * nickname, phone and default avatar. It then renames through the nickname dialog and replaces the
 * avatar through the picture-pick and crop flow. Each change is confirmed by waiting for the role
 * JSON stored under MAIN_USER_ROLE to contain the new value, so the test relies on the page
 * writing back to that preference and not only updating its views.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.CameraStandIn;
import standin.MediaStoreStandIn;

/**
 * From the mine tab the profile page shows the account's nickname (over the role's user
 * name), its phone and the default avatar when it has none; its rows change both.
 */
public class EditInfoActivityTest extends AppTestBase {

    @Test
    public void profileShowsAndChangesTheAccount() {
        signIn("13800000001", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_tab_mine));
        tap(main.findViewById(R.id.iv_edit_info));
        // The profile page is built from the intent that the edit-icon tap started, so it gets
        // whatever extras MainActivity put on it.
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("编辑资料", text(info.findViewById(R.id.tv_base_title)));
        assertEquals("张爸爸", text(info.findViewById(R.id.tv_nick_name)));
        assertEquals("13800000001", text(info.findViewById(R.id.tv_phone)));
        ImageView avatar = info.findViewById(R.id.iv_avatar);
        // getCreatedFromResId names the resource the drawable came from, which tells the default
        // avatar apart from a loaded picture.
        assertEquals(R.mipmap.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        tap(info.findViewById(R.id.rl_nick_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_message)).setText("小明爸爸");
        tap(dialog.findViewById(R.id.tv_confirm));
        // The nickname view changes only after the request returns, hence the wait before the
        // stored role is read.
        waitFor(() -> "小明爸爸".equals(text(info.findViewById(R.id.tv_nick_name))));
        assertTrue(role().contains("小明爸爸"));

        // Storage permissions are granted before the avatar row is tapped, so the pick flow runs
        // with storage access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Picasso's context comes from the provider that its AAR merges into a built app's manifest
        Robolectric.setupContentProvider(PicassoProvider.class);
        MediaStoreStandIn.install();
        tap(info.findViewById(R.id.rl_avatar));
        pickPicture(info);
        // the phone's crop of the picked picture
        assertTrue(CameraStandIn.answer(info, shadowOf(info).getNextStartedActivityForResult().intent));
        // The wait ends once the stored role JSON holds an avatar field whose value begins with
        // http.
        waitFor(() -> role().contains("\"avatar\":\"http"));
    }

    /**
     * Returns the signed-in role as raw JSON text; callers match substrings, so the checks depend
     * on its exact form, such as no space after the colon.
     */
    private static String role() {
        return SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
    }
}
