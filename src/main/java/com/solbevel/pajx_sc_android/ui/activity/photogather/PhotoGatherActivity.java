/*
 * Shows one class's students for photo collection and launches the camera for a tapped student.
 * The student list is requested through the presenter with the class id, search keyword and upload
 * flag. The JSON list comes back through handleResponseError, where it is filtered again against
 * photo files saved on the device under folderName. uploadFilter is shared state between the tab
 * clicks, the request and that filtering pass. Both the camera and the gallery screen are started
 * with request code 200, and a result code of 300 from either reloads the full list.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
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
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class PhotoGatherActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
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
    private String cardNo, studentName;
    private List<PhotoGatherBean> beans = new ArrayList<>();
    private PhotoGatherAdapter adapter;
    private String searchKeyword;
    /**
     * "" sends no upload filter. "100" is a local marker set by handleResponseError, meaning all
     * rows are kept. "0" and "1" are sent as photo_upload_flag and also pick the local filtering
     * branch.
     */
    private String uploadFilter = "";// 传照片至服务器状态 0 未传 1 已传
    /**
     * Read only when uploadFilter is "0": "0" keeps students with no saved photo file, and any
     * other value keeps those that have one.
     */
    private String gatherStatusFilter = "";//采集状态 0 未采集 1 已采集
    private String className;
    private String folderName;
    private String classId;
    /**
     * Stays -1 until a row is tapped; it is passed to the camera together with the full list.
     */
    private int selectedPosition = -1;

    /**
     * 申请存储或相机权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermissions() {
        // Both permissions are needed; if either is missing, the request uses code 100 and the
        // result arrives in onPermissionsGranted or onPermissionsDenied.
        String[] perms = new String[]{READ_EXTERNAL_STORAGE, CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this,
                    100, perms)
                    .setRationale("获取存储或相机权限,用于拍照和读取照片")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    private void loadStudents() {
        // Turns the local "100" marker back into "" so the server gets no upload filter, as when
        // the "all" tab set it.
        if (TextUtils.equals("100", uploadFilter)) {
            uploadFilter = "";
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", classId);
        params.put("name", searchKeyword);
        params.put("photo_upload_flag", uploadFilter);
        // The reply is delivered to handleResponseError, which rebuilds beans from it.
        presenter.loadRemoteData("api/app/photocollection/stu/list", params, "PHOTO_GATHER_STUDENT", "正在加载");
    }

    private void setupRecyclerView() {
        rvStudent.setLayoutManager(new LinearLayoutManager(activityContext));
        adapter = new PhotoGatherAdapter(activityContext, R.layout.photo_gather_item, beans, 1);
        rvStudent.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int postion) {
                // The student fields are stored before the permission check because openCamera
                // reads them later, possibly only from onPermissionsGranted after the dialog.
                PhotoGatherBean bean = beans.get(postion);
                studentName = bean.getStu_name();
                cardNo = bean.getStu_no();
                selectedPosition = postion;
                LogUtils.log("点击事件==position=" + postion);
                //权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions();
                } else {
                    openCamera();
                }
            }

            @Override
            public void setOnLongClickListener(View v, int posion) {
            }
        });
    }

    private void setupSearchBox() {
        etSearch.setHint(getResources().getString(R.string.photo_gather_search));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing only records the keyword and shows or hides the search button; no request
                // is sent until that button is tapped.
                searchKeyword = charSequence.toString();
                if (TextUtils.isEmpty(searchKeyword)) {
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setupUploadButton() {
        // Uses the same request code 200 as the camera, so a 300 result from the gallery also
        // reloads the list.
        addImageStub(R.mipmap.photo_upload_service).setOnClickListener(v -> {
            Intent intent = new Intent(activityContext, PhotoGalleryActivity.class);
            intent.putExtra("tag", 1);
            intent.putExtra("show_name", className);
            intent.putExtra("folder_name", folderName);
            intent.putExtra("query_id", classId);
            startActivityForResult(intent, 200);
        });
    }

    private void openCamera() {
        Intent intent = new Intent(activityContext, CameraFixActivity.class);
        intent.putExtra("tag", 1);
        intent.putExtra("position", selectedPosition);
        intent.putExtra("name", studentName);
        intent.putExtra("card_no", cardNo);
        intent.putExtra("folder_name", folderName);
        // beans is always the ArrayList created at its declaration, because it is only cleared and
        // refilled, so this cast holds.
        intent.putParcelableArrayListExtra("BEANS", (ArrayList<? extends Parcelable>) beans);
        startActivityForResult(intent, 200);
    }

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

        // Users whose role matches isRoleFlags1To3 get the class from the launching intent; all
        // others get their own class from the stored user role.
        UserRoleBean user = getUserRole();
        String schoolName = user.getScl_name();
        if (isRoleFlags1To3()) {
            classId = getIntent().getStringExtra("cls_id");
            className = getIntent().getStringExtra("cls_name");
        } else {
            classId = user.getCls_id();
            className = user.getCls_show_name();
        }
        // For example, school "A" and class "B" give "A/B". This relative folder is used to look
        // up saved photos and is passed to both child screens.
        folderName = schoolName + "/" + className;
    }

    @Override
    protected void initData() {
        setTitleText("学生列表");
        initStateLayout(rvStudent);
        setupUploadButton();
        setupRecyclerView();
        loadStudents();
        setupSearchBox();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the current list and filter as they are. Here the filter is
        // reset to all before reloading.
        if (requestCode == 200 && resultCode == 300) {
            uploadFilter = "";
            loadStudents();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Once both permissions are held, the camera opens for the row stored by the last tap.
        if (EasyPermissions.hasPermissions(this, READ_EXTERNAL_STORAGE, CAMERA)) {
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial that is not permanent does nothing, so the next row tap asks again.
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

    @Override
    public void handleResponseError(String data, String message, int whichApi, String tag) {
        // The data string is the student list as JSON. If the JSON is null it becomes an empty
        // list, so an empty result shows the empty state instead of failing.
        super.handleResponseError(data, message, whichApi, tag);
        stateLayoutHelper.reset();
        Gson gson = new Gson();
        List<PhotoGatherBean> tmpBeans = gson.fromJson(data, new TypeToken<List<PhotoGatherBean>>() {
        }.getType());
        if (tmpBeans == null) {
            tmpBeans = new ArrayList<>();
        }
        beans.clear();

        // An empty filter means the request was for everyone. Marking it "100" sends every row
        // through the keep-all branch below; the next loadStudents turns it back into "".
        if (TextUtils.isEmpty(uploadFilter)) {
            uploadFilter = "100";
        }

        for (PhotoGatherBean bean : tmpBeans) {
            switch (uploadFilter) {
                // Keeps every student, but marks as collected anyone whose photo file exists
                // locally, whatever status the server sent.
                case "100":
                    String cardNo100 = bean.getStu_no();
                    File gatherFile100 = FileUtil.getGatherFile(folderName, cardNo100);
                    if (FileUtil.isFileExists(gatherFile100.getPath())) {
                        bean.setGather_status("1");
                    }
                    beans.add(bean);
                    break;
                // The server was already asked for flag "1". This check drops any row whose own
                // flag differs.
                case "1":
                    if (TextUtils.equals("1", bean.getPhoto_upload_flag())) {
                        beans.add(bean);
                    }
                    break;
                // The server returned only students not yet uploaded. For example, with
                // gatherStatusFilter "0" a student with a saved file is dropped; with "1" only
                // that student is kept and marked as collected.
                case "0":
                    String cardNo = bean.getStu_no();
                    File gatherFile = FileUtil.getGatherFile(folderName, cardNo);
                    if (TextUtils.equals("0", gatherStatusFilter)) {
                        if (!FileUtil.isFileExists(gatherFile.getPath())) {
                            beans.add(bean);
                        }
                    } else {
                        if (FileUtil.isFileExists(gatherFile.getPath())) {
                            bean.setGather_status("1");
                            beans.add(bean);
                        }
                    }
                    break;
            }
        }

        // The adapter is notified only when there are rows. With none, the state layout shows the
        // empty message instead.
        if (beans.isEmpty()) {
            stateLayoutHelper.showEmpty("没有数据");
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_search, R.id.fl_all, R.id.fl_no_gather, R.id.fl_gather, R.id.fl_upload})
    public void onViewClicked(View view) {
        // Every tab is first dimmed and its underline hidden, so only the branch below highlights
        // one.
        viewLineAll.setVisibility(View.INVISIBLE);
        tvAll.setTextColor(getResources().getColor(R.color.grey9));
        viewLineNo.setVisibility(View.INVISIBLE);
        tvNoGather.setTextColor(getResources().getColor(R.color.grey9));
        viewLineGather.setVisibility(View.INVISIBLE);
        tvGather.setTextColor(getResources().getColor(R.color.grey9));
        viewLineUpload.setVisibility(View.INVISIBLE);
        tvUpload.setTextColor(getResources().getColor(R.color.grey9));
        switch (view.getId()) {
            case R.id.fl_all:
                // Each tab clears the keyword that is sent, but leaves the text in the search box
                // as typed.
                searchKeyword = "";
                uploadFilter = "";
                tvAll.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineAll.setVisibility(View.VISIBLE);
                loadStudents();
                break;
            case R.id.fl_no_gather:
                searchKeyword = "";
                gatherStatusFilter = "0";
                // Both collection tabs ask the server for not-yet-uploaded students, then tell
                // them apart by local files through gatherStatusFilter.
                uploadFilter = "0";
                tvNoGather.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineNo.setVisibility(View.VISIBLE);
                loadStudents();
                break;
            case R.id.fl_gather:
                searchKeyword = "";
                gatherStatusFilter = "1";
                uploadFilter = "0";
                tvGather.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineGather.setVisibility(View.VISIBLE);
                loadStudents();
                break;
            case R.id.fl_upload:
                searchKeyword = "";
                uploadFilter = "1";
                tvUpload.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineUpload.setVisibility(View.VISIBLE);
                loadStudents();
                break;
            case R.id.tv_search:
                // The button label acts as its state. "清除" means a search is active, so this tap
                // clears the box and the keyword and hides the button; any other label runs the
                // search and switches the label to "清除".
                String text = tvSearch.getText().toString();
                tvAll.setTextColor(getResources().getColor(R.color.colorFont));
                viewLineAll.setVisibility(View.VISIBLE);
                // A search always runs over all upload states and moves the highlight to the "all"
                // tab.
                uploadFilter = "";
                if(TextUtils.equals("清除", text)) {
                    etSearch.setText("");
                    searchKeyword = "";
                    tvSearch.setText("搜索");
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setText("清除");

                }
                loadStudents();
                break;
        }
    }
}
