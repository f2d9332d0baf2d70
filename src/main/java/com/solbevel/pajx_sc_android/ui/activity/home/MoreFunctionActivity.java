/*
 * Shows the school's app functions in a four-column grid and opens the page behind each one after
 * a server permission check. The list comes from the APP_FUNCTION intent extra, minus entries with
 * code M99. A tap stores the function code and position in fields, then requests
 * api/app/school/config/auth tagged CHECK_BIZ. handleResponseError parses the returned text as a
 * boolean and passes it to checkCallback, which switches on the stored code to start an activity,
 * load a web page or show a dialog. Other remote results are told apart by tag in the same
 * handler.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.AppFunctionAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.home.MicroWebBean;
import com.solbevel.pajx_sc_android.mvp.ICheckBiz;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.FamilyPhoneActivity;
import com.solbevel.pajx_sc_android.ui.activity.att.AttCategoryActivity;
import com.solbevel.pajx_sc_android.ui.activity.att.AttTeacherActivity;
import com.solbevel.pajx_sc_android.ui.activity.att.CheckAttendanceActivity;
import com.solbevel.pajx_sc_android.ui.activity.att.temperature.AttTemperatureActivity;
import com.solbevel.pajx_sc_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_sc_android.ui.activity.evaluate.EvaluateWebActivity;
import com.solbevel.pajx_sc_android.ui.activity.evaluate.EvaluateX5WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_sc_android.ui.activity.leave.StudentLeaveActivity;
import com.solbevel.pajx_sc_android.ui.activity.letter.LetterActivity;
import com.solbevel.pajx_sc_android.ui.activity.mineclass.MineClassActivity;
import com.solbevel.pajx_sc_android.ui.activity.notice.NoticeWebViewActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OAHomeActivity;
import com.solbevel.pajx_sc_android.ui.activity.photogather.ManagerGatherActivity;
import com.solbevel.pajx_sc_android.ui.activity.photogather.PhotoGatherActivity;
import com.solbevel.pajx_sc_android.ui.activity.schoolbus.SchoolBusActivity;
import com.solbevel.pajx_sc_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_sc_android.ui.activity.xst.XstActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多功能
 */
public class MoreFunctionActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.rv_function)
    RecyclerView rvFunction;
    /**
     * Full function list from the intent; getParcelableArrayListExtra gives null if the extra is
     * absent.
     */
    private List<AppFunctionBean> appFunctions;
    /**
     * Functions actually shown; the adapter holds this same list, so click positions index into
     * it.
     */
    private List<AppFunctionBean> visibleFunctions = new ArrayList<>();
    /**
     * Read from the user role in initPresenter; stays null when there is no role.
     */
    private String userType;   // 用户类型
    /**
     * Routes an access decision to the screen for functionCode. It relies on functionCode and
     * clickedPosition from the last grid click, because the server answer carries neither.
     */
    private ICheckBiz checkCallback = new ICheckBiz() {
        @Override
        public void onCheckResult(final boolean isAccess, String msg) {
            if (isAccess) {
                // Codes not listed here do nothing even when access is granted.
                switch (functionCode) {
                    case "F01":  // 微官网
                        loadSchoolWeb();
                        break;
                    case "F03":  //消息中心
                        // The page title is the clicked function's name, looked up by the stored
                        // position.
                        startActivity(new Intent(activityContext, NoticeWebViewActivity.class)
                                .putExtra("TITLE", visibleFunctions.get(clickedPosition).getAf_name()));
                        break;
                    case "F07":  // 校史馆
                        startActivity(new Intent(activityContext, XstActivity.class));
                        break;
                    case "F08":  // 考勤
                        // userType is null when no user role was found in initPresenter; only
                        // "4" and "3" open a page.
                        if ("4".equals(userType)) { // 家长考勤
                            startActivity(new Intent(activityContext, CheckAttendanceActivity.class));
                        } else {
                            if ("3".equals(userType)) { // 老师考勤
                                startActivity(new Intent(activityContext, AttCategoryActivity.class));
                            }
                        }
                        break;
                    case "F10":  // 作业
                        // Users passing isRoleFlags1To3 go to the class-picking page with a FLAG
                        // naming the feature that follows; others open the feature directly. F23,
                        // F27 and F32 follow the same pattern with different flags.
                        if (isRoleFlags1To3()) { // 管理员角色
                            startActivity(new Intent(activityContext, ManagerClassActivity.class)
                                    .putExtra("FLAG", "HOMEWORK"));
                        } else {  // 学生/家长角色
                            startActivity(new Intent(activityContext, HomeWorkActivity.class));
                        }
                        break;
                    case "F17":  // 校内信箱
                        startActivity(new Intent(activityContext, LetterActivity.class)
                                .putExtra("TITLE", visibleFunctions.get(clickedPosition).getAf_name()));
                        break;
                    case "F23":  // 我的班级
                        if (isRoleFlags1To3()) { // 管理员角色
                            startActivity(new Intent(activityContext, ManagerClassActivity.class)
                                    .putExtra("FLAG", "MINE_CLASS"));
                        } else {  // 学生/家长角色
                            startActivity(new Intent(activityContext, MineClassActivity.class));
                        }
                        break;
                    case "F27":  // 查成绩
                        if (isRoleFlags1To3()) { // 管理员角色
                            startActivity(new Intent(activityContext, ManagerClassActivity.class)
                                    .putExtra("FLAG", "SCORE"));
                        } else {  // 学生/家长角色
                            startActivity(new Intent(activityContext, ScoreActivity.class));
                        }
                        break;

                    case "F30":  // oa
                        startActivity(new Intent(activityContext, OAHomeActivity.class));
                        break;
                    case "F32":  // 亲情通信
                        if (isRoleFlags1To3()) { // 管理员角色
                            startActivity(new Intent(activityContext, ManagerClassActivity.class)
                                    .putExtra("FLAG", "FAMILY_PHONE"));
                        } else {  // 家长角色
                            startActivity(new Intent(activityContext, FamilyPhoneActivity.class));
                        }
                        break;
                    case "F34": // 成长集
                        if (isRoleFlags1To3()) { // 管理员角色  跳转到成长集管理页面
                            startActivity(new Intent(activityContext, ManagerGatherActivity.class));
                        } else {  // 家长角色 跳转到成长集主页
                            startActivity(new Intent(activityContext, PhotoGatherActivity.class));
                        }
                        break;
                    case "F35":
                        startActivity(new Intent(activityContext, SchoolBusActivity.class));
                        break;
                    case "F36": // 老师排班
                        startActivity(new Intent(activityContext, AttTeacherActivity.class));
                        break;
                    case "F38": // 学生请假
                        startActivity(new Intent(activityContext, StudentLeaveActivity.class));
                        break;
                    case "F39":   // 调查问卷
                        requestQuestionnaire();
                        break;
                    case "F40":   // 通讯录
                        // 进入通讯录列表
                        startActivity(new Intent(activityContext, ContactActivity.class));
                        break;
                    case "F41":    // 体温
                        // The loading indicator started here is hidden by onReceiveEventBusMessage
                        // when an event with position 100 arrives.
                        showLoading();
                        //标志页面从更多页面进入
                        startActivity(new Intent(activityContext, AttTemperatureActivity.class)
                                .putExtra("from_flag", "MORE"));
                        break;
                    case "F42":
                        // The stored X5 preference picks which web page class shows the
                        // evaluation; it counts as false when unset.
                        if (SharePreferencesUtil.getInstance().getBoolean("X5", false)) {
                            startActivity(new Intent(activityContext, EvaluateX5WebActivity.class));
                        } else {
                            startActivity(new Intent(activityContext, EvaluateWebActivity.class));
                        }
                        break;
                    case "F43":
                        showOpenOtherAppDialog();
                        break;
                }
            } else {
                // On denial the message is shown as a toast; when there is no user role it is the
                // fixed no-permission text from checkAuth.
                UIUtil.showToast(msg);
            }
        }
    };
    /**
     * Code of the last clicked function, read when the permission answer comes back.
     */
    private String functionCode;
    /**
     * Position of the last click in visibleFunctions, used to read page titles.
     */
    private int clickedPosition;


    /**
     * Requests the questionnaire page with no parameters; the result arrives in
     * handleResponseError under HOME_QUESTIONNAIRE and opens as a web page.
     */
    private void requestQuestionnaire() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.loadRemoteData("api/questionnaire/question/index", params, "HOME_QUESTIONNAIRE", "正在加载");
    }


    /**
     * Asks before leaving the app; on confirm, isUserType4 chooses which of two external package
     * names launchApp opens.
     */
    private void showOpenOtherAppDialog() {
        final CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您将要打开其它应用，是否允许");
        dialog.setConfirmText("允许");
        dialog.setConfirmTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.setConfirmListener(tag -> {
            if (isUserType4()) {
                launchApp(activityContext, "com.chaincd.primaryschoolhomework");
            } else {
                launchApp(activityContext, "com.chaincd.naturalscience");
            }
        });
        dialog.show();

    }

    /**
     * Without a user role the callback is answered at once with a denial. Otherwise the answer
     * comes later through the CHECK_BIZ response, which handleResponseError delivers to
     * checkCallback.
     */
    private void checkAuth(String af_code, ICheckBiz callback) {
        UserRoleBean userRole = getUserRole();
        if (userRole == null) {
            callback.onCheckResult(false, "无权限使用该功能");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("af_code", af_code);
        presenter.loadRemoteData("api/app/school/config/auth", params, "CHECK_BIZ", "");
    }

    private void setupRecyclerView() {
        // Four columns. Nested scrolling is off, so the grid takes no part in nested scrolling
        // with a parent.
        rvFunction.setLayoutManager(new GridLayoutManager(activityContext, 4));
        rvFunction.setNestedScrollingEnabled(false);
        // The adapter is given visibleFunctions itself, so it shows whatever that list holds.
        BaseAdapter<AppFunctionBean> adapter = new AppFunctionAdapter(activityContext, R.layout.app_function_item,
                visibleFunctions);
        rvFunction.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Code and position are saved before checkAuth because the permission answer comes
                // back later without them.
                functionCode = visibleFunctions.get(position).getAf_code();
                clickedPosition = position;
                checkAuth(functionCode, checkCallback);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_function;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // userType is read once here and used by the F08 branch.
        UserRoleBean userRoleBean = getUserRole();
        if (userRoleBean != null) {
            userType = userRoleBean.getUser_type();
        }
        // filterVisibleFunctions iterates this list, so it must be set before initData runs.
        appFunctions = getIntent().getParcelableArrayListExtra("APP_FUNCTION");
    }


    // 解析接口返回数据
    @Override
    public void handleResponseError(String data, String msg, int code, String tag) {
        super.handleResponseError(data, msg, code, tag);
        // Tags match the ones passed to loadRemoteData in this class.
        switch (tag) {
            case "CHECK_BIZ":
                LogUtils.log("data=" + data);
                // parseBoolean yields true only for the text true, in any letter case; anything
                // else, including null, denies access.
                boolean isAccess = Boolean.parseBoolean(data);
                LogUtils.log("isAccess=" + isAccess);
                if (isAccess) {
                    checkCallback.onCheckResult(true, msg);
                } else {
                    checkCallback.onCheckResult(false, msg);
                }
                break;
            case "SCHOOL_WEB": // 微官网
                // A payload of the literal text null shows a no-information toast. Otherwise the
                // JSON fills the page, with 微官网 as the title when share_title is empty.
                if (data.equals("null")) {
                    UIUtil.showToast("暂无信息");
                } else {
                    MicroWebBean webBean = new Gson().fromJson(data, MicroWebBean.class);
                    String share_title = webBean.getShare_title();
                    openWebPage(TextUtils.isEmpty(share_title) ? "微官网" : share_title, webBean.getUrl(), webBean.getShare_url(), "微官网",
                            webBean.getShare_img(), webBean.getShare_desc());
                }
                break;
            case "HOME_QUESTIONNAIRE":  // 调查问卷
                MicroWebBean webBean = new Gson().fromJson(data, MicroWebBean.class);
                // The questionnaire opens with fixed titles and no share link, image or
                // description.
                openWebPage("调查问卷", webBean.getUrl(), "", "调查问卷", "", "");
                break;
        }

    }


    // 遍历操作集合 将默认判断功能过滤掉
    private void filterVisibleFunctions() {
        // Only M99 entries are dropped; order and duplicates are kept.
        for (AppFunctionBean functionBean : appFunctions) {
            String af_code = functionBean.getAf_code();
            boolean isHand = TextUtils.equals(af_code, "M99");
            if (!isHand) {
                visibleFunctions.add(functionBean);
            }
        }

    }

    @Override
    protected void initData() {
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitleText("更多");
        // The list is filled before the adapter is made, so the grid first shows the filtered
        // items.
        filterVisibleFunctions();
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so hideLoading can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage message) {
        int position = message.getPosition();
        // Only position 100 is acted on; it hides the loading shown for the F41 temperature page.
        if (position == 100) {
            hideLoading();
        }
    }

    // 微官网
    public void loadSchoolWeb() {
        // Without a role, scl_id stays null and is still sent as the parameter value.
        UserRoleBean userRole = getUserRole();
        String scl_id = null;
        if (userRole != null) {
            scl_id = userRole.getScl_id(); //学校id
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", scl_id);
        // The result arrives under SCHOOL_WEB in handleResponseError.
        presenter.loadRemoteData("api/app/microweb/index", params, "SCHOOL_WEB", "正在加载");
    }
}
