/*
 * Shows one attendance photo full screen. initPresenter copies the student name, photo type,
 * face-match ratio and photo URL from the launching Intent. initData then builds the title from
 * the type and ratio, and shows the single URL in a ViewPager gallery whose adapter is given the
 * activity's finish as its callback.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.AttGalleryAdapter;
import com.solbevel.pajx_sc_android.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AttPhotoActivity extends BaseActivity {

  @BindView(R.id.tv_stu_name)
  TextView tvStuName;

  @BindView(R.id.vp_photo)
  ViewPager vpPhoto;


  private String studentName;
  private String picType;
  private String faceMatchRatio;
  /**
   * Its only entry is added in initPresenter, and the gallery adapter pages over this list.
   */
  private List<String> photoUrls = new ArrayList<>();

  @SuppressLint("SetTextI18n")
  private String getPicTypeTitle(String type, String ratio) {
    String title;
    // A switch on a null String throws NullPointerException. A missing type therefore becomes ""
    // and takes the default branch, which shows the student name.
    if (TextUtils.isEmpty(type)) {
      type = "";
    }
    switch (type) {
      case "1":
        // For type "1" and ratio "87", the title reads 人脸识别照片(相似度：87%).
        title = "人脸识别照片(相似度：" + ratio + "%)";
        break;
      case "2":
        title = "4G考勤机照片";
        break;
      case "3":
        title = "考勤现场照片";
        break;
      default:
        title = studentName;
        break;
    }
    return title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_att_photo;
  }

  @Override
  protected void initPresenter() {
    studentName = getIntent().getStringExtra("name");
    picType = getIntent().getStringExtra("pic_type");
    faceMatchRatio = getIntent().getStringExtra("face_match_ratio");
    String attUrl = getIntent().getStringExtra("att_url");
    // initData reads the fields set here, so it has to run after this method.
    photoUrls.add(attUrl);
  }

  @Override
  protected void initData() {
    tvStuName.setText(getPicTypeTitle(picType, faceMatchRatio));
    AttGalleryAdapter adapter = new AttGalleryAdapter(this, photoUrls);
    vpPhoto.setAdapter(adapter);
    // The adapter gets finish as its monitor, so any call it makes through that callback closes
    // this screen.
    adapter.setMonitor(this::finish);
  }

  @Override
  protected boolean hasHeader() {
    return false;
  }
}
