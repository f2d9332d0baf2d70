/*
 * Shows the current lesson's title and a horizontal row of related videos. newInstance stores a
 * series id and a lesson in the arguments, and initPresenter reads them back. initData draws the
 * lesson through showLesson, which is public so it can redraw for another lesson. Taps on a
 * related item reach the host activity through OnStartVideoListener, which the host must implement
 * or attaching fails.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.lecture.RecommendAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.lecture.LessonVideoBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.List;

public class LessonVideoFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    private static final String KEY_SERIES_ID = "SERIES_ID";
    private static final String KEY_LESSON_BEAN = "LESSON_BEAN";
    private String seriesId;
    private LessonVideoBean lessonBean;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_lesson_title)
    TextView tvLessonTitle;

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;

    OnStartVideoListener listener;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    public static LessonVideoFragment newInstance(String seriesId, LessonVideoBean lessonVideoBean) {
        LessonVideoFragment fragment = new LessonVideoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SERIES_ID, seriesId);
        args.putParcelable(KEY_LESSON_BEAN,lessonVideoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // initData passes lessonBean straight to showLesson, which dereferences it, so the
        // fragment needs arguments holding a lesson.
        if (getArguments() != null) {
            seriesId = getArguments().getString(KEY_SERIES_ID);
            lessonBean = getArguments().getParcelable(KEY_LESSON_BEAN);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casting the context ties the callback to the hosting activity. A host that does not
        // implement the interface fails here, at attach, with a RuntimeException rather than later
        // on a click.
        if (context instanceof OnStartVideoListener) {
            listener = (OnStartVideoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStartVideoListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to a departed activity; the click
        // handler checks for null before using it.
        listener = null;
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        showLesson(lessonBean);
    }

    public void showLesson(final LessonVideoBean lesson) {
        List<LessonVideoBean.RelatedListBean> list = lesson.getRelated_list();
        // A null or empty related list hides both the recommend label and the list. Otherwise both
        // are shown and a new adapter is built on each call, replacing any earlier one.
        if (list == null || list.size() == 0) {
            tvRecommend.setVisibility(View.GONE);
            rvRecommend.setVisibility(View.GONE);
        } else {
            tvRecommend.setVisibility(View.VISIBLE);
            rvRecommend.setVisibility(View.VISIBLE);
            BaseAdapter<LessonVideoBean.RelatedListBean> adapter = new RecommendAdapter(hostContext, R.layout.lesson_recommend_item, list);
            // A horizontal layout that is not reversed places items left to right in list order.
            rvRecommend.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
            rvRecommend.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnClickListener(View view, int position) {
                    // The item is read from the lesson captured when showLesson ran, so position
                    // indexes that same list. For example, tapping the third card passes
                    // related_list.get(2).
                    if (listener!=null){
                        //播放新视频
                        listener.onStartVideo(lesson.getRelated_list().get(position));
                    }
                }

                @Override
                public void setOnLongClickListener(View view, int position) {

                }
            });
        }

        // The title is set in both branches, after the recommend section is arranged.
        tvLessonTitle.setText(lesson.getLes_title());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_video;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public String getPageName() {
        return "LessonVideoFragment";
    }

    public interface OnStartVideoListener {
        /**
         * Called with the tapped related item; the host decides what to play.
         */
        void onStartVideo(LessonVideoBean.RelatedListBean relatedBean);
    }

}
