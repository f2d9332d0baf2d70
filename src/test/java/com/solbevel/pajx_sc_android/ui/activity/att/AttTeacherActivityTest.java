package com.solbevel.pajx_sc_android.ui.activity.att;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Teacher attendance from the home grid (F36): the pie for a range, a teacher who clocked in,
 * the teacher's records and a record's photo.
 */
public class AttTeacherActivityTest extends OaTestBase {

    @Test
    public void teacherRecordsAndPhoto() {
        signIn("13800000004", 0);
        AttTeacherActivity pie = Robolectric.buildActivity(AttTeacherActivity.class).setup().get();
        assertEquals(server.data().getAsJsonObject("school").get("scl_name").getAsString(),
                text(pie.findViewById(R.id.toolbar_title)));
        waitFor(() -> pie.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        // from a year ago until now
        click(pie.findViewById(R.id.rl_start_time));
        pickYearsAhead(-1);
        click(pie.findViewById(R.id.rl_end_time));
        pickYearsAhead(0);
        ViewPager pager = pie.findViewById(R.id.vp_att_class);
        // the pager adds its pages on its first layout
        laidOut(pager.getRootView());
        waitFor(() -> find(laidOut(pie.getSupportFragmentManager().getFragments().get(0).getView()), "刘老师") != null);
        View clocked = pie.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(0, pager.getCurrentItem());
        tap(clocked, "刘老师");

        TeacherAttendanceActivity records = next(pie, TeacherAttendanceActivity.class);
        assertEquals("刘老师", text(records.findViewById(R.id.tv_name)));
        waitFor(() -> shows(records, "校门进校"));
        tap(records, "校门进校");
        TeacherAttDetailActivity detail = next(records, TeacherAttDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.rl_similarity).getVisibility() == View.VISIBLE);
        assertEquals("91.0%", text(detail.findViewById(R.id.tv_similarity_des)));
        assertEquals("进入", text(detail.findViewById(R.id.tv_inout_type)));
        // a teacher's photo is not re-uploaded from here
        assertEquals(View.GONE, detail.findViewById(R.id.tv_update_again).getVisibility());
    }
}
