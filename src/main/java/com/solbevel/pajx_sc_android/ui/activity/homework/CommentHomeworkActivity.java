/*
 * Screen for writing a comment on one homework and rating it on three levels, then submitting
 * both. initPresenter takes the homework id from the launching intent. initData adds a save button
 * routed to onClick and a watcher that keeps a "count/200" label current. Taps on the three rating
 * icons set starLevel and swap their images. onClick validates the input, builds the request
 * parameters and hands them to the presenter; an error reply returns result 104 and closes the
 * screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;

public class CommentHomeworkActivity extends BaseMvpActivity<GetDataPresenterImpl> implements View.OnClickListener {
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_keyword_num)
    TextView tvKeywordNum;
    @BindView(R.id.iv_best)
    ImageView ivBest;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.iv_bad)
    ImageView ivBad;
    /**
     * Read from the "hw_id" extra; when it is absent or empty the request is sent without hw_id.
     */
    private String homeWorkId;
    /**
     * Stays null until a rating icon is tapped, then holds "3", "2" or "1" for best, good or bad;
     * onClick refuses to submit while it is empty.
     */
    private String starLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_homework_activity;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        Intent intent = getIntent();
        homeWorkId = intent.getStringExtra("hw_id");
    }

    @Override
    protected void initData() {
        setTitleText("作业评价");
        // The save text button reuses this activity as its listener, so its clicks land in onClick
        // below.
        addTextStub("保存").setOnClickListener(this);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 高亮部分的长度等于当前字数的位数
                int color_len = 0;
                // color_len is the digit count of the current length, so only the number before
                // "/" turns orange: 7 chars gives "7/200" with span 0..1, 42 gives "42/200" with
                // 0..2, 150 gives 0..3. Empty text keeps 0, an empty span, so nothing is
                // highlighted.
                if (s.length() != 0) {
                    if (s.length() > 99) {
                        color_len = 3;
                    } else if (s.length() > 9) {
                        color_len = 2;
                    } else {
                        color_len = 1;
                    }
                }
                StringBuilder builder = new StringBuilder();
                int len = s.length();
                builder.append(len);
                builder.append("/");
                builder.append("200");
                String keywordString = builder.toString();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(keywordString);
                // 第二个参数是Span的开始位置
                // 第三个Span是结束位置
                // 第四个属性是Span的一些附加属性
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(activityContext.getResources().getColor(R.color.orange)),
                        0,
                        color_len,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The label is rebuilt from scratch on every edit, so the span never accumulates.
                tvKeywordNum.setText(spannableStringBuilder);
            }
        });
    }

    @OnClick({R.id.iv_best, R.id.iv_good, R.id.iv_bad})
    public void onViewClicked(View view) {
        // Each branch sets the rating and assigns all three icons, so exactly the tapped one shows
        // its highlighted image and the other two show the "_02" images, whatever was chosen
        // before.
        switch (view.getId()) {
            case R.id.iv_best:
                starLevel = "3";
                ivBest.setImageResource(R.mipmap.hw_best);
                ivGood.setImageResource(R.mipmap.hw_good_02);
                ivBad.setImageResource(R.mipmap.hw_bad_02);
                break;
            case R.id.iv_good:
                starLevel = "2";
                ivBest.setImageResource(R.mipmap.hw_best_02);
                ivGood.setImageResource(R.mipmap.hw_good);
                ivBad.setImageResource(R.mipmap.hw_bad_02);
                break;
            case R.id.iv_bad:
                starLevel = "1";
                ivBest.setImageResource(R.mipmap.hw_best_02);
                ivGood.setImageResource(R.mipmap.hw_good_02);
                ivBad.setImageResource(R.mipmap.hw_bad);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Trimming means a comment of only spaces counts as empty; content is checked before the
        // rating, so at most one toast appears per tap.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("请填写内容");
        } else if (TextUtils.isEmpty(starLevel)) {
            UIUtil.showToast("请进行评分");
        } else {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The student id comes from the stored user-role JSON; if nothing is stored the
            // request goes out without stu_id.
            String userRole = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
            if (!TextUtils.isEmpty(userRole)) {
                UserRoleBean userRoleBean = new Gson().fromJson(userRole, UserRoleBean.class);
                params.put("stu_id", userRoleBean.getStu_id());
            }
            if (!TextUtils.isEmpty(homeWorkId)) {
                params.put("hw_id", homeWorkId);
            }

            params.put("content", content);
            params.put("star_level", starLevel);

            // Empty API name, the "COMMENT_HOMEWORK" tag and the progress text are passed straight
            // to the presenter.
            presenter.loadRemoteData("", params, "COMMENT_HOMEWORK", "正在提交");
        }
    }

    @Override
    public void handleResponseError(String apiName, String result, int totalPage, String message) {
        super.handleResponseError(apiName, result, totalPage, message);

        // The caller receives result code 104 once the base class has handled the error reply.
        setResult(104);
        finish();
    }

}
