/*
 * Robolectric tests for the article screens: they sign in a user, wait for the server-backed
 * pager, and then read a page's article list through the articles helper. The first test drives
 * ParentClassActivity from tab to list to the WebActivity intent a row starts. The second hosts an
 * ArticleFragment in a bare FragmentActivity to show that its pager stays empty until the fragment
 * is marked visible.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;
import com.solbevel.pajx_sc_android.ui.fragment.ArticleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The parent class and article tab variants, which nothing opens: a tab per article class
 * from the server, each with that class's articles, newest first; an article opens as a web page
 * to share. The article tab loads only once it is shown.
 */
public class ParentClassActivityTest extends AppTestBase {

    @Test
    public void classTabsListTheirArticles() {
        signIn("13800000001", 0);
        ParentClassActivity activity = Robolectric.buildActivity(ParentClassActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The tabs arrive in a server reply after setup returns, so the adapter is null until then
        // and getCount would fail.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("学习方法", pager.getAdapter().getPageTitle(1));

        tapText(activity, "学习方法");
        RecyclerView list = articles(pager, 1);
        // Page 1 is the tab whose title was checked above; its list fills from its own reply.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Idling the main looper runs pending main-thread work, so the rows exist as children
        // before getChildAt(0) reads the first one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("错题本的正确用法", text(list.getChildAt(0).findViewById(R.id.tv_parent_learn_title)));
        tap(list.getChildAt(0));
        // getNextStartedActivity pops the intent that the row tap started, so it can be checked
        // for TITLE and URL.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("错题本的正确用法", page.getStringExtra("TITLE"));
        assertEquals("http://app.example/article/105.html", page.getStringExtra("URL"));
    }

    @Test
    public void articleTabVariantLoadsWhenShown() {
        signIn("13800000001", 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleFragment article = ArticleFragment.newInstance("文章");
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, article).commitNow();
        ViewPager pager = article.getView().findViewById(R.id.view_pager);
        // A null adapter here shows nothing was loaded while the fragment was attached but not yet
        // visible.
        assertNull(pager.getAdapter());
        // As a tab page it loads its classes once it becomes visible.
        article.setUserVisibleHint(true);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("家庭教育", pager.getAdapter().getPageTitle(0));
        RecyclerView list = articles(pager, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    private static RecyclerView articles(ViewPager pager, int page) {
        // This assumes the fragment that getItem returns already has its view, as it does once the
        // pager has shown that page.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return ((SwipeRefreshRecyclerView) fragment.getView().findViewById(R.id.srv_parent_learn)).getRecyclerView();
    }
}
