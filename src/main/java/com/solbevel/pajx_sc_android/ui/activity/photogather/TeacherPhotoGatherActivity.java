/*
 * Lists a school's teachers for photo capture, filtered by one of four tabs or a name search, and
 * sends a tapped teacher to the camera screen. loadTeacherList builds the request from the shared
 * filter fields (schoolId, searchKeyword, uploadFlag). handleResponseError then refills
 * teacherList in place and filters it against photo files stored under folderName, with gatherFlag
 * telling the two capture tabs apart. A row tap stores the teacher and position, passes through
 * the runtime permission check on Android M and above, and opens CameraFixActivity. Returning with
 * result 300 from the camera or gallery screen reloads the list with the upload filter cleared.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.gather.PhotoGatherAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.gather.PhotoGatherBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.photogather.camera.CameraFixActivity;
import com.solbevel.pajx_sc_android.utils.FileUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * @Description: 教师拍照采集
 */
public class TeacherPhotoGatherActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.rv_student)
    RecyclerView rvTeacher;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.view_line_all)
    View viewLineAll;
    @BindView(R.id.view_line_no)
    View viewLineNo;
    @BindView(R.id.view_line_gather)
    View viewLineGather;
    @BindView(R.id.view_line_upload)
    View viewLineUpload;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_no_gather)
    TextView tvNoGather;
    @BindView(R.id.tv_gather)
    TextView tvGather;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Created once in initRecyclerView over teacherList; it must exist before a list response is
     * handled, because the handler calls notifyDataSetChanged on it.
     */
    private PhotoGatherAdapter adapter;
    /**
     * Backing list shared with the adapter and passed whole to the camera screen; it is cleared
     * and refilled in place and never reassigned, so the adapter keeps seeing it and the ArrayList
     * cast in openCamera holds.
     */
    private List<PhotoGatherBean> teacherList = new ArrayList<>();
    private String schoolId;
    private String schoolName;
    /**
     * Null until the search box first changes, then the box text; every tab tap sets it to "", so
     * a tab query carries no name filter.
     */
    private String searchKeyword;
    /**
     * Sent as photo_upload_flag; the tabs set "1", "0" or "", and "100" is only set while a
     * response is being filtered, then turned back into "" before the next request.
     */
    private String uploadFlag = "";    //上传状态，默认查询所有的
    /**
     * Read only when uploadFlag is "0": "0" keeps teachers without a local photo file, and any
     * other value keeps those with one.
     */
    private String gatherFlag = "";    //采集状态，默认查询所有的
    private String teacherName;
    private String teacherNo;
    /**
     * Built in initPresenter as the school name plus "/tea"; it locates each teacher's local photo
     * by number and is handed to the gallery and camera screens.
     */
    private String folderName;
    /**
     * Stays -1 until a row is tapped; it is sent to the camera screen as "position".
     */
    private int position = -1;   //当前的位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_gather;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // School id and name come from the current user role; for example, a school named X gives
        // the folder "X/tea".
        UserRoleBean currentUserRole = getUserRole();
        schoolId = currentUserRole.getScl_id();
        schoolName = currentUserRole.getScl_name();
        folderName = schoolName + "/" + "tea";
    }

    @Override
    protected void initData() {

        // The adapter is created before the first request, so the response handler always has an
        // adapter to notify.
        setTitleText("教师列表");
        //设置StateLayout显示哪个控件
        initStateLayout(rvTeacher);
        //图库按键的初始化
        initGalleryButton();
        //初始化RecyclerView的数据
        initRecyclerView();
        //请求教师数据
        loadTeacherList();
        //初始化输入框
        initSearchInput();

    }

    /**
     * 获取教师数据
     */
    private void loadTeacherList() {
        // Turns the "100" left over from the last response back into "", so the server is asked
        // for all upload states rather than for the value "100".
        if (TextUtils.equals("100", uploadFlag)) {
            uploadFlag = "";
        }
        // Insertion-ordered request parameters; with either capture tab selected,
        // photo_upload_flag goes out as "0", and the local file filter in the response handler is
        // applied on top of whatever comes back.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", schoolId);
        params.put("name", searchKeyword);
        params.put("photo_upload_flag", uploadFlag);
        presenter.loadRemoteData("api/app/photocollection/tea/list", params,
                "PHOTO_GATHER_TEACHER", "正在加载");
    }

    /**
     * 初始化输入框
     */
    private void initSearchInput() {
        etSearch.setHint("搜索姓名、手机号");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only records the keyword and toggles the search button; no request is made until
                // tv_search is tapped.
                searchKeyword = s.toString();
                if (TextUtils.isEmpty(searchKeyword)) {
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 图库按键的初始化
     */
    private void initGalleryButton() {
        // The toolbar image opens PhotoGalleryActivity for this school's teacher folder with
        // request code 200, the same code the camera uses, so onActivityResult handles both
        // screens alike.
        addImageStub(R.mipmap.photo_upload_service).setOnClickListener(v -> {
            Intent intent = new Intent(activityContext, PhotoGalleryActivity.class);
            intent.putExtra("tag", 0);  //身份
            intent.putExtra("query_id", schoolId);   //学校ID
            intent.putExtra("folder_name", folderName);
            intent.putExtra("show_name", schoolName);
            startActivityForResult(intent, 200);
        });

    }

    /**
     * 请求到数据后处理的函数
     *
     * @param response   数据
     */
    @Override
    public void handleResponseError(String response, String tag, int returnCode, String msg) {
        super.handleResponseError(response, tag, returnCode, msg);
        //数据显示
        stateLayoutHelper.reset();
        // This override parses the response as the teacher list; a null list from an empty or
        // "null" response is treated as an empty list.
        List<PhotoGatherBean> list = new Gson().fromJson(response, new TypeToken<List<PhotoGatherBean>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        teacherList.clear();
        // An empty uploadFlag (All tab, search, or a reload after a result) is swapped for "100"
        // so the switch below has a case for it; loadTeacherList reverses the swap.
        if (TextUtils.isEmpty(uploadFlag)) {
            uploadFlag = "100";
        }
        for (PhotoGatherBean photoGatherBean : list) {
            switch (uploadFlag) {
                // "100" keeps every teacher and marks gather_status "1" when a photo file for the
                // teacher's number exists under folderName.
                case "100":
                    String teacherNo = photoGatherBean.getTea_no();
                    File imageFile = FileUtil.getGatherFile(folderName, teacherNo);
                    boolean existImage = FileUtil.isFileExists(imageFile.getPath());
                    if (existImage) {
                        photoGatherBean.setGather_status("1");
                    }
                    teacherList.add(photoGatherBean);
                    break;
                // "0" keeps rows by local file alone; for example, a teacher with no file is kept
                // when gatherFlag is "0", and a teacher with a file is kept and marked "1" for any
                // other gatherFlag.
                case "0":
                    String cardNo = photoGatherBean.getTea_no();
                    File file = FileUtil.getGatherFile(folderName, cardNo);
                    if (TextUtils.equals("0", gatherFlag)) {
                        if (!FileUtil.isFileExists(file.getPath())) {
                            teacherList.add(photoGatherBean);
                        }
                    } else {
                        if (FileUtil.isFileExists(file.getPath())) {
                            photoGatherBean.setGather_status("1");
                            teacherList.add(photoGatherBean);
                        }
                    }
                    break;
                // "1" keeps only rows whose own photo_upload_flag is "1"; any uploadFlag value
                // outside the three cases adds no rows.
                case "1":
                    if (TextUtils.equals("1", photoGatherBean.getPhoto_upload_flag())) {
                        teacherList.add(photoGatherBean);
                    }
                    break;
            }
        }
        // With no rows left, the empty state is shown and the method returns before notifying the
        // adapter.
        if (teacherList.isEmpty()) {
            stateLayoutHelper.showEmpty("没有数据");
            return;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化RecyclerView的数据
     */
    private void initRecyclerView() {
        rvTeacher.setLayoutManager(new LinearLayoutManager(activityContext));
        adapter = new PhotoGatherAdapter(activityContext, R.layout.photo_gather_item, teacherList, 0);
        rvTeacher.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // The tapped row is looked up in teacherList by position, and the teacher is
                // stored in fields because openCamera may run later from onPermissionsGranted.
                PhotoGatherBean photoGatherBean = teacherList.get(position);
                teacherName = photoGatherBean.getTea_name();
                teacherNo = photoGatherBean.getTea_no();
                TeacherPhotoGatherActivity.this.position = position;
                // Below Android M, permissions are granted at install time, so the camera opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkCameraPermissions();
                } else {
                    openCamera();
                }
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
            }
        });
    }

    /**
     * 检查拍照和存储权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermissions() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // If either permission is missing, a request with code 100 is made; its result reaches
        // onPermissionsGranted or onPermissionsDenied through onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, permissions)
                    .setRationale("获取存储或相机权限,用于拍照和读取照片")
                    .setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());
        } else {
            openCamera();
        }
    }

    /**
     * 打开摄像机
     */
    private void openCamera() {
        // Sends the stored teacher and the whole current list; putParcelableArrayListExtra
        // requires PhotoGatherBean to be Parcelable.
        Intent intent = new Intent(activityContext, CameraFixActivity.class);
        intent.putExtra("tag", 0);   //身份
        intent.putExtra("position", position);  //位置
        intent.putExtra("name", teacherName);   //姓名
        intent.putExtra("card_no", teacherNo);  //卡号
        intent.putExtra("folder_name", folderName);
        intent.putParcelableArrayListExtra("BEANS", (ArrayList<PhotoGatherBean>) teacherList);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 together with result code 300 triggers a reload; uploadFlag is
        // cleared, while gatherFlag and searchKeyword keep their values.
        if (requestCode == 200 && resultCode == 300) {
            uploadFlag = "";
            loadTeacherList();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Once both permissions are held, the camera opens for the row stored by the last tap.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            openCamera();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions is what dispatches the granted and denied
        // callbacks; without it the camera never opens after a prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanently denied permission leads to the settings dialog; a plain denial leaves
        // the screen as it is until the next tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要获取存储或拍照权限，否则无法拍照")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();
        }

    }

    @OnClick({R.id.fl_upload, R.id.fl_gather, R.id.fl_no_gather, R.id.fl_all, R.id.tv_search})
    public void onViewClicked(View view) {
        // Every tap first greys all four tabs and hides their underlines, then the matching case
        // highlights one again.
        viewLineAll.setVisibility(View.INVISIBLE);
        tvAll.setTextColor(getResources().getColor(R.color.grey9));
        viewLineNo.setVisibility(View.INVISIBLE);
        tvNoGather.setTextColor(getResources().getColor(R.color.grey9));
        viewLineGather.setVisibility(View.INVISIBLE);
        tvGather.setTextColor(getResources().getColor(R.color.grey9));
        viewLineUpload.setVisibility(View.INVISIBLE);
        tvUpload.setTextColor(getResources().getColor(R.color.grey9));
        // Each tab clears searchKeyword and sets the filters the response handler reads: fl_upload
        // sends "1"; fl_gather and fl_no_gather both send "0" and differ only in gatherFlag;
        // fl_all sends "".
        switch (view.getId()) {
            case R.id.fl_upload:
                searchKeyword = "";
                uploadFlag = "1";   //上传状态
                tvUpload.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineUpload.setVisibility(View.VISIBLE);
                loadTeacherList();
                break;
            case R.id.fl_gather:
                searchKeyword = "";
                gatherFlag = "1";  //采集状态
                uploadFlag = "0";
                tvGather.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineGather.setVisibility(View.VISIBLE);
                loadTeacherList();
                break;
            case R.id.fl_no_gather:
                searchKeyword = "";
                gatherFlag = "0";  //采集状态
                uploadFlag = "0";
                tvNoGather.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineNo.setVisibility(View.VISIBLE);
                loadTeacherList();
                break;
            case R.id.fl_all:
                searchKeyword = "";
                uploadFlag = "";
                tvAll.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineAll.setVisibility(View.VISIBLE);
                loadTeacherList();
                break;
            case R.id.tv_search:
                // The button label doubles as its state: "清除" means a search is active and this
                // tap clears it, while any other label means this tap runs the search and relabels
                // the button. Calling setText("") also fires the text watcher, which empties
                // searchKeyword and hides the button as well.
                String values = tvSearch.getText().toString();
                tvAll.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineAll.setVisibility(View.VISIBLE);
                uploadFlag = "";
                if (TextUtils.equals("清除", values)) {
                    etSearch.setText("");
                    searchKeyword = "";
                    tvSearch.setText("搜索");
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setText("清除");
                }
                loadTeacherList();
                break;
        }
    }


}
