/*
 * Opens GuideActivity with nobody signed in and checks that the pager has four pages and that the
 * enter text is not shown on the first. It then jumps to the last page, taps the enter text and
 * expects login to start, the guide to finish and the first-visit flag to be stored as false.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Nothing opens the guide: four pages with dots; only the last one has the enter button,
 * which records the visit and opens login.
 */
public class GuideActivityTest extends AppTestBase {

    @Test
    public void lastPageEntersLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Null means no shown view carries the text on the first page.
        assertNull(shownText(guide.getWindow().getDecorView(), "立即体验"));

        // Index 3 is the last of the four pages; false switches at once without a smooth scroll.
        pager.setCurrentItem(3, false);
        assertEquals(View.GONE, guide.findViewById(R.id.ll).getVisibility());
        tapText(guide, "立即体验");
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The read defaults to true, so false proves the tap wrote the key.
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("121FIRST_VISIT_GUIDE", true));
    }
}
