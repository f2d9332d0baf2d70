package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The sign-in screen has a sign-in and a footprint tab; neither has a service yet, so both
 * say it is coming.
 */
public class SignActivityTest extends OaTestBase {

    @Test
    public void twoTabsThatAreComing() {
        signIn("13800000002", 0);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        TabLayout tabs = sign.findViewById(R.id.tab_sign);
        assertEquals(2, tabs.getTabCount());
        assertTrue(shows(sign, "签到"));
        assertTrue(shows(sign, "足迹"));
        // Both tabs show the same placeholder, so it only has to appear.
        assertTrue(shows(sign, "敬请期待"));

        tap(sign, "足迹");
        // Tapping the second tab moves the pager to page 1, and tab and pager stay in step.
        assertEquals(1, ((ViewPager) sign.findViewById(R.id.vp_sign)).getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
