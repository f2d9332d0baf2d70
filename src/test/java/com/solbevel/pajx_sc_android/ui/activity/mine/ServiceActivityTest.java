package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The customer service page shows the FAQ of each tab's type under its title; a question
 * opens its page.
 */
public class ServiceActivityTest extends AppTestBase {

    @Test
    public void eachTabListsItsQuestions() {
        signIn("13800000001", 0);
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        ViewPager pager = service.findViewById(R.id.view_pager);
        // Tab titles come from the pager adapter; tab 0 is the common questions.
        assertEquals("常见问题", pager.getAdapter().getPageTitle(0));
        // Each tab's fragment loads its own list; tab 0 has two questions.
        waitFor(() -> questions(pager, 0).getAdapter().getItemCount() == 2);

        tapText(service, "使用帮助");
        // Tapping a tab's title text switches the pager to it.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView help = questions(pager, 1);
        waitFor(() -> help.getAdapter().getItemCount() == 2);
        // Lay the rows out before reading children.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("如何查看考勤记录？", text(help.getChildAt(0).findViewById(R.id.tv_title)));
        tap(help.getChildAt(0));
        Intent page = shadowOf(service).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Each question opens its own page in WebActivity.
        assertEquals("http://app.example/faq/3.html", page.getStringExtra("URL"));

        tapText(service, "其他问题");
        RecyclerView other = questions(pager, 2);
        waitFor(() -> other.getAdapter().getItemCount() == 1);
    }

    /**
     * Fragment.getView is null until the fragment's view is built, so the page's tab must have
     * been shown first.
     */
    private static RecyclerView questions(ViewPager pager, int page) {
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView().findViewById(R.id.rv_faq);
    }
}
