/*
 * Loads the school's attendance types and shows them in an expandable list whose clicks open the
 * matching query screen. loadTypes sends the school id, which initPresenter takes from the user
 * role, through the presenter under the tag ATT_TYPE. The result string given to
 * handleResponseError is parsed into typeList, with fixed child entries added for pos codes 1 and
 * 5. setupAdapter then builds the list from typeList. The error handlers and both click listeners
 * also read typeList, and the listeners index it by group and child position.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.content.Intent;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.AttCategoryAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.att.AttTypeBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttCategoryActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.rv_att_category)
    ExpandableListView rvAttCategory;
    private String sclId;
    private UserRoleBean userRole;
    private List<AttTypeBean> typeList = new ArrayList<>();
    private AttCategoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_att_category;
    }

    @Override
    protected void initData() {
        setTitleText("考勤类型");
        initStateLayout(rvAttCategory);
        loadTypes();
    }

    private void loadTypes() {
        // Sends nothing when checkRequiredParams returns true for sclId, which stays null if
        // initPresenter found no user role.
        if (checkRequiredParams(sclId)) return;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        presenter.loadRemoteData("api/pajx/postype/scl", map, "ATT_TYPE", "正在加载");
    }


    /**
     * Reads result as a JSON array, converts each object with Gson and appends it to typeList
     * without clearing the list first. A JSONException only prints its stack trace.
     */
    @Override
    public void handleResponseError(String result, String code, int what, String msg) {
        super.handleResponseError(result, code, what, msg);
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AttTypeBean bean = new Gson().fromJson(String.valueOf(jsonObject), AttTypeBean.class);
                List<AttTypeBean.ChildTypeListBean> childList = new ArrayList<>();
                // getPos_code() must not be null here, because a NullPointerException is not
                // caught by the JSONException handler. Code 1 gets class (flag 0) and dormitory
                // (flag 1) children.
                if (bean.getPos_code().equals("1")) {
                    childList.add(new AttTypeBean.ChildTypeListBean("0", "班级查询"));
                    childList.add(new AttTypeBean.ChildTypeListBean("1", "宿舍查询"));
                    bean.setChild_type_list(childList);
                }
                // This is a separate if, so for code 1 the else branch also runs and sets the same
                // two-item list again. Code 5 gets driver (flag 0) and student bus (flag 2)
                // children, and every other code gets an empty list.
                if (bean.getPos_code().equals("5")) {
                    childList.add(new AttTypeBean.ChildTypeListBean("0", "司机考勤查询"));
                    childList.add(new AttTypeBean.ChildTypeListBean("2", "学生校车查询"));
                    bean.setChild_type_list(childList);
                } else {
                    bean.setChild_type_list(childList);
                }
                typeList.add(bean);
            }
            // An empty array leaves typeList empty and shows the empty state instead of an
            // adapter.
            if (typeList.size() > 0) {
                stateLayoutHelper.reset();
                setupAdapter();
            } else {
                stateLayoutHelper.showEmpty("没有数据");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        userRole = getUserRole();
        if (userRole != null) {
            sclId = userRole.getScl_id();
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        // Shows the service error only while nothing is loaded, so categories already on screen
        // stay visible.
        if (typeList.size() == 0) {
            stateLayoutHelper.showServiceError();
        }
    }

    @Override
    public void showApiError(String message, int state, String result) {
        // State 300 goes to login without a toast; this override does not call super.
        if (state == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(message);
            if (typeList.size() == 0) {
                stateLayoutHelper.showError(message);
            }
        }
    }

    private void setupAdapter() {
        if (typeList == null || typeList.size() == 0) return;
        adapter = new AttCategoryAdapter(activityContext, typeList);
        rvAttCategory.setAdapter(adapter);
        // A group with no children opens the class screen at once, but only for a role with a user
        // type. Returning false keeps the list's own handling, so groups with children still
        // expand.
        rvAttCategory.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            int childrenCount = adapter.getChildrenCount(groupPosition);
            String posCode = typeList.get(groupPosition).getPos_code();
            if (childrenCount == 0) {
                if (userRole != null && userRole.getUser_type() != null) {
                    openClassActivity(posCode);
                }
            }
            return false;
        });
        rvAttCategory.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            String posCode = typeList.get(groupPosition).getPos_code();
            // The adapter was built from typeList, so the group and child positions index the same
            // beans and their child_type_list.
            String type_flag = typeList.get(groupPosition).getChild_type_list().get(childPosition).getType_flag();
            switch (posCode) {
                case "1":
                    // Under code 1, flag 0 opens the class screen and any other flag opens the
                    // dormitory screen with classifier 1.
                    if (type_flag.equals("0")) {
                        //班级查询
                        openClassActivity(posCode);
                    } else {
                        //宿舍查询
                        startActivity(new Intent(activityContext, AttDormitoryActivity.class)
                                .putExtra("pos_code", posCode)
                                .putExtra("classifier", "1"));
                    }
                    break;
                case "5":
                    switch (type_flag) {
                        case "0":
                            //司机考勤查询
                            openDriverActivity(posCode);
                            break;
                        case "1":
                            UIUtil.showToast("年级查询");
                            break;
                        // Flag 2, the student bus entry added during parsing, lands here and opens
                        // the bus screen with classifier 2.
                        default:
                            //学生校车查询
                            openBusActivity(posCode);
                            break;
                    }
                    break;
            }
            // Returning true marks every child click as handled, including codes that match no
            // case.
            return true;
        });
    }

    private void openBusActivity(String posCode) {
        Intent intent = new Intent(activityContext, BusActivity.class);
        intent.putExtra("pos_code", posCode);
        intent.putExtra("classifier", "2");
        startActivity(intent);
    }

    private void openClassActivity(String posCode) {
        // userRole must be non-null here. Role flags 4 and 5 skip the class list and open the
        // class detail screen with from_tag 1, and both paths pass classifier 0.
        if ("4".equals(userRole.getRole_flag()) || "5".equals(userRole.getRole_flag())) {
            Intent intent = new Intent(activityContext, AttClassDetailActivity.class);
            intent.putExtra("pos_code", posCode);
            intent.putExtra("from_tag", "1");
            intent.putExtra("classifier", "0");
            startActivity(intent);
        } else {
            Intent intent = new Intent(activityContext, AttClassActivity.class);
            intent.putExtra("pos_code", posCode);
            intent.putExtra("classifier", "0");
            startActivity(intent);
        }
    }

    private void openDriverActivity(String posCode) {
        Intent intent = new Intent(activityContext, BusDriverActivity.class);
        intent.putExtra("pos_code", posCode);
        intent.putExtra("classifier", "0");
        startActivity(intent);
    }
}
