/*
 * Shows one student's score report for an exam. initPresenter copies the student, exam, class and
 * school details from intent extras, and initData writes them into the header views, sets up the
 * list and requests the report by exam and student id. The reply arrives in handleResponseError,
 * which parses it as a list of scores whatever its tag. Rows are shown and the status card hidden,
 * while an empty list or a parse failure shows the status card with an empty or error message.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.score.ScoreReportAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.score.StudentScoreBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ScoreReportActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_score_name)
    TextView tvScoreName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.rv_score)
    RecyclerView rvScore;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.cv_status)
    CardView cvStatus;
    private String stuId;
    private String examId;
    private String examName;
    private String stuName;
    private String examTime;
    private String clsName;
    private String sclName;
    private ScoreReportAdapter adapter;
    /**
     * Backing list of the adapter; showReport only appends to it, and nothing in this class clears
     * it.
     */
    private List<StudentScoreBean> reportList = new ArrayList<>();


    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activityContext);
        rvScore.setLayoutManager(mLinearLayoutManager);
        int drawableId = getResources().getColor(R.color.windowBackground);
        rvScore.addItemDecoration(new LinearItemDecoration(activityContext, drawableId, 1, 0, 3));
        adapter = new ScoreReportAdapter(activityContext, R.layout.score_report_item, reportList);
        rvScore.setAdapter(adapter);
    }

    private void loadReport() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("stu_id", stuId);
        presenter.loadRemoteData("api/app/examnew/index", params, "STUDENT_SCORE", "正在加载");

    }

    private void showReport(List<StudentScoreBean> scoreBeans) {
        stateLayoutHelper.reset();
        // Hiding the status card makes room for the rows; each empty or error path makes it
        // visible again.
        cvStatus.setVisibility(View.GONE);
        reportList.addAll(scoreBeans);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String msg, int errCode, String tag) {
        super.showApiError(msg, errCode, tag);
        // Codes other than 300 reveal the status card and show the message; 300 gets only the base
        // handling.
        if (errCode != 300) {
            cvStatus.setVisibility(View.VISIBLE);
            stateLayoutHelper.showError(msg);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        stuId = getIntent().getStringExtra("stu_id");
        examId = getIntent().getStringExtra("exam_id");
        stuName = getIntent().getStringExtra("stu_name");
        examName = getIntent().getStringExtra("exam_name");
        examTime = getIntent().getStringExtra("exam_time");
        clsName = getIntent().getStringExtra("cls_name");
        sclName = getIntent().getStringExtra("scl_name");
    }

    @Override
    public void handleResponseError(String response, String msg, int errCode, String tag) {
        super.handleResponseError(response, msg, errCode, tag);
        try {
            List<StudentScoreBean> scoreBeans = new Gson().fromJson(response, new TypeToken<List<StudentScoreBean>>() {
            }.getType());
            // An empty list shows the server's message as the empty text.
            if (scoreBeans.size() == 0) {
                cvStatus.setVisibility(View.VISIBLE);
                stateLayoutHelper.showEmpty(msg);
            } else {
                showReport(scoreBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cvStatus.setVisibility(View.VISIBLE);
            stateLayoutHelper.showError("数据解析错误");
        }
    }

    @Override
    protected void initData() {
        setTitleText("成绩单");
        // The state layout is attached to the empty container rather than to the list, so empty
        // and error messages appear there.
        initStateLayout(rlEmpty);
        tvSchool.setText(sclName);
        tvScoreName.setText(examName);
        tvName.setText(stuName);
        tvClass.setText(clsName);
        tvExamTime.setText(examTime);
        initRecyclerView();
        // Header text is set from the extras before the request, so it shows even when the report
        // fails.
        loadReport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_report;
    }
}
