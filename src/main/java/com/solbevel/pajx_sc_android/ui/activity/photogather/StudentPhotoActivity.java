/*
 * Lists the cropped photos found on local storage for the user's class in a three-column grid,
 * marks those already uploaded, and uploads the ones the user checks. initPresenter reads the
 * school and class names; initData starts a background file scan, and when it finishes the
 * uploaded-name list is requested. The GET_PHOTO_STATUS reply then builds the adapter, and each
 * UPLOAD_PHOTO reply adds the uploaded file's base name to that list and clears all selections.
 * Long-pressing a cell opens a preview dialog, and leaving the page sets result code 300.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.FileUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentPhotoActivity extends BaseMvpActivity<GetDataPresenterImpl> implements View.OnClickListener {
    private RecyclerView recyclerView;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_photo;
    }

    private String className, schoolName;
    private AlertDialog previewDialog;
    private List<String> photoPaths;
    /**
     * Starts as the activity's own map; uploadSelected points it at the adapter's map, which holds
     * the selection state that uploads read.
     */
    private Map<Integer, Boolean> checkedMap;
    private List<String> uploadedNames;
    private StudentPhotoAdapter photoAdapter;
    private TextView selectAllView;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The lists are created before initData starts the scan, so the response handlers never
        // meet a null list.
        photoPaths = new ArrayList<>();
        uploadedNames = new ArrayList<>();
        checkedMap = new LinkedHashMap<>();
        UserRoleBean userRoleBean = getUserRole();
        schoolName = userRoleBean.getScl_name();
        className = userRoleBean.getCls_name();
    }

    @Override
    public void handleResponseError(String json, String actionName, int method, String what) {
        super.handleResponseError(json, actionName, method, what);
        switch (what) {
            // The adapter is built only here, after the uploaded-name list arrives, which is
            // requested once the background file scan has filled photoPaths. If the scan found
            // none, no adapter is created.
            case "GET_PHOTO_STATUS":
                // The reply is parsed as a JSON array of strings; the adapter compares these with
                // each local file's base name to mark uploaded photos.
                uploadedNames = new Gson().fromJson(json,
                        new TypeToken<List<String>>() {
                        }.getType());
                // Requiring photoAdapter to be null means only the first status reply creates the
                // adapter; setItems runs before setAdapter because bindItem reads the uploaded
                // list.
                if (photoAdapter == null & photoPaths != null) {
                    if (photoPaths.size() > 0) {
                        photoAdapter = new StudentPhotoAdapter(this, R.layout.student_photo_item, photoPaths);
                        photoAdapter.setItems(uploadedNames);
                        recyclerView.setAdapter(photoAdapter);
                        setItemClickListener();
                    }
                }
                break;
            case "UPLOAD_PHOTO":
                String uploadPath = "";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    uploadPath = jsonObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    UIUtil.showToast("上传失败");
                    // On a parse failure the toast is shown and the uploaded list and selections
                    // stay as they were.
                    break;
                }
                // Example: a url ending in "/2019001.jpg" gives "2019001", the same base-name form
                // the adapter matches against local files.
                String imageNumber = uploadPath.substring(uploadPath.lastIndexOf("/") + 1, uploadPath.lastIndexOf("."));
                uploadedNames.add(imageNumber);
                // Uploads start only from uploadSelected when photoAdapter exists, so it is set by
                // the time this reply arrives.
                photoAdapter.setItems(uploadedNames);
                // After each upload all selections are cleared and every row is redrawn.
                photoAdapter.setAllChecked(false);
                photoAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initData() {
        setTitleText(schoolName);

        recyclerView = (RecyclerView) findViewById(R.id.rv_student_photo);
        Button btnUpload = (Button) findViewById(R.id.btn_upload);
        selectAllView = addTextStub("全选");

        // Three columns, so each row of the grid holds three photo cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // The file scan runs off the main thread and then requests the upload status, so its
        // result is read when the status response arrives.
        loadPhotoFiles();

        btnUpload.setOnClickListener(this);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有照片时列表适配器尚未创建
                if (photoAdapter == null) {
                    return;
                }
                // The label itself holds the toggle state: "全选" checks every row and switches to
                // "全不选", and "全不选" does the reverse.
                if (selectAllView.getText().equals("全选")) {
                    photoAdapter.setAllChecked(true);
                    photoAdapter.notifyDataSetChanged();
                    selectAllView.setText("全不选");
                } else if (selectAllView.getText().equals("全不选")) {
                    photoAdapter.setAllChecked(false);
                    photoAdapter.notifyDataSetChanged();
                    selectAllView.setText("全选");
                }
            }
        });
    }


    private void loadPhotoStatus() {
        LinkedHashMap<String, String> headMap = new LinkedHashMap<>();
        String method = "";
        // The tag GET_PHOTO_STATUS is how handleResponseError recognises this reply; the header
        // map is empty.
        presenter.loadRemoteData(method, headMap, "GET_PHOTO_STATUS", "正在加载");
    }

    private void loadPhotoFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // photoPaths is replaced on the worker thread, and the status request is posted
                // back to the UI thread only after that assignment, so the reply handler sees the
                // scanned list.
                photoPaths = FileUtil.getFilePaths(className + "/crop");
                runOnUiThread(() -> loadPhotoStatus());
            }
        }).start();
    }

    private void setItemClickListener() {
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Calling setChecked fires the adapter's checkbox listener, which stores the new
                // state in the adapter's map; the activity's map records it as well.
                CheckBox checkBox = (CheckBox) ((LinearLayout) view).findViewById(R.id.check_box);
                checkedMap.put(position, !checkBox.isChecked());
                if (checkedMap.get(position) == null) {
                    checkedMap.put(position, false);
                }
                //此处要取反，切换为与当前相反的选中状态
                checkBox.setChecked(!checkBox.isChecked());
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
                // A long press previews the photo and leaves the selection unchanged.
                showPreview(position);
            }
        });
    }

    private void showPreview(int position) {
        // 布局中的ImageView中显示preview图片；
        String imgPath = photoPaths.get(position);
        // 图片名称
        String imgName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.indexOf("."));
        View dialogView = View.inflate(this, R.layout.student_photo_preview, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        ImageView ivPreview = (ImageView) dialogView.findViewById(R.id.iv_preview);
        ImageView ivDelete = (ImageView) dialogView.findViewById(R.id.iv_delete);
        tvTitle.setText(imgName);
        BaseImageUtils.loadLocalFile(this, imgPath, ivPreview);
        // The delete icon goes to onClick, which only dismisses the preview.
        ivDelete.setOnClickListener(this);
        previewDialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is visible.
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        previewDialog.setView(dialogView);
        previewDialog.setCanceledOnTouchOutside(false);
        previewDialog.show();
        // 通过获取屏幕的宽度设置预览尺寸
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = previewDialog.getWindow().getAttributes();
        params.width = (int) (defaultDisplay.getWidth() * 0.65);
        previewDialog.getWindow().setAttributes(params);

    }

    private void uploadSelected() {
        boolean noSelect = true;
        if (photoAdapter != null) {
            int listSize = photoAdapter.getItemCount();
            // listSize is read just before the loop and the item count does not change in between,
            // so realPosition works out to i.
            checkedMap = photoAdapter.getCheckedMap();
            for (int i = 0; i < checkedMap.size(); i++) {
                int realPosition = i - (listSize - photoAdapter.getItemCount());
                if (checkedMap.get(i) != null && checkedMap.get(i)) {
                    File file = new File(photoPaths.get(realPosition));
                    // Each checked entry starts its own upload, so three checked photos mean three
                    // separate requests and three UPLOAD_PHOTO replies.
                    uploadPhoto(file);
                    noSelect = false;
                }
            }
        }
        if (noSelect) {
            UIUtil.showToast("请选择要上传的照片");
        }
    }

    /**
     * Runs on a new thread per file, so several uploads can be in flight at once and their replies
     * arrive independently.
     */
    private void uploadPhoto(File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, String> headMap = new LinkedHashMap<>();
                String method = "";
                presenter.uploadPhoto(method, file, headMap, "UPLOAD_PHOTO", "正在上传");
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                previewDialog.dismiss();
                break;
            case R.id.btn_upload:
                uploadSelected();
                break;
        }
    }

    /**
     * 返回时回传数据
     */
    @Override
    protected void finishPage() {
        // Result code 300 is returned to the calling screen whenever this page is finished through
        // finishPage.
        setResult(300);
        super.finishPage();
    }
}
