/*
 * Builds the home tab: a banner carousel, a scrolling bulletin line, a grid of app functions and a
 * list of featured articles, all filled from remote requests made through the presenter. Each
 * request passes a tag string ("HOME_BANNER", "APP_FUNCTION_INFO", "CHECK_BIZ" and so on), and
 * handleResponseError dispatches each returned body on that tag to the matching display method.
 * Tapping a function tile stores its code and position in fields, sends a "CHECK_BIZ" access
 * request, and the reply reaches accessCallback, which reads those fields to choose the activity
 * to open. Pull-to-refresh repeats the function and home-data requests. An EventBus subscription,
 * registered in initData and removed in onDestroy, hides the loading indicator.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.AppFunctionAdapter;
import com.solbevel.pajx_sc_android.adapter.ParentClassAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.ParentClassBean;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.home.BannerBean;
import com.solbevel.pajx_sc_android.bean.home.BoardBean;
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
import com.solbevel.pajx_sc_android.ui.activity.home.ManagerClassActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.MoreFunctionActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.NoticeBoardActivity;
import com.solbevel.pajx_sc_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_sc_android.ui.activity.leave.StudentLeaveActivity;
import com.solbevel.pajx_sc_android.ui.activity.letter.LetterActivity;
import com.solbevel.pajx_sc_android.ui.activity.mineclass.MineClassActivity;
import com.solbevel.pajx_sc_android.ui.activity.notice.NoticeWebViewActivity;
import com.solbevel.pajx_sc_android.ui.activity.notice.NoticeX5Activity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OAHomeActivity;
import com.solbevel.pajx_sc_android.ui.activity.photogather.ManagerGatherActivity;
import com.solbevel.pajx_sc_android.ui.activity.photogather.PhotoGatherActivity;
import com.solbevel.pajx_sc_android.ui.activity.schoolbus.SchoolBusActivity;
import com.solbevel.pajx_sc_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_sc_android.ui.activity.xst.XstActivity;
import com.solbevel.pajx_sc_android.ui.view.BannerHolderView;
import com.solbevel.pajx_sc_android.ui.view.MarqueeView;
import com.solbevel.pajx_sc_android.ui.view.PullRefreshLayout;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.ActivityManagerUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends BaseMvpFragment<GetDataPresenterImpl> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Banner carousel; it is rebuilt from each "HOME_BANNER" response in showBanner.
     */
    @BindView(R.id.convenient_banner)
    ConvenientBanner<BannerBean> mBanner;
    @BindView(R.id.srl_refresh) PullRefreshLayout srlRefresh;
    @BindView(R.id.mv_notice) MarqueeView mvNotice;
    @BindView(R.id.rv_function) RecyclerView rvFunction;
    @BindView(R.id.tv_des) TextView tvDes;
    @BindView(R.id.rv_article) RecyclerView rvArticle;
    @BindView(R.id.cv_article) CardView cvArticle;
    /**
     * Created in initFunctionGrid over displayFunctions, so that method must run before any
     * function response calls notifyDataSetChanged on it.
     */
    private AppFunctionAdapter appFunctionAdapter;
    private ParentClassAdapter parentClassAdapter;
    /**
     * Full parsed function list, including any "M99" entry; it is handed unchanged to
     * MoreFunctionActivity when the "more" tile is tapped.
     */
    private ArrayList<AppFunctionBean> allFunctions = new ArrayList<>();
    /**
     * The same list instance backs appFunctionAdapter, so showAppFunctions refills it in place
     * with clear and addAll rather than replacing it.
     */
    private ArrayList<AppFunctionBean> displayFunctions = new ArrayList<>();
    /**
     * Backing list of parentClassAdapter, refilled in place. Its size also decides whether error
     * handlers hide the article card.
     */
    private ArrayList<ParentClassBean> articles = new ArrayList<>();
    /**
     * Starts true and is only cleared in showApiError, so the login redirect there happens at most
     * once per fragment instance.
     */
    private boolean firstLaunch = true;
    /**
     * Filled from the user role in initPresenter and sent as "scl_id" with the featured-article
     * request.
     */
    private String schoolId;
    private UserRoleBean userRole;
    /**
     * Code of the last tapped tile. It is written on click and read later by accessCallback when
     * the access check returns.
     */
    private String functionCode;
    /**
     * 当前选中的功能索引值
     */
    private int selectedFunctionIndex;


    /**
     * 创建带标题参数的实例
     */
    public static HomeFragment newInstance(String text) {
        // Stores the text under the "title" argument key before returning the new fragment.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("title", text);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public String getPageName() {
        return "Home";
    }

    @Override
    protected void initPresenter() {
        // Caches the role and its school id for later requests. Both stay null when no role is
        // available.
        super.initPresenter();
        userRole = getUserRole();
        if (userRole != null) {
            schoolId = userRole.getScl_id();
        }
    }


    private void prepareRefresh() {
        srlRefresh.post(() -> {
        });
    }

    /**
     * Falls back to the fixed placeholder name both when there is no role and when the role's
     * school name is empty, so the title and the bulletin greeting always have text.
     */
    private String getSchoolName() {
        UserRoleBean userRole = getUserRole();
        if (userRole == null) {
            return "示例学堂";
        } else {
            String sclName = userRole.getScl_name();
            if (TextUtils.isEmpty(sclName)) {
                sclName = "示例学堂";
            }
            return sclName;
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; registration is needed for
        // onReceiveEventBusMessage to receive events.
        EventBus.getDefault().register(this);
        setTitleText(getSchoolName());
        setStatusBarHeight(rootView);
        // Must run before loadAppFunctions so the adapter exists when the response arrives.
        initFunctionGrid(); // 功能列表
        loadAppFunctions();
        initArticleList();  // 精选文章
        prepareRefresh();
        // Starts the banner, bulletin and article requests; their bodies come back through
        // handleResponseError under their tags.
        loadHomeData();
        // Shows the school-name greeting until the bulletin response replaces it.
        showBulletin(null);

        srlRefresh.setOnRefreshListener(this);
    }


    /**
     * 解析并显示应用功能列表
     *
     * @param serviceData 应用程序列表
     */
    private void showAppFunctions(String serviceData) {
        // Clears the "MAIN_INVITE" flag each time a function list arrives.
        SharePreferencesUtil preferences = SharePreferencesUtil.getInstance();
        preferences.putBoolean2("MAIN_INVITE", false);

        Gson gson = new Gson();
        List<AppFunctionBean> functionList = gson.fromJson(serviceData, new TypeToken<List<AppFunctionBean>>() {
        }.getType());
        // Caches the raw JSON body under "APP_FUNCTION", even when it parsed to nothing.
        preferences.putString2("APP_FUNCTION", serviceData);

        allFunctions.clear();
        // An empty or "null" body parses to null and leaves the list empty.
        if (functionList != null)
            allFunctions.addAll(functionList);

        // Caps the grid at eight tiles, which fills two rows of the four-column grid. With eight
        // or fewer entries, all are shown as returned.
        displayFunctions.clear();
        // Only lists longer than eight are reworked. The "M99" entry is pulled out so it can be
        // placed last.
        if (allFunctions.size() > 8) { // ADD MORE
            List<AppFunctionBean> displays = new ArrayList<>();
            AppFunctionBean moreFunction = null;
            for (int i = 0; i < allFunctions.size(); i++) {
                AppFunctionBean function = allFunctions.get(i);
                // With more than eight entries, any "M99" entry is separated from the others. If
                // the rest then number eight or fewer, all of them are shown and the "M99" entry
                // is dropped. Example: nine entries including "M99" leave eight others, which are
                // shown as they are.
                if (TextUtils.equals(function.getAf_code(), "M99")) { // M99.更多
                    moreFunction = function;
                } else
                    displays.add(function);
            }

            // Example: twelve entries without "M99" yield the first seven plus a generated "更多"
            // tile, eight in total.
            if (displays.size() > 8) { // 大于8个时
                displayFunctions.addAll(displays.subList(0, 7));
                if (moreFunction == null) {
                    // When the server list has no "M99" entry, a local one is made with the
                    // home_more icon so the overflow stays reachable.
                    displayFunctions.add(new AppFunctionBean("M99", "更多", "N01", R.mipmap.home_more));
                } else {
                    displayFunctions.add(moreFunction);
                }
            } else {
                displayFunctions.addAll(displays);
            }

        } else
            displayFunctions.addAll(allFunctions);

        // 功能列表
        appFunctionAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化功能列表
     */
    private void initFunctionGrid() {
        // Four columns. Nested scrolling is turned off so the grid scrolls with the page instead
        // of on its own.
        rvFunction.setLayoutManager(new GridLayoutManager(hostContext, 4));
        rvFunction.setNestedScrollingEnabled(false);

        // The adapter holds displayFunctions itself, so later in-place edits to that list show
        // after a notify.
        appFunctionAdapter = new AppFunctionAdapter(hostContext, R.layout.app_function_item, displayFunctions);
        rvFunction.setAdapter(appFunctionAdapter);
        appFunctionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // Code and position are saved for accessCallback, which runs later when the
                // "CHECK_BIZ" reply arrives.
                functionCode = displayFunctions.get(position).getAf_code();
                selectedFunctionIndex = position;
                if (TextUtils.equals(functionCode, "M99")) { // M99.更多
                    Intent intent = new Intent(hostContext, MoreFunctionActivity.class);
                    // The "more" tile skips the access check and opens the full list, including
                    // the entries hidden from the grid.
                    intent.putParcelableArrayListExtra("APP_FUNCTION", allFunctions);
                    startActivity(intent);
                } else {// 其余功能先校验权限
                    // Any other tile is opened only after the server confirms access. The reply is
                    // routed through handleResponseError to accessCallback.
                    checkFunctionAccess(functionCode, accessCallback);
                }
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }


    /**
     * 设置状态栏的高度
     *
     * @param rootView 内容入口视图
     */
    private void setStatusBarHeight(View rootView) {
        // Sizes the placeholder view to the status-bar height so the content starts below the bar.
        // LinearLayout params are used, which assumes the placeholder sits in a LinearLayout.
        View statusBar = rootView.findViewById(R.id.view_status_bar);
        int statusBarHeight = getStatusBarHeight();
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
    }


    @Override
    public void showException(Throwable t) {
        // Hides the article card only when no articles were loaded earlier. Articles already shown
        // stay visible.
        if (articles.size() <= 0)
            cvArticle.setVisibility(View.GONE);
        srlRefresh.setRefreshing(false);  // 刷新完成
        super.showException(t);
    }

    @Override
    public void showApiError(String msg, int code, String method) {
        srlRefresh.setRefreshing(false);  // 刷新完成
        // Code 300: shows the message and, on the first occurrence, closes the other activities
        // and opens login. It then finishes the host activity in either case.
        if (code == 300) {
            UIUtil.showToast(msg);
            if (firstLaunch) { // 第一启动
                ActivityManagerUtil.getInstance().finishOtherActivities(hostContext);
                gotoLogin(hostContext);
            }
            firstLaunch = false;
            if (getActivity() != null)
                getActivity().finish();
        } else {
            // For any other code, the article card is hidden only when there are no articles to
            // show, then the message is shown.
            if (articles.size() <= 0)
                cvArticle.setVisibility(View.GONE);
            UIUtil.showToast(msg);
        }
    }

    @Override
    public void handleResponseError(String model, String msg, int code, String method) {
        // Every tagged response stops the refresh spinner here, whichever request it belongs to.
        super.handleResponseError(model, msg, code, method);
        srlRefresh.setRefreshing(false);
        switch (method) {
            case "APP_FUNCTION_INFO": // 应用程序功能
                // Function list: parsed, capped and cached by showAppFunctions.
                showAppFunctions(model);
                break;
            case "HOME_BANNER": // 广告列表
                Gson gsonBanner = new Gson();
                List<BannerBean> topBanner = gsonBanner.fromJson(model, new TypeToken<List<BannerBean>>() {
                }.getType());
                // The parsed list may be null for an empty body. showBanner only checks for null
                // when deciding whether to loop.
                showBanner(topBanner);
                break;
            case "HOME_BULLETIN":  // 公告列表
                Gson gsonMarquee = new Gson();
                List<BoardBean> bulletins = gsonMarquee.fromJson(model, new TypeToken<List<BoardBean>>() {
                }.getType());
                showBulletin(bulletins);
                break;
            case "HOME_ARTICLE": // 首页-精品文章
                try {
                    // Articles are cleared before parsing, so each response replaces the previous
                    // page rather than appending to it.
                    articles.clear();
                    JSONArray jsonArray = new JSONArray(model);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ParentClassBean parentClassBean = new Gson().fromJson(String.valueOf(object), ParentClassBean.class);
                        articles.add(parentClassBean);
                    }
                    // The card is shown only when at least one article parsed. A JSON error skips
                    // the visibility change but still refreshes the list after the catch.
                    if (articles != null && articles.size() > 0) {
                        parentClassAdapter.notifyDataSetChanged();
                        cvArticle.setVisibility(View.VISIBLE);
                    } else {
                        cvArticle.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parentClassAdapter.notifyDataSetChanged();
                break;
            case "SCHOOL_WEB": // 学校微官网
                // A body of the literal text "null" means no site is configured, so a toast is
                // shown and nothing opens.
                if (model.equals("null")) {
                    UIUtil.showToast("暂无信息");
                    return;
                }
                Gson gson1 = new Gson();
                MicroWebBean webBean = gson1.fromJson(model, MicroWebBean.class);
                String shareTitle = webBean.getShare_title();
                // Uses the share title when present, otherwise "微官网". The URL, share URL, image
                // and description come from the response.
                openWebPage(TextUtils.isEmpty(shareTitle) ? "微官网" : shareTitle, webBean.getUrl(), webBean.getShare_url(), "微官网",
                        webBean.getShare_img(), webBean.getShare_desc());
                break;
            case "HOME_QUESTIONNAIRE": // 问卷
                Gson gson2 = new Gson();
                MicroWebBean microWebBean = gson2.fromJson(model, MicroWebBean.class);
                // A questionnaire body that parses to null shows "暂无信息" and opens nothing.
                if (microWebBean == null) {
                    UIUtil.showToast("暂无信息");
                    break;
                }
                String title = "调查问卷";
                openWebPage("", microWebBean.getUrl(), "", title, "", "");
                break;
            case "CHECK_BIZ": // 校验权限
                // Boolean.parseBoolean is true only for "true", ignoring case. Any other body,
                // including null, counts as denied and sends msg to the toast.
                boolean isAccess = Boolean.parseBoolean(model);
                LogUtils.log("isAccess=" + isAccess);
                if (isAccess) {
                    accessCallback.onCheckResult(true, msg);
                } else {
                    accessCallback.onCheckResult(false, msg);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 加载首页数据
     */
    private void loadHomeData() {
        // 1.广告
        LinkedHashMap<String, String> postBanner = new LinkedHashMap<>();
        // Banner and bulletin requests send empty parameter maps.
        presenter.loadRemoteData("api/app/school/banner/roll", postBanner, "HOME_BANNER", "正在加载");
        // 2.公告
        LinkedHashMap<String, String> postMarQuee = new LinkedHashMap<>();
        presenter.loadRemoteData("api/app/bulletin/roll", postMarQuee, "HOME_BULLETIN", "正在加载");
        // 3.精品文章
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The article request asks for page 1 of the current school only.
        map.put("scl_id", schoolId);
        map.put("page", "1");
        presenter.loadRemoteData("api/app/paclass/top", map, "HOME_ARTICLE", "正在加载");
    }


    /**
     * 初始化精选列表
     */
    private void initArticleList() {
        // Vertical list with nested scrolling off, backed by the shared articles list. The
        // trailing 0 is passed to the adapter as it stands.
        rvArticle.setLayoutManager(new LinearLayoutManager(hostContext));
        rvArticle.setNestedScrollingEnabled(false);
        parentClassAdapter = new ParentClassAdapter(hostContext, R.layout.parent_class_item, articles, 0);
        rvArticle.setAdapter(parentClassAdapter);

        // 条目点击
        parentClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // Opens the article's HTML page under the fixed title "精选文章", with no share data.
                ParentClassBean parentClassBean = articles.get(position);
                String title = "精选文章";
                openWebPage(title, parentClassBean.getHtmlpage(), "", "", "", "");
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });

    }


    /**
     * 展示跑马灯；
     *
     * @param bulletins 后台传的数据
     */
    private void showBulletin(List<BoardBean> bulletins) {
        // Each bulletin contributes only its title to the marquee. A null or empty list falls back
        // to a single greeting line.
        if (bulletins != null && bulletins.size() != 0) {
            List<String> info = new ArrayList<>();
            for (int i = 0; i < bulletins.size(); i++) {
                info.add(bulletins.get(i).getTitle());
            }
            mvNotice.startWithList(info);
        } else {
            // Greeting built from the school name plus "欢迎你".
            mvNotice.startWithText(getSchoolName() + "欢迎你");
        }
        // 点击
        mvNotice.setOnItemClickListener((position, textView) -> {
            // Every marquee item, including the fallback greeting, opens the notice board; the
            // tapped position is not used.
            startActivity(new Intent(hostContext, NoticeBoardActivity.class));
        });
    }


    /**
     * 展示广告
     */
    private void showBanner(List<BannerBean> topBanner) {
        // Each banner page gets its own BannerHolderView.
        CBViewHolderCreator creator = BannerHolderView::new;
        mBanner.p(creator, topBanner)
                .k((position) -> {
                    // The click lambda reads from the same list the carousel was built from, so
                    // the position indexes that list.
                    BannerBean bannerBean = topBanner.get(position);
                    String url = bannerBean.getRedirect_url();
                    // Banners with no URL or with "#" ignore taps.
                    if (TextUtils.isEmpty(url) || TextUtils.equals("#", url))
                        return;
                    openWebPage(bannerBean.getBanner_title(), bannerBean.getRedirect_url(), "", "", "", "");
                });
        // 只有一张表示不滚动
        mBanner.setCanLoop(false); // 只有一张图时不执行轮播
        // Looping stays off for null, empty or single-banner lists and is switched on only for two
        // or more banners.
        if (topBanner != null && topBanner.size() > 1) { // 否则当多张时轮播
            mBanner.setCanLoop(true);
        }
        mBanner.r(3000);
        mBanner.requestFocus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到位置为101的事件消息时关闭加载提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage message) {
        // Only events with position 101 hide the loading indicator, such as the one shown before
        // opening the temperature screen.
        if (message.getPosition() == 101) {
            hideLoading();
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats both startup loads. The spinner stops as the replies or errors
        // arrive.
        loadAppFunctions();
        loadHomeData();
    }

    private void loadAppFunctions() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Sends an empty parameter map. The reply arrives under "APP_FUNCTION_INFO".
        presenter.loadRemoteData("api/app/school/config/init", map, "APP_FUNCTION_INFO", "正在加载");
    }

    /**
     * 问卷调查
     */
    private void openQuestionnaire() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The reply is handled under "HOME_QUESTIONNAIRE", which opens the returned URL.
        presenter.loadRemoteData("api/questionnaire/question/index", map, "HOME_QUESTIONNAIRE", "正在加载");
    }


    /**
     * 功能访问校验
     *
     * @param afCode   功能Code编号
     * @param callback 结果回调
     */
    private void checkFunctionAccess(String afCode, ICheckBiz callback) {
        // Without a role, access is denied locally and no request is sent. Otherwise the answer
        // comes back under "CHECK_BIZ", which always calls accessCallback, so the callback
        // argument is used only on this local path.
        if (getUserRole() == null) {
            callback.onCheckResult(false, "无权限使用该功能");
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("af_code", afCode);
        // An empty loading text is passed for the access check.
        presenter.loadRemoteData("api/app/school/config/auth", map, "CHECK_BIZ", "");
    }


    /**
     * Acts on an access result for the tile saved in functionCode and selectedFunctionIndex.
     * Granted codes open their screens and denied ones show msg.
     */
    private ICheckBiz accessCallback = new ICheckBiz() {

        @Override
        public void onCheckResult(boolean isAccess, String msg) {
            if (isAccess) {
                // Each granted code maps to a screen. Several codes branch on the user's role
                // flags so that role holders first pick a class in ManagerClassActivity, with a
                // FLAG telling it which feature to continue to.
                switch (functionCode) {
                    case "F08": // 考勤
                        // User type "4" goes to CheckAttendanceActivity and type "3" to the
                        // category screen. Other types open nothing.
                        if (userRole.getUser_type().equals("4")) {
                            startActivity(new Intent(hostContext, CheckAttendanceActivity.class));
                        } else if (userRole.getUser_type().equals("3")) {
                            startActivity(new Intent(hostContext, AttCategoryActivity.class));
                        }
                        break;
                    case "F01": // 微官网
                        openSchoolWeb();
                        break;
                    case "F03": // 通知公告
                        // The "X5" preference, false by default, chooses between the two notice
                        // screens. The tapped tile's name is passed as the title.
                        if (SharePreferencesUtil.getInstance().getBoolean("X5", false)) {
                            startActivity(new Intent(hostContext, NoticeX5Activity.class).putExtra("TITLE",
                                    displayFunctions.get(selectedFunctionIndex).getAf_name()));
                        } else {
                            startActivity(new Intent(hostContext, NoticeWebViewActivity.class).putExtra("TITLE",
                                    displayFunctions.get(selectedFunctionIndex).getAf_name()));
                        }
                        break;
                    case "F07":
                        startActivity(new Intent(hostContext, XstActivity.class));
                        break;
                    case "F41": // 体温
                        // The loading indicator is shown before the temperature screen starts. It
                        // is hidden when an EventMessage with position 101 arrives.
                        showLoading();
                        startActivity(new Intent(hostContext, AttTemperatureActivity.class).putExtra("from_flag", "HOME"));
                        break;
                    case "F32": // 亲情电话
                        // Role flags 1 to 3 pick a class first, with FLAG "FAMILY_PHONE". Other
                        // users go straight to the phone screen.
                        if (isRoleFlags1To3()) {
                            startActivity(new Intent(hostContext, ManagerClassActivity.class).putExtra("FLAG", "FAMILY_PHONE"));
                        } else
                            startActivity(new Intent(hostContext, FamilyPhoneActivity.class));
                        break;
                    case "F34":
                        if (isRoleFlags1To3()) {
                            startActivity(new Intent(hostContext, ManagerGatherActivity.class));
                        } else
                            startActivity(new Intent(hostContext, PhotoGatherActivity.class));
                        break;
                    case "F17":
                        startActivity(new Intent(hostContext, LetterActivity.class).putExtra("TITLE",
                                displayFunctions.get(selectedFunctionIndex).getAf_name()));
                        break;
                    case "F23": // 我的班级
                        if (isRoleFlags1To3()) {
                            startActivity(new Intent(hostContext, ManagerClassActivity.class).putExtra("FLAG", "MINE_CLASS"));
                        } else
                            startActivity(new Intent(hostContext, MineClassActivity.class));
                        break;
                    case "F27":
                        if (isRoleFlags1To3()) {
                            startActivity(new Intent(hostContext, ManagerClassActivity.class).putExtra("FLAG", "SCORE"));
                        } else
                            startActivity(new Intent(hostContext, ScoreActivity.class));
                        break;
                    case "F10": // 家庭作业;
                        if (isRoleFlags1To3()) {
                            startActivity(new Intent(hostContext, ManagerClassActivity.class).putExtra("FLAG", "HOMEWORK"));
                        } else
                            startActivity(new Intent(hostContext, HomeWorkActivity.class));
                        break;
                    case "F38":// 请假
                        startActivity(new Intent(hostContext, StudentLeaveActivity.class));
                        break;
                    case "F39":// 问卷调查
                        openQuestionnaire();
                        break;
                    case "F35": // 校车
                        startActivity(new Intent(hostContext, SchoolBusActivity.class));
                        break;
                    case "F30": // 行政办公
                        startActivity(new Intent(hostContext, OAHomeActivity.class));
                        break;
                    case "F40":// 通讯录
                        startActivity(new Intent(hostContext, ContactActivity.class));
                        break;
                    case "F42":// 评价
                        if (SharePreferencesUtil.getInstance().getBoolean("X5", false)) {
                            startActivity(new Intent(hostContext, EvaluateX5WebActivity.class));
                        } else {
                            startActivity(new Intent(hostContext, EvaluateWebActivity.class));
                        }
                        break;
                    case "F43":
                        //其他应用
                        showOtherAppDialog();
                        break;
                    case "F36":
                        startActivity(new Intent(hostContext, AttTeacherActivity.class));
                        break;
                    // Codes not listed here open nothing, even when access is granted.
                    default:
                        break;
                }
            } else {
                // A denial shows the server's message, or the local "无权限使用该功能" text when there is
                // no role.
                UIUtil.showToast(msg);
            }
        }
    };

    private void openSchoolWeb() {
        // Reads the role afresh rather than using the cached schoolId. Without a role, the school
        // id sent is null.
        String sclId = null;
        UserRoleBean userRole = getUserRole();
        if (userRole != null) {
            sclId = userRole.getScl_id();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The reply arrives under "SCHOOL_WEB" and opens the micro site.
        map.put("scl_id", sclId);
        presenter.loadRemoteData("api/app/microweb/index", map, "SCHOOL_WEB", "正在加载");
    }

    /**
     * 提示弹窗
     */
    private void showOtherAppDialog() {
        // Asks for confirmation before leaving for another app. Nothing is launched unless "允许" is
        // tapped.
        CircleCornerDialog circleCornerDialog = new CircleCornerDialog(hostContext);
        circleCornerDialog.setTitle("温馨提示");
        circleCornerDialog.setMessage("您将要打开其它应用，是否允许");
        circleCornerDialog.setConfirmText("允许");
        circleCornerDialog.setConfirmTextColor(getResources().getColor(R.color.colorPrimary));
        circleCornerDialog.setConfirmListener(str -> {
            // User type 4 launches one package and every other user type launches a different one.
            if (isUserType4()) {
                launchApp(hostContext, "com.chaincd.primaryschoolhomework");
            } else {
                launchApp(hostContext, "com.chaincd.naturalscience");
            }
        });
        circleCornerDialog.show();
    }

}
