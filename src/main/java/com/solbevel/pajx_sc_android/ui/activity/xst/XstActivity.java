/*
 * Shows the school's cameras as a grouped list and sends every camera command as a tagged
 * presenter request. loadCameraGroups fetches the groups. The "XST" reply is parsed and flattened
 * by bindCameraGroups into cameraList, which the adapter holds, so that list is refilled in place
 * and then notified. Swipe menus, the on/off listener, the more-popup and the confirm dialogs each
 * send their own tag. The switch, open/close-all and teacher-permission replies then reload the
 * groups. Tapping a camera first asks the server whether viewing is allowed, and only a "1" reply
 * opens XstDetailActivity with the stored rtmpUrl.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.xst.XstAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.xst.CameraMessageBean;
import com.solbevel.pajx_sc_android.bean.xst.XstBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.popup.CommonPopWindow;
import com.solbevel.pajx_sc_android.ui.view.popup.TimePickerPopup;
import com.solbevel.pajx_sc_android.utils.DensityUtil;
import com.solbevel.pajx_sc_android.utils.NetUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the school's cameras by group for the signed-in user. The presenter reports every response
 * through handleResponseError, and the tag passed to loadRemoteData selects the branch that handles
 * it.
 */
public class XstActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener, TimePickerPopup.ViewClickListener {

    @BindView(R.id.rv_xst)
    SwipeRecyclerView rvXst;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    /**
     * Empty-state panel that replaces rvXst when there are no cameras or the first load fails.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Anchor view for both bottom popups.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Stored on tap because the can-view reply carries only view_status and view_message. A second
     * tap before that reply overwrites it, so the player opens the later URL.
     */
    private String rtmpUrl;

    /**
     * Mixed list of group header rows and camera rows. It is indexed directly by adapter position,
     * so its order must match the rows the adapter draws.
     */
    private List<XstBean> cameraList = new ArrayList<>();
    private XstAdapter adapter;
    /**
     * Only "3" turns on swipe menus, menu clicks and the on/off listener in initRecyclerView.
     */
    private String userType;
    /**
     * 所有摄像头状态 1：打开，0：关闭
     */
    private int allCameraStatus = -1;
    /**
     * 老师控制权限 1：允许，0：禁止
     */
    private int teacherControlFlag = -1;

    /**
     * Menu item order is fixed: index 0 is management and index 1 is the switch.
     * handleCameraMenuClick depends on that order.
     */
    @SuppressLint("ResourceAsColor")
    private SwipeMenuCreator menuCreator = (leftMenu, rightMenu, position) -> {
        int type = adapter.getItemViewType(position);
        // 头部不需要滑动菜单
        if (type == 1 || type == 2) return;
        SwipeMenuItem managerItem = new SwipeMenuItem(XstActivity.this);
        // Without role flags 1 to 3, managerItem stays blank but is still added, which keeps the
        // switch at index 1.
        if (isRoleFlags1To3()) {
            managerItem.setText("管理");
            if (type == 5 || type == 4) {
                managerItem.setBackgroundColorResource(R.color.grey_c6)
                        .setTextColor(getResources()
                                .getColor(R.color.grey_e8));
            } else {
                managerItem.setBackgroundColorResource(R.color.e_grey)
                        .setTextColorResource(R.color.colorGrey);
            }
            managerItem
                    .setTextSize(16)
                    .setWidth(DensityUtil.dp2px(XstActivity.this, 80))
                    .setHeight(-1);
        }
        rightMenu.addMenuItem(managerItem);

        SwipeMenuItem closeItem = new SwipeMenuItem(XstActivity.this);
        // For role flags 4 or 5, rows of type 4 or 5 get a blank second item and no switch label.
        if (isRoleFlag4Or5()) {
            if (type == 5 || type == 4) {
                rightMenu.addMenuItem(closeItem);
                return;
            }
        }
        // 关闭摄像头
        if (type == 3) {
            // Type 3 offers "close" in red and type 0 offers "open" in green. Types 5 and 4 show
            // the same labels with grey colours.
            closeItem.setBackgroundColorResource(R.color.bg_recorder_one)
                    .setText("关闭")
                    .setTextColor(-1);
        } else if (type == 0) {
            // 打开摄像头
            closeItem.setBackgroundColorResource(R.color.green)
                    .setText("开启")
                    .setTextColor(-1);
        } else if (type == 5) {
            closeItem.setBackgroundColorResource(R.color.grey_c6)
                    .setText("开启")
                    .setTextColor(getResources().getColor(R.color.grey_e8));
        } else if (type == 4) {
            closeItem.setBackgroundColorResource(R.color.grey_c6)
                    .setText("关闭")
                    .setTextColor(getResources().getColor(R.color.grey_e8));
        }

        closeItem
                .setTextSize(16)
                .setWidth(DensityUtil.dp2px(XstActivity.this, 80))
                .setHeight(-1);
        rightMenu.addMenuItem(closeItem);
    };

    private OnItemMenuClickListener menuClickListener = (adapterPosition, menuPosition) -> {
        // The first parameter is the menu bridge despite its name. closeMenu() closes the menu,
        // getPosition() returns the tapped menu index, and the second parameter is the adapter row.
        adapterPosition.closeMenu();
        int menuIndex = adapterPosition.getPosition();
        // Works because cameraList includes the header rows, so adapter row n is list index n.
        XstBean bean = cameraList.get(menuPosition);
        handleCameraMenuClick(bean, menuIndex);
    };

    /**
     * 摄像头开关
     */
    private XstAdapter.OnClickOnOffListener onOffListener = new XstAdapter.OnClickOnOffListener() {
        @Override
        public void onOn() {
            // Passes an empty equ_id, unlike the swipe menu, which passes the row's camera id.
            switchCamera("1", "");
        }

        @Override
        public void onOff() {
            switchCamera("0", "");
        }
    };

    /**
     * 播放地址
     * 1.判断是否可以观看
     * 2.观看界面
     */
    private XstAdapter.OnItemClickListener itemClickListener = new XstAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(XstBean bean) {
            rtmpUrl = bean.getRtmp_url();
            if (TextUtils.isEmpty(rtmpUrl)) {
                UIUtil.showToast("播放地址为空");
                return;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("equ_id", bean.getCamera_id());
            // The "XST_CAN_VIEW" tag routes the answer to handleCanViewResponse.
            presenter.loadRemoteData("api/app/camera/open/time/isview", params, "XST_CAN_VIEW", "正在加载");
        }
    };

    @Override
    protected void initPresenter() {
        super.initPresenter();
        UserRoleBean role = getUserRole();
        if (role != null) {
            // userType stays null when there is no role, and initRecyclerView then treats the user
            // as not type "3".
            userType = role.getUser_type();
        }
    }

    @Override
    protected void initData() {
        setTitleText("校视通");
        initMoreButton();
        // Must run before loadCameraGroups, because bindCameraGroups calls notifyDataSetChanged on
        // the adapter created here.
        initRecyclerView();
        loadCameraGroups();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xst;
    }

    private void initMoreButton() {
        ImageView imageView = addImageStub(R.mipmap.oa_contact_more);
        // The more button is shown only for role flags 1 to 3. Its click listener is set either
        // way, but a GONE view cannot be tapped.
        if (isRoleFlags1To3()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(view -> showMorePopup());
    }

    private void initRecyclerView() {
        // The adapter gets cameraList itself, not a copy made here, so later clear/addAll calls
        // show up after a notify.
        adapter = new XstAdapter(this, cameraList, isRoleFlags1To3(), isRoleFlag4Or5());

        rvXst.hasFixedSize();
        rvXst.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(itemClickListener);
        // Users of other types get item taps only, with no swipe actions and no on/off switch.
        if ("3".equals(userType)) {
            rvXst.setSwipeMenuCreator(menuCreator);
            rvXst.setOnItemMenuClickListener(menuClickListener);
            adapter.setOnClickOnOffListener(onOffListener);
        }
        rvXst.setAdapter(adapter);
    }

    private void loadCameraGroups() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Empty params, so the server picks the groups. The "XST" tag sends the reply to the list
        // branch below.
        presenter.loadRemoteData("api/app/camera/scl/group", params, "XST", "正在加载");
    }

    @Override
    public void handleResponseError(String res, String errorMsg, int resultCode, String tag) {
        super.handleResponseError(res, errorMsg, resultCode, tag);
        switch (tag) {
            case "XST":
                Gson gson = new Gson();
                // Expects a JSON array. Gson returns null for null or empty input, which the next
                // check treats as no data.
                List<CameraMessageBean> cameraMessageBeans = gson.fromJson(res, new TypeToken<List<CameraMessageBean>>() {
                }.getType());
                if (cameraMessageBeans == null || cameraMessageBeans.size() == 0) {
                    rvXst.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                    // errorMsg carries the server's message, which is used here as the empty-state
                    // text.
                    tvStatusTitle.setText(errorMsg);
                } else {
                    rvXst.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                    // Cleared before rebinding so that each reload does not append duplicate rows.
                    cameraList.clear();
                    bindCameraGroups(errorMsg, cameraMessageBeans);
                }
                break;
            case "SWITCH_CAMERA":
                // Reloads the list so the switched camera shows its new status.
                loadCameraGroups();
                break;
            case "XST_CAN_VIEW":
                handleCanViewResponse(res);
                break;
            case "XST_OPEN_CLOSE_ALL":
                UIUtil.showToast(errorMsg);
                loadCameraGroups();
                break;
            // Deleting and adding open times only toast and do not reload the list.
            case "XST_DELETE_OPEN_TIME_ALL":
                UIUtil.showToast(errorMsg);
                break;
            case "XST_TEACHER_PERMISSION_ALL":
                UIUtil.showToast(errorMsg);
                loadCameraGroups();
                break;
            case "XST_ADD_OPEN_TIME_ALL":
                UIUtil.showToast(errorMsg);
                break;
            default:
                break;
        }
    }

    /**
     * 处理摄像头管理和开关的点击事件
     *
     * @param xstBean 摄像头信息
     * @param index   点击菜单的索引
     */
    private void handleCameraMenuClick(XstBean xstBean, int index) {
        String campatus = xstBean.getCamera_status();
        String cameraId = xstBean.getCamera_id();
        // index matches the menu order from menuCreator: 0 is management and 1 is the switch.
        if (index == 0) {
            // 管理
            Intent detailIntent = new Intent(activityContext, ManagerCameraActivity.class);
            detailIntent.putExtra("CAMERA_NAME", xstBean.getEqu_name());
            detailIntent.putExtra("CAMERA_ID", cameraId);
            detailIntent.putExtra("CAMERA_TEA_STATUS", xstBean.getTea_control_flag());
            detailIntent.putExtra("CAMERA_STATUS", xstBean.getCamera_status());
            // Request code 200 is matched in onActivityResult, where result code 300 triggers a
            // reload.
            startActivityForResult(detailIntent, 200);
        } else if (index == 1) {
            // 开启或关闭
            if (TextUtils.equals(campatus, "1")) {
                switchCamera("0", cameraId);
            } else {
                switchCamera("1", cameraId);
            }
        }
    }

    /**
     * 按分组填充摄像头列表
     *
     * @param beans 摄像头信息详情
     */
    private void bindCameraGroups(String errorMsg, List<CameraMessageBean> beans) {
        // Only groups named "班级" (class) and "公共区域" (public area) are used, and other names are
        // skipped. Each non-empty group adds a header (type 1 or 2) carrying its count and name,
        // followed by its cameras.
        boolean classIsEmpty = false;
        boolean publicIsEmpty = false;
        for (CameraMessageBean bean : beans) {
            if (TextUtils.equals(bean.getCamera_group_name(), "班级")) {
                if (bean.getCamera_group_num() == 0) {
                    classIsEmpty = true;
                } else {
                    cameraList.add(new XstBean(1, bean.getCamera_group_num(), bean.getCamera_group_name(), false));
                    cameraList.addAll(bean.getCamera_group_list());
                }
            } else if (TextUtils.equals(bean.getCamera_group_name(), "公共区域")) {
                if (bean.getCamera_group_num() == 0) {
                    publicIsEmpty = true;
                } else {
                    // The public header starts expanded unless an empty class group was seen
                    // earlier in the loop. If the public group comes first, classIsEmpty is still
                    // false, so isExpand is true.
                    boolean isExpand = !classIsEmpty;
                    cameraList.add(new XstBean(2, bean.getCamera_group_num(), bean.getCamera_group_name(), isExpand));
                    cameraList.addAll(bean.getCamera_group_list());
                }
            }
        }//end for
        // The empty panel needs both flags. If a reply lacks one group name, that flag stays
        // false, and the list stays visible even when the other group has 0 cameras.
        if (classIsEmpty && publicIsEmpty) {
            rvXst.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText(errorMsg);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showException(Throwable t) {
        super.showException(t);
        // The error panel appears only when nothing has loaded yet, so a failed later request
        // keeps the current list.
        if (cameraList.size() == 0) {
            rvXst.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            ivStatusImg.setImageResource(R.mipmap.status_error);
            tvStatusTitle.setText("请求失败");
        }
    }

    @Override
    public void showApiError(String apiCode, int resCode, String tag) {
        super.showApiError(apiCode, resCode, tag);
        // Only failures of the list request change the screen, and code 300 is left to the base
        // handling. apiCode becomes the panel text.
        if (resCode != 300 && TextUtils.equals(tag, "XST")) {
            rvXst.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            ivStatusImg.setImageResource(R.mipmap.status_error);
            tvStatusTitle.setText(apiCode);
        }
    }

    /**
     * 提示弹窗
     *
     * @param title   标题
     * @param message 提示信息
     * @param flag    0：开关所有摄像头，1：教师操作权限，2：删除开放时间
     */
    private void showConfirmDialog(String title, String message, int flag) {
        CircleCornerDialog dialog = new CircleCornerDialog(this.activityContext);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setViewVisible(0);
        // The values are read when the user confirms, so allCameraStatus and teacherControlFlag
        // must be set before the dialog opens, as popupChildView does.
        dialog.setConfirmListener(txt -> {
            switch (flag) {
                case 0:
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("camera_status", String.valueOf(allCameraStatus));
                    presenter.loadRemoteData("api/app/camera/open/all", params, "XST_OPEN_CLOSE_ALL", "正在提交");
                    break;
                case 1:
                    LinkedHashMap<String, String> ps = new LinkedHashMap<>();
                    ps.put("tea_control_flag", String.valueOf(teacherControlFlag));
                    presenter.loadRemoteData("api/app/camera/tea/all/permission", ps, "XST_TEACHER_PERMISSION_ALL", "正在提交");
                    break;
                case 2:
                    LinkedHashMap<String, String> pss = new LinkedHashMap<>();
                    // Deletes the open times of all cameras, so no parameters are sent.
                    presenter.loadRemoteData("api/app/camera/all/open/time/delete", pss, "XST_DELETE_OPEN_TIME_ALL", "正在提交");
                    break;

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 200 from the management screen when it returns result 300. Any
        // other result leaves the list unchanged.
        if (requestCode == 200 && resultCode == 300) {
            // 设置了 setting 刷新页面
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            presenter.loadRemoteData("api/app/camera/scl/group", params, "XST", "正在加载");
        }
    }

    /**
     * 生成一个弹窗口
     */
    private void showMorePopup() {
        // Passing this lets popupChildView wire the popup's buttons when the popup is built.
        CommonPopWindow.newBuilder()
                .setView(R.layout.xst_popup_bottom)
                .setViewOnClickListener(this)
                .build(activityContext)
                .showAtBottom(llContent);
    }

    @Override
    public void popupChildView(PopupWindow popupWindow, View view) {
        TextView tvOpenAll = view.findViewById(R.id.tv_open_all);
        TextView tvCloseAll = view.findViewById(R.id.tv_close_all);
        TextView tvTeacherEnable = view.findViewById(R.id.tv_teacher_enable);
        TextView tvTeacherUnEnable = view.findViewById(R.id.tv_teacher_un_enable);
        TextView tvAddOpenTime = view.findViewById(R.id.tv_add_open_time);
        TextView tvDeleteOpenTim = view.findViewById(R.id.tv_delete_open_time);
        // Each option stores its value first, then dismisses the popup and asks for confirmation.
        // For example, "close all" sets allCameraStatus to 0, so the later request sends
        // camera_status "0".
        tvOpenAll.setOnClickListener(v -> {
            allCameraStatus = 1;
            popupWindow.dismiss();
            showConfirmDialog("打开所有摄像头", "确定打开？", 0);
        });
        tvCloseAll.setOnClickListener(v -> {
            allCameraStatus = 0;
            popupWindow.dismiss();
            showConfirmDialog("关闭所有摄像头", "确定关闭？", 0);
        });
        tvTeacherEnable.setOnClickListener(v -> {
            teacherControlFlag = 1;
            popupWindow.dismiss();
            showConfirmDialog("允许教师操作", "确定允许教师操作摄像头？", 1);
        });
        tvTeacherUnEnable.setOnClickListener(v -> {
            teacherControlFlag = 0;
            popupWindow.dismiss();
            showConfirmDialog("禁止教师操作", "确定禁止教师操作摄像头？", 1);
        });
        // Adding an open time skips the confirm dialog. popupPickerView sends the chosen range
        // directly.
        tvAddOpenTime.setOnClickListener(v -> {
            popupWindow.dismiss();
            showTimePicker();
        });
        tvDeleteOpenTim.setOnClickListener(v -> {
            popupWindow.dismiss();
            showConfirmDialog("删除开放时间", "确定删除所有摄像头的开放时间？", 2);
        });


    }

    /**
     * 显示开放时间段选择
     */
    private void showTimePicker() {
        TimePickerPopup.newBuilder()
                .setView(R.layout.xst_popup_time_picker)
                .setViewOnClickListener(this)
                .build(activityContext)
                .showAtBottom(llContent);
    }

    @Override
    public void popupPickerView(View view, String startTime, String endTime) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The start and end times are passed on unchanged, as the picker formats them.
        params.put("open_start_time", startTime);
        params.put("open_end_time", endTime);
        presenter.loadRemoteData("api/app/camera/all/open/time/save", params, "XST_ADD_OPEN_TIME_ALL", "正在提交");
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }


    private void handleCanViewResponse(String res) {
        JSONObject response;
        try {
            response = new JSONObject(res);
            // getString throws JSONException when the key is missing, which ends in the
            // parse-error toast.
            String status = response.getString("view_status");
            if (TextUtils.equals("1", status)) {
                // Playback starts at once only when NetUtil reports both a connection and Wi-Fi.
                // Otherwise the user must confirm mobile-data use first.
                if (NetUtil.isNetworkConnected() && NetUtil.isWifiConnected()) {
                    startActivity(new Intent(activityContext, XstDetailActivity.class)
                            .putExtra("path", rtmpUrl)
                    );
                } else {
                    CircleCornerDialog dialog = new CircleCornerDialog(XstActivity.this.activityContext);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("当前使用流量，是否继续观看？");
                    dialog.setConfirmText("继续");
                    dialog.setViewVisible(0);
                    dialog.setConfirmListener(v -> startActivity(new Intent(activityContext, XstDetailActivity.class)
                            .putExtra("path", rtmpUrl)
                    ));
                    dialog.show();
                }
            } else {
                // Any view_status other than "1" shows the server's reason.
                String errorMsg = response.getString("view_message");
                UIUtil.showToast(errorMsg);
            }
        } catch (JSONException e) {
            UIUtil.showToast("数据解析异常");
            e.printStackTrace();
        }
    }

    /**
     * 关闭 开启摄像头接口
     *
     * @param cameraStatus 状态：0：关，1：开
     * @param cameraId     摄像头id
     */
    private void switchCamera(String cameraStatus, String cameraId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("camera_status", cameraStatus);
        // cameraId may be empty when called from the on/off listener.
        params.put("equ_id", cameraId);
        presenter.loadRemoteData("api/app/camera/switch", params, "SWITCH_CAMERA", "正在提交");
    }
}
