/*
 * Shows one teacher attendance record passed in the intent and loads the photos for it. initData
 * fills the name, the in/out text, the time and the temperature, builds the photo grid, and only
 * then requests the photos, because the reply handler uses the adapter. The photo list is parsed
 * from handleResponseError: one photo is shown large with its type icon and similarity, while
 * several go into a three-column grid. picType, matchRatio and photoUrl are shared state:
 * showSinglePhoto or a grid tap set them, and openPhotoDetail reads them when it opens the photo
 * viewer.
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
import com.solbevel.pajx_sc_android.bean.att.TeacherInfoBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.popup.CommonPopWindow;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 教师考勤详情
 */
public class TeacherAttDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> {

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
     * Record passed as the "AttBean" extra; initData reads it without a null check, so callers
     * must supply it.
     */
    private TeacherInfoBean.TeaListBean attBean;
    private String stuName;
    private String stuId;

    /**
     * Last selected photo's address, type and similarity, forwarded to AttPhotoActivity by
     * openPhotoDetail.
     */
    private String photoUrl;
    private String picType;
    private String matchRatio;
    /**
     * The adapter was built over this list. Items are only appended to it, never cleared, so each
     * photo reply adds to what is already shown.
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
    public void handleResponseError(String errorJson, String errorMsg, int errorCode, String loadType) {
        super.handleResponseError(errorJson, errorMsg, errorCode, loadType);

        // The photo list is parsed from errorJson, which holds the data of the photo request's
        // reply: HttpUtils hands a successful reply to this method.
        List<AttPhotoBean> photoBeans = new Gson().fromJson(errorJson, new TypeToken<List<AttPhotoBean>>() {
        }.getType());
        // A null or empty list hides the whole photo section.
        if (photoBeans != null && photoBeans.size() > 0) {
            llAttPhoto.setVisibility(View.VISIBLE);
            if (photoBeans.size() == 1) {  // 只有1张照片，则显示大的
                showSinglePhoto(photoBeans);
            } else {
                flSingleImage.setVisibility(View.GONE);
                rvAttPhoto.setVisibility(View.VISIBLE);
                // Appending to the same list the adapter was built with, then calling
                // notifyDataSetChanged, makes the grid redraw with the new items.
                photoList.addAll(photoBeans);
                photoAdapter.notifyDataSetChanged();
            }
        } else {
            llAttPhoto.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {

        setTitleText("考勤详情");
        tvStuName.setText(stuName);
        ImageView menuButton = addImageStub(R.mipmap.att_helper);
        // Each tap builds a new popup from att_popup_bottom and shows it at the bottom, anchored
        // on the content root.
        menuButton.setOnClickListener(v -> CommonPopWindow.newBuilder()
                .setView(R.layout.att_popup_bottom)
                .build(this)
                .showAtBottom(rlContent));

        String inoutType = attBean.getInout_type();
        tvInoutType.setText(getInoutTypeText(inoutType));

        tvAttTime.setText(DateUtil.formatTime(attBean.getAtt_time()));

        String temperature = attBean.getTemperature();
        // A reading of zero counts as no reading. For example, "0.0" leaves the row as the layout
        // sets it, while "36.5" shows "36.5℃".
        if (!TextUtils.isEmpty(temperature) && Float.parseFloat(temperature) != 0) {
            llTemperature.setVisibility(View.VISIBLE);
            tvTemperature.setText(temperature + "℃");
        }

        // The large photo becomes tappable only when Glide reports that the image has loaded in
        // showSinglePhoto, so openPhotoDetail is not reached with an unset URL from this view.
        ivAttAvatar.setClickable(false);
        initPhotoList();
        // Called after initPhotoList because the reply handler calls
        // photoAdapter.notifyDataSetChanged.
        requestPhotoInfo();
    }

    private String getInoutTypeText(String inoutType) {
        String inoutTypeText;
        // "1" maps to 进入 and "2" to 离开; any other value, null included, falls back to 通过.
        if (TextUtils.equals(inoutType, "1")) {
            inoutTypeText = "进入";
        } else if (TextUtils.equals(inoutType, "2")) {
            inoutTypeText = "离开";
        } else {
            inoutTypeText = "通过";
        }
        return inoutTypeText;
    }

    private void initPhotoList() {
        GridLayoutManager layoutManager = new GridLayoutManager(activityContext, 3);
        rvAttPhoto.setLayoutManager(layoutManager);

        photoAdapter = new AttPhotoAdapter(activityContext, R.layout.att_photo_item, photoList, 0);
        rvAttPhoto.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Saves the tapped photo's type, similarity and full URL into the shared fields
                // before opening the viewer, which reads them.
                AttPhotoBean bean = photoList.get(position);
                picType = bean.getPic_type();
                matchRatio = bean.getPic_match_ratio();
                // The full URL is a fixed server prefix followed by the tea_pic path from the
                // photo record.
                photoUrl = "http://images.attendance.example:14869/" + bean.getTea_pic();
                openPhotoDetail();
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
            }
        });

        // The retake link is shown from the adapter callback only when isUserType4() returns true;
        // otherwise this callback changes nothing.
        photoAdapter.setOnUpdateListener(() -> {
            if (isUserType4()) {
                tvUpdateAgain.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 请求照片信息
     */
    private void requestPhotoInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The load type "ATT_TEACHER_PHOTO" tags this request in the presenter callbacks.
        params.put("tea_att_id", attBean.getTea_att_id());
        presenter.loadRemoteData("api/use/att/tea/pic/info", params, "ATT_TEACHER_PHOTO", "正在加载");
    }

    /**
     * 更新通过类型
     *
     * @param attType   通过类型
     * @param matchRate 匹配度
     */
    @SuppressLint("SetTextI18n")
    private void showAttType(String attType, String matchRate) {
        // A switch on a null String throws NullPointerException, so null is turned into "" first
        // and then takes the default branch.
        attType = TextUtils.isEmpty(attType) ? "" : attType;
        // Similarity is hidden when it is blank or zero. For example, "87.5" shows "87.5%" and "0"
        // hides the row.
        if (TextUtils.isEmpty(matchRate) || Float.parseFloat(matchRate) == 0) {
            rlSimilarity.setVisibility(View.GONE);
        } else {
            rlSimilarity.setVisibility(View.VISIBLE);
            tvSimilarityDes.setText(matchRate + "%");
        }
        // Only type "1" can show the retake link, and only when isUserType4() is true; every other
        // type hides it.
        switch (attType) {
            case "1":
                ivAttType.setImageResource(R.mipmap.att_face_identify);
                if (isUserType4()) {
                    tvUpdateAgain.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                tvUpdateAgain.setVisibility(View.GONE);
                ivAttType.setImageResource(R.mipmap.att_4g);
                break;
            case "3":   // 活体
                tvUpdateAgain.setVisibility(View.GONE);
                ivAttType.setImageResource(R.mipmap.att_live);
                break;
            case "4":       // 体温
                tvUpdateAgain.setVisibility(View.GONE);
                ivAttType.setImageResource(R.mipmap.att_temperature);
                break;
            // Empty or unknown types use the same icon as type "3".
            default:   // 通过类型为空或其他值
                LogUtils.log("通用");
                tvUpdateAgain.setVisibility(View.GONE);
                ivAttType.setImageResource(R.mipmap.att_live);
                break;
        }
    }

    /**
     * 展示单张照片，只有当本次考勤只有一张图片才显示
     */
    @SuppressLint("SetTextI18n")
    private void showSinglePhoto(List<AttPhotoBean> photoList) {

        flSingleImage.setVisibility(View.VISIBLE);
        rvAttPhoto.setVisibility(View.GONE);

        // Takes the last element; with the single photo this method is called for, that is index
        // 0.
        AttPhotoBean bean = photoList.get(photoList.size() - 1);
        matchRatio = bean.getPic_match_ratio();
        picType = bean.getPic_type();
        showAttType(picType, matchRatio);
        photoUrl = "http://images.attendance.example:14869/" + bean.getTea_pic();
        // Both callbacks return false, so Glide still sets the image or error drawable itself;
        // they only switch whether the image can be tapped.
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
        // Both bound views share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.iv_att_avatar:
                openPhotoDetail();
                break;
            case R.id.tv_update_again:
                // The retake screen gets the same stu_name and stu_id that this screen received.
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
        // Forwards whatever the shared fields hold at this moment; before any photo is chosen or
        // loaded, they are null.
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
