package com.solbevel.pajx_sc_android.ui.activity.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A parent reads the child's moral-education evaluations; staff read the school's summary;
 * back leaves the page.
 */
public class EvaluateWebActivityTest extends AppTestBase {

    @Test
    public void parentReadsTheChildsEvaluations() {
        signIn("13800000001", 1);
        EvaluateWebActivity page = Robolectric.buildActivity(EvaluateWebActivity.class).setup().get();
        waitFor(() -> page(page) != null);
        assertTrue(page(page).contains("张小红的德育评价"));
        assertTrue(page(page).contains("作业书写工整"));
        // only a tel: link dials, the number after its scheme; other links load in the page
        WebView web = page.findViewById(R.id.web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800000009");
        assertEquals("tel:13800000009", shadowOf(page).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://hotel.example/");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("http://hotel.example/", shadowOf(web).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** Staff with the X5 setting (the home screen then opens the X5 page) get the school's summary. */
    @Test
    public void staffReadTheSchoolSummary() {
        signIn("13800000004", 0);
        EvaluateX5WebActivity page = Robolectric.buildActivity(EvaluateX5WebActivity.class).setup().get();
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.web);
        waitFor(() -> web.getUrl() != null);
        assertTrue(decode(web.getUrl()).contains("示例实验小学德育评价"));
        assertTrue(decode(web.getUrl()).contains("<td>一年级(1)班</td><td>4</td>"));
    }

    private static String page(Activity activity) {
        return decode(shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    }

    private static String decode(String url) {
        if (url == null) {
            return null;
        }
        return new String(Base64.getDecoder().decode(url.substring(url.indexOf(",") + 1)), StandardCharsets.UTF_8);
    }
}
