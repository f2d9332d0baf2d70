package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J60 as far as it is reachable: from the mine tab the profile page shows the account's nickname
 * (over the role's user name), its phone and the default avatar when it has none.
 */
public class EditInfoActivityTest extends AppTestBase {

    @Test
    public void profileShowsTheAccount() {
        signIn("13800000001", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_tab_mine));
        tap(main.findViewById(R.id.iv_edit_info));
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("编辑资料", text(info.findViewById(R.id.tv_base_title)));
        assertEquals("张爸爸", text(info.findViewById(R.id.tv_nick_name)));
        assertEquals("13800000001", text(info.findViewById(R.id.tv_phone)));
        ImageView avatar = info.findViewById(R.id.iv_avatar);
        assertEquals(R.mipmap.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
