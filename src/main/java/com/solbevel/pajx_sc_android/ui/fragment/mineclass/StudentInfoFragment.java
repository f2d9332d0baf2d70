/*
 * Shows one student's profile and card list from data handed in as fragment arguments, with no
 * network request of its own. newInstance stores a student bean and a card list in the argument
 * Bundle, initPresenter reads them back into fields, and initData then fills the text views,
 * avatar and card RecyclerView from those fields. The view fields themselves are filled by
 * StudentInfoFragment_ViewBinding.
 */
package com.solbevel.pajx_sc_android.ui.fragment.mineclass;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.student.CardInfoAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.student.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    /**
     * Bundle keys shared by newInstance and initPresenter; changing one side alone leaves the
     * fields null.
     */
    private static final String STU_BEAN_KEY = "STU_BEAN";
    private static final String CARD_BEAN_KEY = "CARD_BEAN";
    @BindView(R.id.tv_stu_name)
    TextView tvStuName;
    @BindView(R.id.tv_stu_sex)
    TextView tvStuSex;
    @BindView(R.id.tv_stu_no)
    TextView tvStuNo;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_stu_grade)
    TextView tvStuGrade;
    @BindView(R.id.tv_stu_class)
    TextView tvStuClass;
    @BindView(R.id.tv_enter_year)
    TextView tvEnterYear;
    @BindView(R.id.tv_stu_code)
    TextView tvStuCode;
    @BindView(R.id.tv_stu_status)
    TextView tvStuStatus;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.rv_card_info)
    RecyclerView rvCardInfo;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    /**
     * Both fields stay null when the fragment has no arguments, and stuBean is then passed to
     * showStudentInfo as is.
     */
    private StudentDetailBean.StuBean stuBean;
    private List<StudentDetailBean.CardBean> cardBeans;

    /**
     * Use this factory rather than the constructor so the beans live in the arguments Bundle,
     * which the platform keeps when it re-creates the fragment.
     */
    public static StudentInfoFragment newInstance(StudentDetailBean.StuBean bean, ArrayList<StudentDetailBean.CardBean> cardBeans) {
        StudentInfoFragment fragment = new StudentInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(STU_BEAN_KEY, bean);
        args.putParcelableArrayList(CARD_BEAN_KEY, cardBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Without arguments both fields stay null; a null card list only skips the card section,
        // while showStudentInfo needs a non-null student bean.
        if (getArguments() != null) {
            stuBean = getArguments().getParcelable(STU_BEAN_KEY);
            cardBeans = getArguments().getParcelableArrayList(CARD_BEAN_KEY);
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Student details and the card list are drawn independently of each other, both from
        // fields filled in initPresenter.
        showStudentInfo(stuBean);
        initCardInfo(cardBeans);
    }

    private void initCardInfo(List<StudentDetailBean.CardBean> cardBeans) {
        // A null list leaves the RecyclerView with no layout manager or adapter, so the card
        // section stays empty; an empty list gets an adapter with no rows.
        if (cardBeans != null) {
            rvCardInfo.setLayoutManager(new LinearLayoutManager(hostContext));
            CardInfoAdapter adapter = new CardInfoAdapter(hostContext,
                    R.layout.stu_card_info, cardBeans);
            // Calling this method again on the same view would add a second item decoration.
            rvCardInfo.addItemDecoration(new LinearItemDecoration(hostContext));
            rvCardInfo.setAdapter(adapter);
            rvCardInfo.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Requires bean, and its grade and class names, to be non-null, since those values are
     * dereferenced without checks.
     */
    @SuppressLint("SetTextI18n")
    private void showStudentInfo(StudentDetailBean.StuBean bean) {
        tvStuName.setText(bean.getStu_name());
        tvStuNo.setText(bean.getStu_no());
        tvStuStatus.setText(bean.getStay_name());
        tvSchoolName.setText(bean.getScl_name());
        tvEnterYear.setText(bean.getInsch_year());
        tvStuCode.setText(bean.getInsch_no());
        // The create time goes through DateUtil rather than being shown raw.
        tvAddTime.setText(DateUtil.formatDateTime(bean.getCreate_time()));
        String gradeName = bean.getGra_name();
        String graShowName = bean.getGra_show_name();
        String className = bean.getCls_name();
        String classShowName = bean.getCls_show_name();
        // A name equal to its display name is shown once; otherwise both appear, e.g. grade name
        // "G1" with display name "One" shows "G1(One)". Classes follow the same rule below.
        if (gradeName.equals(graShowName)) {
            tvStuGrade.setText(graShowName);
        } else {
            tvStuGrade.setText(gradeName + "(" + graShowName + ")");
        }
        if (className.equals(classShowName)) {
            tvStuClass.setText(classShowName);
        } else {
            tvStuClass.setText(className + "(" + classShowName + ")");
        }
        String sex = bean.getStu_sex();
        // Null or empty sex becomes "0" so the switch, which cannot take null, falls to the
        // default and shows 未知 (unknown); "1" shows 男 (male) and "2" shows 女 (female).
        if (TextUtils.isEmpty(sex)) {
            sex = "0";
        }
        switch (sex) {
            case "1":
                tvStuSex.setText("男");
                break;
            case "2":
                tvStuSex.setText("女");
                break;
            default:
                tvStuSex.setText("未知");
                break;
        }
        // A null or empty photo path uses the bundled default avatar instead of loading from the
        // path.
        if (!TextUtils.isEmpty(bean.getUser_photo_path())) {
            BaseImageUtils.loadAvatar(hostContext, bean.getUser_photo_path(), civAvatar);
        } else {
            civAvatar.setImageResource(R.mipmap.default_avatar);
        }
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_info;
    }
}
