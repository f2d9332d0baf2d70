/*
 * Shows one attendance record passed in as a parcelable, with student name and id as plain extras,
 * then asks the server for the photos of that record. The reply arrives in handleResponseError,
 * which picks between a single large photo and a three-column grid. Either path stores the chosen
 * photo's URL, type and match ratio in shared fields that openPhotoDetail forwards to the photo
 * page, so those fields must be set before it runs. Face-recognition photos can reveal a button
 * that opens the re-upload page for the same student.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.AttPhotoAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.att.AttPhotoBean;
import com.solbevel.pajx_sc_android.bean.att.AttendanceBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.popup.CommonPopWindow;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 学生考勤详情：进出类型、时间、体温与本次考勤的照片，家长可重新上传人脸照片
 */
public class AttDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_stu_name)
    TextView tvStuName;
    @BindView(R.id.tv_att_time)
    TextView tvAttTime;
    @BindView(R.id.tv_inout_type)
    TextView tvInoutType;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.ll_temperature)
    LinearLayout llTemperature;
    @BindView(R.id.iv_att_avatar)
    ImageView ivAttAvatar;
    @BindView(R.id.tv_similarity_des)
    TextView tvSimilarityDes;
    @BindView(R.id.rl_similarity)
    RelativeLayout rlSimilarity;
    @BindView(R.id.tv_update_again)
    TextView tvUpdateAgain;
    @BindView(R.id.iv_att_type)
    ImageView ivAttType;
    @BindView(R.id.fl_single_image)
    FrameLayout flSingleImage;
    @BindView(R.id.rv_att_photo)
    RecyclerView rvAttPhoto;
    @BindView(R.id.ll_att_photo)
    LinearLayout llAttPhoto;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Read once in initPresenter; initData and requestPhotoInfo dereference it, so the AttBean
     * extra must be present.
     */
    private AttendanceBean.AttListBean attBean;
    private String stuName;
    private String stuId;

    /**
     * photoUrl, picType and matchRatio describe the photo last shown or tapped and are read by
     * openPhotoDetail.
     */
    private String photoUrl;
    private String picType;
    private String matchRatio;
    /**
     * Backs the grid adapter; the list is only appended to, never replaced, so the adapter keeps
     * seeing the same instance.
     */
    private List<AttPhotoBean> photoList = new ArrayList<>();
    private AttPhotoAdapter photoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_att_detail;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        attBean = getIntent().getParcelableExtra("AttBean");
        stuName = getIntent().getStringExtra("stu_name");
        stuId = getIntent().getStringExtra("stu_id");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setTitleText("考勤详情");
        tvStuName.setText(stuName);
        ImageView menuButton = addImageStub(R.mipmap.att_helper);
        // The popup is built anew on each tap from a fixed layout and shown at the bottom of
        // rlContent.
        menuButton.setOnClickListener(v -> CommonPopWindow.newBuilder()
                .setView(R.layout.att_popup_bottom)
                .build(this)
                .showAtBottom(rlContent));

        tvInoutType.setText(getInoutTypeText(attBean.getInout_type()));
        tvAttTime.setText(DateUtil.formatTime(attBean.getAtt_time()));

        // 体温为0表示没有测温
        String temperature = attBean.getTemperature();
        // Empty or zero readings leave the row in its layout state; '36.5' shows as '36.5℃', while
        // '0' and '0.0' both parse to zero and are skipped.
        if (!TextUtils.isEmpty(temperature) && Float.parseFloat(temperature) != 0) {
            llTemperature.setVisibility(View.VISIBLE);
            tvTemperature.setText(temperature + "℃");
        }

        // 照片加载成功前头像不可点击
        ivAttAvatar.setClickable(false);
        // The grid and its listeners are set up before the request so the reply always finds
        // photoAdapter ready.
        initPhotoList();
        requestPhotoInfo();
    }

    /**
     * TextUtils.equals accepts null, so a missing type falls through with any other value to the
     * last text: '1' gives 进入, '2' gives 离开, anything else 通过.
     */
    private String getInoutTypeText(String inoutType) {
        if (TextUtils.equals(inoutType, "1")) {
            return "进入";
        } else if (TextUtils.equals(inoutType, "2")) {
            return "离开";
        }
        return "通过";
    }

    private void initPhotoList() {
        rvAttPhoto.setLayoutManager(new GridLayoutManager(activityContext, 3));
        // 1：显示学生照片
        photoAdapter = new AttPhotoAdapter(activityContext, R.layout.att_photo_item, photoList, 1);
        rvAttPhoto.setAdapter(photoAdapter);
        // A grid tap copies that photo's type, ratio and full URL into the shared fields before
        // opening the photo page, so the page shows the tapped photo.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                AttPhotoBean bean = photoList.get(position);
                picType = bean.getPic_type();
                matchRatio = bean.getPic_match_ratio();
                photoUrl = "http://images.attendance.example:14869/" + bean.getStu_pic();
                openPhotoDetail();
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
            }
        });
        // 人脸识别照片可由家长重新上传
        photoAdapter.setOnUpdateListener(() -> {
            if (isUserType4()) {
                tvUpdateAgain.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 请求本次考勤的照片
     */
    private void requestPhotoInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("stu_att_id", attBean.getStu_att_id());
        presenter.loadRemoteData("api/use/att/stu/pic/info", params, "ATT_STUDENT_PHOTO", "正在加载");
    }

    @Override
    public void handleResponseError(String result, String message, int status, String tag) {
        super.handleResponseError(result, message, status, tag);
        // The result string is parsed as a JSON array of photos; a null or empty list hides the
        // whole photo section.
        List<AttPhotoBean> photoBeans = new Gson().fromJson(result, new TypeToken<List<AttPhotoBean>>() {
        }.getType());
        if (photoBeans != null && photoBeans.size() > 0) {
            llAttPhoto.setVisibility(View.VISIBLE);
            // 只有1张照片时显示大图，多张时显示网格
            if (photoBeans.size() == 1) {
                showSinglePhoto(photoBeans.get(0));
            } else {
                flSingleImage.setVisibility(View.GONE);
                rvAttPhoto.setVisibility(View.VISIBLE);
                photoList.addAll(photoBeans);
                photoAdapter.notifyDataSetChanged();
            }
        } else {
            llAttPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * 通过类型图标与相似度
     */
    @SuppressLint("SetTextI18n")
    private void showAttType(String attType, String matchRate) {
        // A null type becomes the empty string so the switch below does not throw; it then lands
        // in the default branch.
        attType = TextUtils.isEmpty(attType) ? "" : attType;
        // An empty ratio or one that parses to zero hides the similarity row; '92.5' shows as
        // '92.5%'.
        if (TextUtils.isEmpty(matchRate) || Float.parseFloat(matchRate) == 0) {
            rlSimilarity.setVisibility(View.GONE);
        } else {
            rlSimilarity.setVisibility(View.VISIBLE);
            tvSimilarityDes.setText(matchRate + "%");
        }
        // The re-upload button is hidden first and only the face-recognition case turns it back
        // on, so an earlier state does not linger.
        tvUpdateAgain.setVisibility(View.GONE);
        switch (attType) {
            case "1":   // 人脸识别
                ivAttType.setImageResource(R.mipmap.att_face_identify);
                if (isUserType4()) {
                    tvUpdateAgain.setVisibility(View.VISIBLE);
                }
                break;
            case "2":   // 4G考勤机
                ivAttType.setImageResource(R.mipmap.att_4g);
                break;
            case "4":   // 体温
                ivAttType.setImageResource(R.mipmap.att_temperature);
                break;
            default:    // 活体或其他
                ivAttType.setImageResource(R.mipmap.att_live);
                break;
        }
    }

    private void showSinglePhoto(AttPhotoBean bean) {
        flSingleImage.setVisibility(View.VISIBLE);
        rvAttPhoto.setVisibility(View.GONE);
        matchRatio = bean.getPic_match_ratio();
        picType = bean.getPic_type();
        showAttType(picType, matchRatio);
        photoUrl = "http://images.attendance.example:14869/" + bean.getStu_pic();
        // The avatar becomes clickable only once Glide delivers the image and stays unclickable on
        // failure, so openPhotoDetail is not reached from it with a photo that did not load.
        // Returning false lets Glide still apply its own handling of the result.
        BaseImageUtils.loadUrlWithListener(this, photoUrl, ivAttAvatar, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ivAttAvatar.setClickable(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ivAttAvatar.setClickable(true);
                return false;
            }
        });
    }

    @OnClick({R.id.iv_att_avatar, R.id.tv_update_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_att_avatar:
                openPhotoDetail();
                break;
            case R.id.tv_update_again:
                // The re-upload page gets the student's name and id, not the attendance record.
                Bundle bundle = new Bundle();
                bundle.putString("stu_name", stuName);
                bundle.putString("stu_id", stuId);
                Intent intent = new Intent(activityContext, UpdatePhotoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 打开照片查看页
     */
    private void openPhotoDetail() {
        // Sends the current shared fields; if no photo has set them yet they go as null.
        Bundle bundle = new Bundle();
        bundle.putString("name", stuName);
        bundle.putString("att_url", photoUrl);
        bundle.putString("pic_type", picType);
        bundle.putString("face_match_ratio", matchRatio);
        Intent intent = new Intent(activityContext, AttPhotoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
