/*
 * Shows photos found in a local crop folder as a grid, lets the user select them and uploads each
 * selected one, compressed, to a teacher or student endpoint chosen by the "tag" extra. initData
 * depends on the intent extras read in initPresenter: it builds the grid from local file paths,
 * then asks the server for card numbers. Server replies arrive in handleResponseError, keyed by
 * request tag, and update the adapter's card-number items. Each finished upload also clears the
 * selection. The select-all state lives only in the label text of tvCheckStatus.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.gather.PhotoGalleryAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.gather.PhotoGatherBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.FileUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoGalleryActivity extends BaseMvpActivity<GetDataPresenterImpl> {

  @BindView(R.id.rv_photo)
  RecyclerView rvPhoto;
  @BindView(R.id.iv_check)
  ImageView ivCheck;
  @BindView(R.id.tv_check_status)
  TextView tvCheckStatus;
  @BindView(R.id.rl_upload)
  RelativeLayout rlUpload;
  /**
   * 0 selects the teacher routes and tea_no key; every other value selects the student ones.
   */
  private int photoType;
  private String queryId;
  private String showName;
  private String folderName;
  private PhotoGalleryAdapter adapter;
  /**
   * Card numbers from the status query plus one per finished upload; handed to the adapter through
   * setItems.
   */
  private List<String> cardNumbers = new ArrayList<>();
  /**
   * Paths loaded from folderName/crop. A photo's index here is its grid position, and its file
   * name without extension serves as its card number.
   */
  private List<String> localPhotoPaths = new ArrayList<>();
  /**
   * Position to checked flag, written by item taps; uploadSelectedPhotos replaces it with the
   * adapter's own map before reading it.
   */
  private Map<Integer, Boolean> checkedStates = new LinkedHashMap<>();
  private AlertDialog previewDialog;


  /**
   * 相册的点击事件
   **/
  private void setupItemClickListener() {

    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void setOnClickListener(View itemView, int pos) {
        final LinearLayout linearLayout = (LinearLayout) itemView;
        CheckBox checkBox = linearLayout.findViewById(R.id.check_box);
        final boolean isChecked = checkBox.isChecked();

        // Records the state the box is about to flip to, then flips the visible box to match.
        checkedStates.put(pos, !isChecked);
        if (checkedStates.get(pos) == null) {
          checkedStates.put(pos, false);
        }
        checkBox.setChecked(!checkBox.isChecked());
      }

      // A long press opens a preview instead of toggling selection.
      @Override
      public void setOnLongClickListener(View view, int position) {
        //预览照片
        showPreviewDialog(position);


      }
    });

  }


  private void setupHelpAction() {
    TextView help = addTextStub("帮助");
    help.setOnClickListener(v -> showHelpDialog());
  }

  /**
   * 加载本地路径下的图片
   */
  private void loadLocalPhotos() {
    // Paths are appended to whatever the list already holds; initData calls this once.
    List<String> pathsBeans = FileUtil.getFilePaths(folderName + "/crop");
    LogUtils.log("pathsBeans=" + pathsBeans.size());
    localPhotoPaths.addAll(pathsBeans);
    LogUtils.log("localData=" + localPhotoPaths.size());
    // The state layout is reset before choosing between grid and empty message, so an earlier
    // empty view does not linger.
    stateLayoutHelper.reset();
    adapter.notifyDataSetChanged();
    if (localPhotoPaths.isEmpty()) {
      rlUpload.setVisibility(View.GONE);
      stateLayoutHelper.showEmpty("照片信息为空");
    } else {
      rlUpload.setVisibility(View.VISIBLE);
    }
  }

  private void initRecyclerView() {
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    rvPhoto.setLayoutManager(layoutManager);

    // The adapter gets localPhotoPaths as its data and starts with no items; the GET_PHOTO_STATUS
    // reply fills them with card numbers.
    adapter = new PhotoGalleryAdapter(this, R.layout.gather_photo_gallery_item, localPhotoPaths);
    adapter.setItems(new ArrayList<>());

    rvPhoto.setAdapter(adapter);

    setupItemClickListener();
  }


  private void loadPhotoStatus() {
    String route = "";
    String queryKey = "";
    // A missing "tag" extra defaults to 0, so teachers are queried by scl_id. Otherwise students
    // are queried by cls_id with the same queryId.
    if (photoType == 0) {
      route = "api/app/photocollection/tea/list";
      queryKey = "scl_id";
    } else {
      route = "api/app/photocollection/stu/list";
      queryKey = "cls_id";
    }
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("photo_upload_flag", "1");
    params.put(queryKey, queryId);
    // The reply comes back through handleResponseError under the tag GET_PHOTO_STATUS.
    presenter.loadRemoteData(route, params, "GET_PHOTO_STATUS", "正在加载");
  }

  private void showPreviewDialog(int position) {
    String path = localPhotoPaths.get(position);
    // The card number is the file name between the last slash and the last dot, e.g.
    // /x/crop/S12.jpg gives S12. The path must contain a dot after its last slash.
    String cardNumber = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));

    View view = View.inflate(this, R.layout.student_photo_preview, null);
    TextView tvTitle = view.findViewById(R.id.tv_title);
    ImageView ivPhoto = view.findViewById(R.id.iv_preview);
    ImageView ivClose = view.findViewById(R.id.iv_delete);
    tvTitle.setText(cardNumber);
    BaseImageUtils.loadUrl(activityContext, path, ivPhoto);
    // The lambda reads the previewDialog field when tapped, so it dismisses the dialog created
    // below.
    ivClose.setOnClickListener(v -> {
      previewDialog.dismiss();
    });

    previewDialog = new AlertDialog.Builder(this).create();
    previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    previewDialog.setView(view);
    previewDialog.setCanceledOnTouchOutside(false);
    previewDialog.show();

    // After show() the width is set to 65 percent of the screen width, e.g. 1000 px gives 650 px;
    // the height is left unchanged.
    Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
    WindowManager.LayoutParams p = previewDialog.getWindow().getAttributes();  //获取对话框当前的参数值
    p.width = (int) (d.getWidth() * 0.65);    //宽度设置为屏幕的0.65
    previewDialog.getWindow().setAttributes(p);     //设置生效
  }


  private void showHelpDialog() {
    String path = FileUtil.getRootPath() + "/photo";
    LogUtils.log("path" + path);
    // path ends in /photo, so it is never empty here. Everything before the slash of the first
    // "0/" is replaced by the label, e.g. /storage/emulated/0/photo becomes 文件管理/photo. With no
    // "0/", indexOf gives -1 and the whole path follows the label.
    if (!TextUtils.isEmpty(path)) {
      path = "文件管理" + path.substring(path.indexOf("0/") + 1);
    }
    CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
    dialog.setTitle("温馨提示");
    dialog.setMessage("文件位置：" + path);
    dialog.setConfirmText("我知道了");
    dialog.setCancelVisible(-1);
    dialog.setConfirmTextColor(getResources().getColor(R.color.colorPrimary));
    dialog.setConfirmListener((cancel) -> {

    });
    dialog.show();
  }

  /**
   * 上传照片
   *
   * @param file       上传的照片
   * @param cardNumber 照片上的id
   */
  private void uploadPhoto(File file, String cardNumber) {
    String route;
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    String cardKey;

    try {
      // The key and route go together: teacher uploads send tea_no, student uploads send stu_no.
      if (photoType == 0) {
        cardKey = "tea_no";
        route = "api/app/photocollection/tea/upload";
      } else {
        cardKey = "stu_no";
        route = "api/app/photocollection/stu/upload";
      }
      // The compressed copy is uploaded instead of the original. On IOException the stack trace is
      // printed and this photo is not sent, with no message to the user.
      File compressedImage = new Compressor(this).compressToFile(file);

      params.put(cardKey, cardNumber);
      // Each call is a separate request; its result returns to handleResponseError as
      // UPLOAD_PHOTO.
      presenter.uploadPhoto(route, compressedImage, params, "UPLOAD_PHOTO", "正在上传");

    } catch (IOException e) {
      e.printStackTrace();
    }


  }

  /**
   * 上传照片
   */
  private void uploadSelectedPhotos() {
    boolean nothingChecked = true;
    // count is the item count before the loop. realPosition shifts each position by however much
    // getItemCount() has shrunk since then, and equals position while the count is unchanged.
    int count = adapter.getItemCount();
    checkedStates = adapter.getCheckedStates();
    // Only keys 0 to size-1 of the adapter's map are visited. Unset or unchecked entries are
    // skipped, and each checked one starts its own upload.
    for (int position = 0; position < checkedStates.size(); position++) {
      int realPosition = position - (count - adapter.getItemCount());
      if (checkedStates.get(position) != null) {
        if (checkedStates.get(position)) {
          nothingChecked = false;
          String path = localPhotoPaths.get(realPosition);
          String number = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
          uploadPhoto(new File(path), number);
        }
      }
    }

    if (nothingChecked) {
      UIUtil.showToast("请选择要上传的照片");
    }

  }


  @Override
  protected void finishWithResult() {
    // Result code 300 is set before finishing so that the caller receives it.
    setResult(300);
    super.finishWithResult();
  }

  @Override
  protected GetDataPresenterImpl createPresenter() {
    return new GetDataPresenterImpl();
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    // initData uses all four of these extras, so this must run before it.
    photoType = getIntent().getIntExtra("tag", 0);
    queryId = getIntent().getStringExtra("query_id");
    showName = getIntent().getStringExtra("show_name");
    folderName = getIntent().getStringExtra("folder_name");

  }

  @Override
  public void handleResponseError(String data, String msg, int count, String tag) {
    super.handleResponseError(data, msg, count, tag);
    // Dispatches on the request tag after the superclass handling; other tags are ignored here.
    switch (tag) {
      case "GET_PHOTO_STATUS":
        // data is parsed as a JSON array of PhotoGatherBean, and a null result counts as an empty
        // list. The card numbers are then rebuilt from tea_no or stu_no, following photoType.
        List<PhotoGatherBean> list = new Gson().fromJson(data, new TypeToken<List<PhotoGatherBean>>() {
        }.getType());
        if (list == null) {
          list = new ArrayList<>();
        }
        cardNumbers.clear();
        for (PhotoGatherBean bean : list) {
          String cardNumber = photoType == 0 ? bean.getTea_no() : bean.getStu_no();
          cardNumbers.add(cardNumber);
        }

        adapter.setItems(cardNumbers);
        adapter.notifyDataSetChanged();
        break;

      case "UPLOAD_PHOTO":
        String cardNumber = "";
        if (!TextUtils.isEmpty(data)) {
          // The first and last characters are dropped, e.g. "S12" in quotes yields S12; empty data
          // adds an empty card number.
          cardNumber = data.substring(1, data.length() - 1);
        }
        LogUtils.log("card_no=" + cardNumber);
        cardNumbers.add(cardNumber);
        adapter.setItems(cardNumbers);
        // Every finished upload clears all selections, and the select-all label and icon are reset
        // to match.
        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();
        //修改全选状态
        if (tvCheckStatus.getText().equals("取消全选")) {
          tvCheckStatus.setText("全选");
          ivCheck.setBackgroundResource(R.mipmap.photo_gather_check_normal);
        }
        break;
    }
  }

  @Override
  protected void initData() {
    // The state layout and adapter must exist before loadLocalPhotos uses them; the server query
    // runs last.
    setTitleText(showName);
    initStateLayout(rvPhoto);
    setupHelpAction();
    initRecyclerView();
    loadLocalPhotos();
    loadPhotoStatus();
  }


  @OnClick({R.id.rl_check, R.id.tv_upload})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_check:
        // The label text is the toggle state. 全选 checks every item and 取消全选 clears them, and each
        // branch flips the label and icon.
        if (tvCheckStatus.getText().equals("全选")) {
          //全选点击之后的效果
          adapter.setAllChecked(true);
          adapter.notifyDataSetChanged();
          tvCheckStatus.setText("取消全选");
          ivCheck.setBackgroundResource(R.mipmap.photo_gather_checked);
        } else if (tvCheckStatus.getText().equals("取消全选")) {
          adapter.setAllChecked(false);
          adapter.notifyDataSetChanged();
          tvCheckStatus.setText("全选");
          ivCheck.setBackgroundResource(R.mipmap.photo_gather_check_normal);
        }
        break;
      case R.id.tv_upload:
        uploadSelectedPhotos();
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_photo_gallery;
  }


}
