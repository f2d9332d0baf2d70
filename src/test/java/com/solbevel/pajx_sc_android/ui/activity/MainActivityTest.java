package com.solbevel.pajx_sc_android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.fragment.FoundFragment;
import com.solbevel.pajx_sc_android.ui.fragment.HomeFragment;
import com.solbevel.pajx_sc_android.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The main page opens on the home tab; the tab bar shows one of home, found and mine at a time and
 * keeps each tab's page when switching back.
 */
public class MainActivityTest extends AppTestBase {

    /**
     * Tabs are hidden and shown rather than replaced, so each keeps its fragment instance.
     */
    @Test
    public void tabsSwitchThePage() {
        signIn("13800000003", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = visible(main);
        assertTrue(home instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());

        tap(main.findViewById(R.id.tv_tab_found));
        assertTrue(visible(main) instanceof FoundFragment);
        // The found tab shows only a placeholder title.
        assertEquals("敬请期待", text(main.findViewById(R.id.tv_status_title)));
        tap(main.findViewById(R.id.tv_tab_mine));
        assertTrue(visible(main) instanceof MineFragment);
        assertTrue(main.findViewById(R.id.tv_tab_mine).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_found).isSelected());

        tap(main.findViewById(R.id.tv_tab_home));
        // assertSame checks that the home page is the very instance seen first, not a recreated
        // one.
        assertSame(home, visible(main));
    }

    /**
     * Returns the one shown tab page, or null if none is shown. The test fails if two tab pages
     * are visible at once.
     */
    private static Fragment visible(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Image loading adds a headless fragment of its own; only the tab pages count.
            boolean tab = fragment instanceof HomeFragment || fragment instanceof FoundFragment || fragment instanceof MineFragment;
            if (tab && !fragment.isHidden()) {
                assertTrue("one page at a time", shown == null);
                shown = fragment;
            }
        }
        return shown;
    }
}
