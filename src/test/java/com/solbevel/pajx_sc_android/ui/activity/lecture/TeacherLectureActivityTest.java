package com.solbevel.pajx_sc_android.ui.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Nothing starts these screens: a parent opens a series from the lecture banner, plays a
 * lesson, which is recorded as studied, and moves on to a related lesson. A user who has not
 * joined a paid series is asked to join; rating a series.
 */
public class TeacherLectureActivityTest extends OaTestBase {

    @Test
    public void parentWatchesALessonOfASeries() {
        signIn("13800000001", 0);
        TeacherLectureActivity lectures = Robolectric.buildActivity(TeacherLectureActivity.class).setup().get();
        waitFor(() -> shows(lectures, "如何陪孩子写作业") && shows(lectures, "心理健康"));
        assertTrue(shows(lectures, "学习方法"));
        // a series of the grid opens its own detail
        tap(lectures, "如何陪孩子写作业");
        assertEquals("7102", next(lectures, LessonDetailActivity.class).getIntent()
                .<TeacherLectureBean>getParcelableExtra("TeacherLectureBean").getSeries_id());

        click(((ViewGroup) ((ViewGroup) lectures.findViewById(R.id.convenient_banner)).getChildAt(0)).getChildAt(0));
        LessonDetailActivity series = next(lectures, LessonDetailActivity.class);
        // the lessons and the series' detail come in replies of their own
        waitFor(() -> shows(series, "为什么习惯比成绩更重要") && "讲师：周老师".equals(text(series.findViewById(R.id.tv_lesson_author))));
        assertEquals("好习惯养成21天", text(series.findViewById(R.id.tv_lesson_title)));
        assertEquals("30学币", text(series.findViewById(R.id.tv_lesson_study_coin)));
        // this parent has joined the paid series
        assertEquals("继续学习", text(series.findViewById(R.id.tv_join_study)));

        tap(series, "早睡早起的第一周");
        LessonVideoActivity video = next(series, LessonVideoActivity.class);
        assertEquals("7502", video.getIntent().getStringExtra("LessonId"));
        waitFor(() -> video.findViewById(R.id.iv_preview_start).isShown() && shows(video, "早睡早起的第一周"));
        click(video.findViewById(R.id.iv_preview_start));
        tap(dialogRoot(), "继续");
        VideoView player = (VideoView) ((ViewGroup) video.findViewById(R.id.pl_video_view)).getChildAt(0);
        assertTrue(player.isPlaying());
        waitFor(() -> studied("13800000001", "7101").contains("\"7502\""));

        // a related lesson below the video plays next
        tap(video, "整理书包与书桌");
        waitFor(() -> "整理书包与书桌".equals(text(video.findViewById(R.id.tv_lesson_title))));
    }

    /** Not joined: the series offers to join and a locked lesson asks to pay; the rating goes to the server. */
    @Test
    public void joinAndRateAPaidSeries() {
        signIn("13800000003", 0);
        TeacherLectureActivity lectures = Robolectric.buildActivity(TeacherLectureActivity.class).setup().get();
        waitFor(() -> ((ViewPager) ((ViewGroup) lectures.findViewById(R.id.convenient_banner)).getChildAt(0)).getChildCount() > 0);
        click(((ViewGroup) ((ViewGroup) lectures.findViewById(R.id.convenient_banner)).getChildAt(0)).getChildAt(0));
        LessonDetailActivity series = next(lectures, LessonDetailActivity.class);
        // "加入学习" is also the text before the series' detail comes, in a reply of its own
        waitFor(() -> "30学币".equals(text(series.findViewById(R.id.tv_lesson_study_coin)))
                && "加入学习".equals(text(series.findViewById(R.id.tv_join_study))) && shows(series, "整理书包与书桌"));

        tap(series, "整理书包与书桌");
        assertEquals("30学币", text(dialogRoot().findViewById(R.id.tv_pay_coin)));
        tap(dialogRoot(), "确定");
        waitFor(() -> "继续学习".equals(text(series.findViewById(R.id.tv_join_study))));

        click(series.findViewById(R.id.fl_comment_score));
        ((RatingBar) dialogRoot().findViewById(R.id.rb_comment)).setRating(3);
        tap(dialogRoot(), "确定");
        // the seed's 5, 4, 5, 5 and this 3
        waitFor(() -> "4.4".equals(text(series.findViewById(R.id.tv_comment_score))));
        assertEquals("3.0", userState("13800000003", "7101").get("score").getAsString());
    }

    private static String studied(String user, String seriesId) {
        JsonObject state = userState(user, seriesId);
        return state == null ? "" : state.get("studied").toString();
    }

    private static JsonObject userState(String user, String seriesId) {
        for (JsonElement element : server.list("lecture_users")) {
            JsonObject state = element.getAsJsonObject();
            if (user.equals(state.get("user").getAsString()) && seriesId.equals(state.get("series_id").getAsString())) {
                return state;
            }
        }
        return null;
    }
}
