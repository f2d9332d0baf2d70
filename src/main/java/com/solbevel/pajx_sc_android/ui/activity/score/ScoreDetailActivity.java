/*
 * Shows the ranking of a class for one exam and lets the user filter it by subject. The exam id,
 * name and subject list arrive as intent extras. initData builds a header whose tap toggles a
 * subject popup, sets up the list and requests the ranking with the current subject filter.
 * Replies come back through handleResponseError, keyed by tag; the ranking tag replaces the whole
 * list and shows either the rows or an empty state. Picking a subject sets subjectFilter, retitles
 * the header and reloads, while tapping a row opens the web report for that student.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.homework.SubjectAdapter;
import com.solbevel.pajx_sc_android.adapter.score.ClassScoreAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.score.ClassScoreBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ScoreDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> implements XRecyclerView.LoadingListener {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private String examName;
    private String examSubject;
    private String examId;
    private RelativeLayout headLayout2;
    private TextView titleView2;
    /**
     * An empty string stands for the total score, so the rank request then carries no subject.
     */
    private String subjectFilter = "";
    private List<ClassScoreBean> classScores = new ArrayList<>();
    private ClassScoreAdapter classScoreAdapter;
    private PopupWindow popupWindow;
    /**
     * Popup entries: the total-score label first, then the subjects parsed from the exam_subject
     * extra by parseSubjects.
     */
    private List<String> subjects = new ArrayList<>();
    /**
     * Set by onRefresh and cleared by onLoadFinished; it tells the ranking response to end the
     * pull-to-refresh animation.
     */
    private boolean refreshing = false;

    @Override
    protected void finishPage() {
        // Dismissing first keeps a showing popup from outliving the page.
        dismissPopup();
        super.finishPage();
    }

    @Override
    public void showException(Throwable t) {
        super.showException(t);
        stateLayoutHelper.showServiceError();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String msg, int errCode, String tag) {
        super.showApiError(msg, errCode, tag);
        // Any error code other than 300 is shown in the state layout; 300 gets only the base
        // handling.
        if (errCode != 300) {
            stateLayoutHelper.showError(msg);
        }
    }

    private void dismissPopup() {
        // The reference is cleared only when the popup was showing, so the next toggle builds a
        // fresh popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void initHeadView(View headerView) {
        headLayout2 = headerView.findViewById(R.id.rl_head);
        titleView2 = headerView.findViewById(R.id.tv_title);
        headLayout2.setOnClickListener(v -> {
            toggleSubjectPopup(subjects);
        });
    }

    private void showSubjectPopup(List<String> subjects) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.homework_subject_item, null);
        GridView gridView = popupView.findViewById(R.id.gv_subject);
        View view_out = popupView.findViewById(R.id.view_out);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is
        // only as tall as its grid.
        popupWindow = new PopupWindow(popupView, -1, -2);
        // The adapter receives the current subjectFilter along with the entries.
        gridView.setAdapter(new SubjectAdapter(activityContext, subjects, subjectFilter));
        view_out.setOnClickListener(v -> dismissPopup());
        headLayout2.measure(0, 0);
        int[] location = new int[2];
        headLayout2.getLocationOnScreen(location);
        popupWindow.showAsDropDown(headLayout2);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // the first entry is the total score, which filters by no subject
            if (position == 0) {
                subjectFilter = "";
                titleView2.setText("总分");
            } else {
                // Other positions map straight into the list passed in; with subjects [总分, A, B],
                // position 2 sets the filter to B.
                String value = subjects.get(position);
                subjectFilter = value;
                titleView2.setText(subjectFilter);
            }
            // The reload is sent with the filter just set, then the popup closes.
            loadClassScore();
            dismissPopup();
        });

    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activityContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(mLinearLayoutManager);
        classScoreAdapter = new ClassScoreAdapter(activityContext, R.layout.class_score_item, classScores);
        xRecyclerView.setAdapter(classScoreAdapter);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more is off from the start because the ranking arrives in one response.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(this);
        classScoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Position indexes classScores directly, matching the adapter's rows.
                ClassScoreBean scoreBean = classScores.get(position);
                String stuId = scoreBean.getStu_id();
                goToWebView(stuId);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }


    private void loadClassScore() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("exam_subject", subjectFilter);
        // The CLASS_SCORE tag routes the reply to the matching case in handleResponseError.
        presenter.loadRemoteData("api/app/examnew/rank", params, "CLASS_SCORE", "正在加载");

    }

    private void parseSubjects() {
        // Without an exam_subject extra the list stays empty and the popup has no entries.
        if (!TextUtils.isEmpty(examSubject)) {
            // The total label goes first so that popup position 0 means no subject filter.
            subjects.add("总分");
            try {
                // examSubject is read as a JSON array of strings; for ["A","B"] the list becomes
                // 总分, A, B. On a JSONException the entries parsed so far are kept.
                JSONArray jsonArray = new JSONArray(examSubject);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String value = (String) jsonArray.get(i);
                    LogUtils.log("value=" + value);
                    subjects.add(value);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void toggleSubjectPopup(List<String> subjects) {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
        } else {
            showSubjectPopup(subjects);
        }
    }

    @Override
    public void handleResponseError(String response, String msg, int errCode, String tag) {
        super.handleResponseError(response, msg, errCode, tag);
        // Successful payloads are handled here, one case per request tag.
        switch (tag) {
            case "SCORE_SUBJECT":
                // This case shows the popup with the subjects from the response, not with the
                // subjects field.
                List<String> subjects = new Gson().fromJson(response, new TypeToken<List<String>>() {
                }.getType());
                toggleSubjectPopup(subjects);
                break;

            case "CLASS_SCORE":
                // Only a pull-to-refresh needs refreshComplete to stop the header animation.
                if (refreshing) {
                    xRecyclerView.setLoadingMoreEnabled(false);
                    xRecyclerView.refreshComplete();
                }
                List<ClassScoreBean> scoreBeans = new Gson().fromJson(response, new TypeToken<List<ClassScoreBean>>() {
                }.getType());
                // The list is replaced, not appended, because each response holds the whole
                // ranking for the current filter.
                classScores.clear();
                classScores.addAll(scoreBeans);
                if (classScores.size() != 0) {
                    stateLayoutHelper.reset();
                    classScoreAdapter.notifyDataSetChanged();
                } else {
                    // An empty ranking switches the state layout to the no-data message.
                    stateLayoutHelper.showEmpty("没有数据");
                }
                break;
        }
    }

    @Override
    protected void initData() {
        setTitleText(examName);
        initStateLayout(xRecyclerView);
        View headerView = View.inflate(this, R.layout.score_head, null);
        headerView.setPadding(0, 30, 0, 30);
        initHeadView(headerView);
        xRecyclerView.addHeaderView(headerView);
        initRecyclerView();
        // The request goes out before parseSubjects fills the popup entries; the entries are read
        // only when the header is tapped.
        loadClassScore();
        parseSubjects();

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        examId = getIntent().getStringExtra("exam_id");
        examName = getIntent().getStringExtra("exam_name");
        examSubject = getIntent().getStringExtra("exam_subject");
    }

    protected void goToWebView(String stuId) {
        boolean X5 = SharePreferencesUtil.getInstance().getBoolean("X5", false);
        Intent intent = new Intent();
        if (X5) {
            intent.setClass(activityContext, ScoreX5WebViewActivity.class);
        } else {
            intent.setClass(activityContext, ScoreWebViewActivity.class);
        }
        intent.putExtra("exam_id", examId);
        intent.putExtra("stu_id", stuId);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off, because the refresh response carries the whole ranking.
        xRecyclerView.setLoadingMoreEnabled(false);
        // The flag makes the next ranking response stop the refresh animation.
        refreshing = true;
        loadClassScore();
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onLoadFinished() {
        // Cleared here so later loads, such as a subject change, do not call refreshComplete.
        refreshing = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_detail;
    }
}
