/*
 * Shows a two-column grid of lecture items for one tag id and loads them page by page through the
 * presenter, with pull-to-refresh and load-more. newInstance stores the tag in the arguments and
 * onCreate reads it back. initData builds the adapter and then requests the first page. onRefresh
 * and onLoadMore set the page and the isRefreshing flag before calling requestData, and
 * handleResponseError later uses the same flag to end the matching indicator. That method parses
 * the raw response into the shared lectureBeans list, then switches between the grid and the empty
 * view.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.lecture.TeacherLectureAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.lecture.LessonDetailActivity;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师课堂
 **/
public class TeacherLectureFragment
        extends BaseMvpFragment<GetDataPresenterImpl>
        implements SwipeRefreshListener {

    /**
     * Bundle key under which newInstance stores the tag id and onCreate reads it.
     */
    private static final String TAG_KEY = "TAG";

    /**
     * Page number sent as "page", starting at 1; onRefresh resets it to 1 and onLoadMore adds one,
     * so two load-mores after a refresh request page 3.
     */
    private int page = 1;
    /**
     * Starts true so the first request clears the list. It is false only for load-more, and it
     * decides both whether requestData clears the list and which completion handleResponseError
     * signals.
     */
    private boolean isRefreshing = true;
    /**
     * The adapter is built on this same list, so items appended in handleResponseError appear
     * after notifyDataSetChanged. The click listener also indexes into it by adapter position.
     */
    private List<TeacherLectureBean> lectureBeans = new ArrayList<>();

    @BindView(R.id.srv_parent_learn)
    SwipeRefreshRecyclerView srvTeacherLecture;

    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;

    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private TeacherLectureAdapter adapter;

    private String tagId;

    public TeacherLectureFragment() {
    }

    public static TeacherLectureFragment newInstance(String tagId) {
        TeacherLectureFragment fragment = new TeacherLectureFragment();
        Bundle args = new Bundle();
        args.putString(TAG_KEY, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tagId stays null and is sent as a null "tag_id" value.
        if (getArguments() != null) {
            tagId = getArguments().getString(TAG_KEY);
        }
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        initAdapter();
        requestData();
    }

    private void initAdapter() {
        srvTeacherLecture.setLayoutManager(
                new GridLayoutManager(hostContext, 2));
        adapter = new TeacherLectureAdapter(hostContext,
                R.layout.teacher_lecture_item, lectureBeans);
        srvTeacherLecture.setAdapter(adapter);
        srvTeacherLecture.setLoadMoreEnable(true);
        srvTeacherLecture.setSwipeRefreshEnable(true);
        srvTeacherLecture.setSwipeRefreshListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Positions match list indexes because the adapter was created on lectureBeans
                // itself.
                TeacherLectureBean bean = lectureBeans.get(position);
                // This putExtra overload needs TeacherLectureBean to be Parcelable or
                // Serializable.
                startActivity(new Intent(hostContext, LessonDetailActivity.class).putExtra("TeacherLectureBean", bean));
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });

    }

    private void requestData() {
        // On refresh the old items are dropped before the request, so the new page replaces the
        // list instead of being appended. The notify keeps the RecyclerView from holding positions
        // that no longer exist.
        if (isRefreshing) {
            lectureBeans.clear();
            adapter.notifyDataSetChanged();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page", String.valueOf(page));
        params.put("tag_id", tagId);
        // The "TEACHER_LECTURE_LIST" tag and the loading text are handed to the presenter together
        // with the endpoint path and the page and tag parameters.
        presenter.loadRemoteData("api/app/appSn/getRecdClassList", params,
                "TEACHER_LECTURE_LIST", "正在加载");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_class;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String msg, int code, String tag) {
        // Code 300 sends the user to login. Any other code hides the grid and shows the message
        // with the error image.
        if (code == 300) {
            gotoLogin(hostContext);
        } else {
            UIUtil.showToast(msg);
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText(msg);
            srvTeacherLecture.setVisibility(View.GONE);
            ivStatusImg.setImageResource(R.mipmap.status_error);
        }
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        rlEmpty.setVisibility(View.VISIBLE);
        srvTeacherLecture.setVisibility(View.GONE);
        tvStatusTitle.setText("请求失败");
        ivStatusImg.setImageResource(R.mipmap.status_net);
    }

    @Override
    public void handleResponseError(String rsp, String tag, int code, String msg) {
        super.handleResponseError(rsp, tag, code, msg);
        // Ends whichever indicator the triggering request started.
        if (isRefreshing) {
            srvTeacherLecture.setRefreshComplete();
        } else {
            srvTeacherLecture.setLoadMoreComplete(false);
        }
        try {
            // The response must be a JSON array; each element is converted to a bean with Gson and
            // appended. A JSONException jumps to the catch and skips the view update below.
            JSONArray jsonArray = new JSONArray(rsp);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TeacherLectureBean lectureBean = new Gson()
                        .fromJson(String.valueOf(jsonObject)
                                , TeacherLectureBean.class);
                lectureBeans.add(lectureBean);
            }

            // Visibility depends on the whole list, not on this page. For example, an empty page 3
            // after earlier pages keeps the grid visible, while an empty page 1 after a refresh
            // shows "暂无数据".
            if (lectureBeans != null && lectureBeans.size() > 0) {
                rlEmpty.setVisibility(View.GONE);
                srvTeacherLecture.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                rlEmpty.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("暂无数据");
                srvTeacherLecture.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        page++;
        requestData();
    }
}
