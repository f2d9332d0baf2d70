/*
 * Shows one lecture series: a header with logo, title, score, author and price, a paged lesson
 * list with swipe refresh and load more, and buttons to rate, favorite or join. The series comes
 * from the launching Intent in initPresenter, and initData builds the header and list before
 * loadData sends a paged list request and a detail request. Every reply, whatever its tag, lands
 * in handleResponseError. That method first ends the refresh or load-more spinner and then, by
 * tag, updates lessons, detailBean or the header. detailBean holds the join and favorite state the
 * click handlers read, and it stays null until the detail reply arrives.
 */
package com.solbevel.pajx_sc_android.ui.activity.lecture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.lecture.LessonAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.lecture.LessonBean;
import com.solbevel.pajx_sc_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.LessonDialog;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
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

public class LessonDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> implements SwipeRefreshListener {
    @BindView(R.id.srv_lessons)
    SwipeRefreshRecyclerView srvLessons;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_join_study)
    TextView tvJoinStudy;
    /**
     * Read from the Intent in initPresenter; initData and every request use it without a null
     * check.
     */
    private TeacherLectureBean lectureBean;
    private LessonAdapter adapter;
    private List<LessonBean> lessons = new ArrayList<>();
    /**
     * Together with page, this decides between replacing and appending. A refresh sets true and
     * page 1; each load-more sets false and adds one, so two load-mores after the first load
     * request page 3.
     */
    private boolean isRefresh = true;
    private int page = 1;
    private TextView tvCommentScore;
    private RatingBar rbCommentRate;
    private TextView tvLessonAuthor;
    private TextView tvStudyCoin;
    /**
     * Detail reply, replaced wholesale on each LESSON_DETAIL response; join and favorite changes
     * are also written here locally.
     */
    private TeacherLectureBean detailBean;

    /**
     * On a network failure, the list is swapped for the empty panel with the network status image.
     */
    @Override
    public void showException(Throwable t) {
        super.showException(t);
        srvLessons.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        tvStatusTitle.setText("连接失败");
        ivStatusImg.setImageResource(R.mipmap.status_net);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String msg, int code, String url) {
        // Code 300 sends the user to login without touching the list; any other code shows the
        // message both as a toast and on the empty panel.
        if (code == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(msg);
            srvLessons.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText(msg);
            ivStatusImg.setImageResource(R.mipmap.status_error);
        }
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        page++;
        loadData();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        lectureBean = getIntent().getParcelableExtra("TeacherLectureBean");
    }

    @SuppressLint("SetTextI18n")
    private void initHeadView(View head) {
        ImageView ivLessonLogo = head.findViewById(R.id.iv_lesson_logo);
        TextView tvLessonName = head.findViewById(R.id.tv_lesson_title);
        tvCommentScore = head.findViewById(R.id.tv_comment_score);
        tvLessonAuthor = head.findViewById(R.id.tv_lesson_author);
        TextView tvStudyCount = head.findViewById(R.id.tv_lesson_study_count);
        tvStudyCoin = head.findViewById(R.id.tv_lesson_study_coin);
        rbCommentRate = head.findViewById(R.id.rb_comment_rate);
        // The header starts from what the Intent already carries; score, author and price are
        // filled in later by showLessonDetail.
        BaseImageUtils.loadUrl(this, lectureBean.getSeries_title_img(), ivLessonLogo);
        tvLessonName.setText(lectureBean.getSeries_title());
        tvStudyCount.setText(lectureBean.getStudy_num() + "人正在学习");
    }

    private void initRecyclerView() {
        srvLessons.setLayoutManager(new LinearLayoutManager(activityContext));
        // The last argument is true only for pay_type 0.
        adapter = new LessonAdapter(this, R.layout.lesson_item, lessons, lectureBean.getPay_type() == 0);
        srvLessons.setAdapter(adapter);
        srvLessons.setLoadMoreEnable(true);
        srvLessons.setSwipeRefreshEnable(true);
        srvLessons.setDisplayLastRefreshTime(false);
        srvLessons.setSwipeRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                LessonBean lessonBean = lessons.get(position);
                // A lesson with try_status "1" plays regardless of payment. Any other lesson waits
                // for detailBean, then opens the pay dialog if the series is paid and not yet
                // joined.
                if (TextUtils.equals(lessonBean.getTry_status(), "1")) {
                    startLessonVideo(lessonBean);
                } else {
                    if (detailBean == null) return;
                    if (detailBean.getPay_type() == 1 && detailBean.getPay_status() == 0) {
                        showLessonDialog(1);
                    } else {
                        startLessonVideo(lessonBean);
                    }
                }

            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    private void loadData() {
        // On refresh the old rows are cleared before the request, so the list is empty until the
        // new page arrives.
        if (isRefresh) {
            lessons.clear();
            adapter.notifyDataSetChanged();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("series_id", lectureBean.getSeries_id());
        map.put("page", String.valueOf(page));
        presenter.loadRemoteData("api/app/appSn/getRecdClassList", map, "TEACHER_LECTURE_LESSON", "正在加载");
        LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
        map1.put("series_id", lectureBean.getSeries_id());
        // A second request for the series detail, without a page number, answered under the
        // LESSON_DETAIL tag.
        presenter.loadRemoteData("api/app/appSn/getRecdClassList", map1, "LESSON_DETAIL", "正在加载");
    }

    @Override
    public void handleResponseError(String response, String msg, int code, String url) {
        super.handleResponseError(response, msg, code, url);
        // The spinner is stopped for every tagged reply, including favorite, rating and join
        // replies, based on the last value of isRefresh.
        if (isRefresh) {
            srvLessons.setRefreshComplete();
        } else {
            srvLessons.setLoadMoreComplete(false);
        }
        switch (url) {
            case "LESSON_DETAIL":
                detailBean = new Gson().fromJson(response, TeacherLectureBean.class);
                showLessonDetail();
                break;
            case "TEACHER_LECTURE_LESSON":
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element is turned back into text and parsed into a LessonBean. Rows
                        // are appended, so pages accumulate until a refresh clears them.
                        LessonBean lessonBean = new Gson().fromJson(String.valueOf(jsonObject), LessonBean.class);
                        lessons.add(lessonBean);
                    }
                    // The empty panel appears only when the whole list is empty. A load-more that
                    // returns nothing leaves the earlier rows showing.
                    if (lessons.size() > 0) {
                        srvLessons.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        srvLessons.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                        tvStatusTitle.setText(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "LESSON_COMMENT_SCORE":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // After a rating is submitted, the returned series_score replaces the header
                    // score and stars.
                    double score = jsonObject.getDouble("series_score");
                    rbCommentRate.setRating((float) score);
                    tvCommentScore.setText(String.valueOf(score));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "JOIN_LESSON_STUDY":
                // showLessonDialog(1) is only reached after detailBean is set, so the local
                // pay_status can be marked as joined here. Later lesson and join clicks then play
                // directly.
                detailBean.setPay_status(1);
                tvJoinStudy.setText("继续学习");
                adapter.setMode(1);
                adapter.notifyDataSetChanged();
                break;
            case "LESSON_STORE":
                if (detailBean != null) {
                    // The reply body is not read; the local favorite flag is flipped. For example,
                    // 1 becomes 0 and the icon changes back to the plain star.
                    if (detailBean.getFavor_status() == 1) {
                        setStoreDrawable(R.mipmap.ic_found_star);
                        detailBean.setFavor_status(0);
                    } else {
                        setStoreDrawable(R.mipmap.ic_stored);
                        detailBean.setFavor_status(1);
                    }
                }
                break;
        }

    }

    private void setStoreDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvStore.setCompoundDrawables(drawable, null, null, null);
    }

    @SuppressLint("SetTextI18n")
    private void showLessonDetail() {
        rbCommentRate.setRating((float) detailBean.getSeries_score());
        tvCommentScore.setText(String.valueOf(detailBean.getSeries_score()));
        tvLessonAuthor.setText("讲师：" + detailBean.getSeries_author());
        int pay_type = detailBean.getPay_type();
        // A paid series shows its price followed by the coin suffix; an empty price leaves only
        // the suffix. Any other pay_type is shown as free.
        if (pay_type == 1) {
            String pay_price = detailBean.getPay_price();
            if (TextUtils.isEmpty(pay_price)) {
                pay_price = "";
            }
            tvStudyCoin.setText(pay_price + "学币");
        } else {
            tvStudyCoin.setText("免费");
        }
        // Same paid-and-not-joined test as the click handlers, so the button text matches what a
        // tap will do.
        if (pay_type == 1 && detailBean.getPay_status() == 0) {
            tvJoinStudy.setText("加入学习");
        } else {
            tvJoinStudy.setText("继续学习");
        }
        if (detailBean.getFavor_status() == 1) {
            setStoreDrawable(R.mipmap.ic_stored);
        } else {
            setStoreDrawable(R.mipmap.ic_found_star);
        }
    }

    @Override
    protected void initData() {
        setTitleText(lectureBean.getSeries_title());
        // The header is added to the list and its views looked up before initRecyclerView and
        // loadData run, so showLessonDetail has non-null views to fill.
        View head = View.inflate(this, R.layout.lesson_head_view, null);
        srvLessons.addHeaderView(head);
        initHeadView(head);
        initRecyclerView();
        loadData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 and replaces the list.
        isRefresh = true;
        page = 1;
        loadData();
    }

    @OnClick({R.id.fl_comment_score, R.id.fl_store, R.id.tv_join_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_score:
                showLessonDialog(0);
                break;
            case R.id.fl_store:
                // The server result is not read back; the LESSON_STORE reply only toggles the
                // local favorite state.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("series_id", lectureBean.getSeries_id());
                presenter.loadRemoteData("api/app/appSn/getRecdClassList", map, "LESSON_STORE", "正在提交");
                break;
            case R.id.tv_join_study:
                // Taps are ignored until the detail reply has arrived.
                if (detailBean == null) break;
                if (detailBean.getPay_type() == 1 && detailBean.getPay_status() == 0) {
                    //type=1的时候未加入学习
                    showLessonDialog(1);
                } else {
                    String last_les_id = detailBean.getLast_les_id();
                    // With no last lesson (empty or "0"), an empty list shows a toast and a
                    // non-empty list starts the first lesson; otherwise the last lesson starts
                    // if it is in the list.
                    if ((TextUtils.isEmpty(last_les_id) || TextUtils.equals(last_les_id, "0")) && lessons.size() == 0) {
                        UIUtil.showToast("无效课程");
                    } else if ((TextUtils.isEmpty(last_les_id) || TextUtils.equals(last_les_id, "0")) && lessons.size() > 0) {
                        startLessonVideo(lessons.get(0));
                    } else {
                        // The match compares les_id as text; if no loaded lesson matches
                        // last_les_id, nothing happens.
                        for (LessonBean lessonBean : lessons) {
                            if (TextUtils.equals(String.valueOf(lessonBean.getLes_id()), last_les_id)) {
                                startLessonVideo(lessonBean);
                                break;
                            }
                        }
                    }

                }
                break;
        }
    }

    private void showLessonDialog(int type) {
        LessonDialog lessonDialog = new LessonDialog(activityContext);
        lessonDialog.setViewVisable(type);
        // Only the pay dialog (non-zero type) is given the price; type 0 is the rating dialog
        // opened from the score area.
        if (type != 0) {
            lessonDialog.setPayPrice(detailBean.getPay_price());
        }
        lessonDialog.setConfirmListener(new LessonDialog.ConfirmListener() {
            @Override
            public void onCommentConfirmClick(float rate) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("series_id", lectureBean.getSeries_id());
                // The rating is sent as float text, for example 4.5 becomes "4.5".
                map.put("score", String.valueOf(rate));
                presenter.loadRemoteData("api/app/appSn/getRecdClassList", map, "LESSON_COMMENT_SCORE", "正在提交");
            }

            @Override
            public void onPayConfirmClick() {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("series_id", lectureBean.getSeries_id());
                presenter.loadRemoteData("api/app/appSn/getRecdClassList", map, "JOIN_LESSON_STUDY", "正在提交");
            }
        });
        lessonDialog.show();
    }

    private void startLessonVideo(LessonBean lessonBean) {
        Intent intent = new Intent(activityContext, LessonVideoActivity.class);
        // The video screen gets the series id, the chosen lesson id and the series image.
        intent.putExtra("SeriesId", lectureBean.getSeries_id());
        intent.putExtra("LessonId", lessonBean.getLes_id());
        intent.putExtra("img",lectureBean.getSeries_title_img());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_detail;
    }
}
