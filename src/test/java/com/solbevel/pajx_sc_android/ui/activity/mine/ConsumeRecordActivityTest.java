/*
 * Signs in one account, opens the consume-record page and, once its swipe-refresh list is visible,
 * looks for one record's points, amount and time texts and checks that the empty-state block stays
 * hidden.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The mine tab's 消费记录: the signed-in child's records, newest first, money in 学币 and
 * points in 积分.
 */
public class ConsumeRecordActivityTest extends AppTestBase {

    @Test
    public void recordsOfTheChild() {
        signIn("13800000001", 0);
        ConsumeRecordActivity activity = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        // The list view turns visible only after loading, so reading texts before this wait would
        // race the request.
        waitFor(() -> activity.findViewById(R.id.srv_consume).getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        assertNotNull(shownText(root, "20积分"));
        assertNotNull(shownText(root, "12.50学币"));
        assertNotNull(shownText(root, "2026-10-21 08:05"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty).getVisibility());
    }
}
