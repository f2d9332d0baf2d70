/*
 * Takes a 3:4 photo of one person from a gather list and keeps it as the file named by that
 * person's card number. takePhoto reserves a media store entry for the camera's full-size output.
 * onActivityResult reads it with readPhoto, crops and scales it in savePhoto, and then deletes the
 * reserved entry. The current person and the pending capture Uri are saved with the instance state
 * and put back into the intent before the base onCreate. A recreated screen therefore shows the
 * same person and does not start the camera again. Next moves through the list and opens the
 * camera when that person has no photo yet.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather.camera;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.bean.gather.PhotoGatherBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.FileUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 照片采集拍照：用系统相机拍照，裁剪成证件照比例后保存到 FileUtil.getGatherFile(folder_name, 编号)，
 * 可按列表顺序继续拍下一位。tag 0 为老师，其他为学生；拍过照片时返回300，列表据此刷新。
 */
public class CameraFixActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the camera; results with other codes are ignored.
     */
    private static final int REQUEST_TAKE_PHOTO = 101;
    /**
     * 裁剪后的照片尺寸，宽:高 = 3:4
     */
    private static final int PHOTO_WIDTH = 480;
    private static final int PHOTO_HEIGHT = 640;

    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvCardNo;
    private TextView tvProgress;
    private Button btnTake;
    private Button btnNext;

    /**
     * The full list, used for the progress text and by Next. It may be null; then only the single
     * person from the intent is shown.
     */
    private ArrayList<PhotoGatherBean> beans;
    /**
     * Index of the current person in beans, or -1 when none was passed.
     */
    private int position;
    private String name;
    /**
     * Names the photo file inside folderName, so changing it changes which photo is shown and
     * written.
     */
    private String cardNo;
    private String folderName;
    /**
     * Defaults to 1, the student fields, when the caller passes none.
     */
    private int tag;
    /**
     * 相机写入的原图位置
     */
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A restored captureUri means a capture was started and its result has not been
            // handled yet; initData then skips the automatic camera launch.
            captureUri = savedInstanceState.getParcelable("capture_uri");
            // The person that Next moved to is read back from the intent, as on a first start.
            getIntent().putExtra("position", savedInstanceState.getInt("position"));
            getIntent().putExtra("name", savedInstanceState.getString("name"));
            getIntent().putExtra("card_no", savedInstanceState.getString("card_no"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("capture_uri", captureUri);
        outState.putInt("position", position);
        outState.putString("name", name);
        outState.putString("card_no", cardNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_fix;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        beans = getIntent().getParcelableArrayListExtra("BEANS");
        position = getIntent().getIntExtra("position", -1);
        name = getIntent().getStringExtra("name");
        cardNo = getIntent().getStringExtra("card_no");
        folderName = getIntent().getStringExtra("folder_name");
        tag = getIntent().getIntExtra("tag", 1);
    }

    @Override
    protected void initData() {
        setTitleText("拍照采集");
        ivPhoto = findViewById(R.id.iv_photo);
        tvName = findViewById(R.id.tv_name);
        tvCardNo = findViewById(R.id.tv_card_no);
        tvProgress = findViewById(R.id.tv_progress);
        btnTake = findViewById(R.id.btn_take);
        btnNext = findViewById(R.id.btn_next);
        btnTake.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        showPerson();
        // 还没有照片时直接打开相机
        if (captureUri == null && !FileUtil.isFileExists(getPhotoFile().getPath())) {
            takePhoto();
        }
    }

    private File getPhotoFile() {
        return FileUtil.getGatherFile(folderName, cardNo);
    }

    /**
     * 显示当前拍照对象及已采集的照片
     */
    private void showPerson() {
        tvName.setText(name);
        tvCardNo.setText(cardNo);
        // Without a list or a valid position, the progress text is left unchanged.
        if (beans != null && position >= 0) {
            tvProgress.setText((position + 1) + "/" + beans.size());
        }
        // Next shows while another entry follows. With position -1 and a non-empty list it also
        // shows, and the first tap moves to entry 0.
        btnNext.setVisibility(beans != null && position + 1 < beans.size() ? View.VISIBLE : View.GONE);
        File file = getPhotoFile();
        if (FileUtil.isFileExists(file.getPath())) {
            btnTake.setText("重拍");
            BaseImageUtils.loadLocalFile(activityContext, file.getPath(), ivPhoto);
        } else {
            btnTake.setText("拍照");
            ivPhoto.setImageResource(R.mipmap.default_avatar_photo);
        }
    }

    private void takePhoto() {
        ContentValues values = new ContentValues();
        // The reserved entry is named after the card number; it holds the camera output only until
        // that output is read.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, cardNo + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // 无法写入相册时只取相机返回的缩略图
            captureUri = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an output Uri, the camera returns only a small thumbnail in the result extras.
        if (captureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        }
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            UIUtil.showToast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        // A cancelled capture leaves the saved file and the activity result as they were.
        if (resultCode == RESULT_OK) {
            Bitmap photo = readPhoto(data);
            if (photo != null && savePhoto(photo)) {
                // 照片有变化，返回后列表刷新
                setResult(300);
            } else {
                UIUtil.showToast("照片保存失败");
            }
            showPerson();
        }
        // 原图只是中转，保存后删除
        if (captureUri != null) {
            getContentResolver().delete(captureUri, null, null);
            captureUri = null;
        }
    }

    /**
     * 相机写入的原图；相机没有写入时用返回的缩略图
     */
    private Bitmap readPhoto(Intent data) {
        Bitmap bitmap = null;
        if (captureUri != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, without decoding pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(captureUri)) {
                if (in != null) {
                    BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            options.inSampleSize = 1;
            // Doubles the sample size while the image, halved once more, still covers 480x640. A
            // 3000x4000 photo stops at 4 and decodes to 750x1000. If no size was read, the loop
            // does not run and the size stays 1.
            while (options.outWidth / (options.inSampleSize * 2) >= PHOTO_WIDTH
                    && options.outHeight / (options.inSampleSize * 2) >= PHOTO_HEIGHT) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(captureUri)) {
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Falls back to the thumbnail in the "data" extra when the full image could not be read.
        if (bitmap == null && data != null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        return bitmap;
    }

    /**
     * 居中裁剪为3:4并缩放后保存为jpg
     */
    private boolean savePhoto(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // Starts from the full width and takes the 3:4 height. A 1000x750 image gives a height of
        // 1333, which is too tall, so the crop becomes 562x750 starting at x 219.
        int cropHeight = width * PHOTO_HEIGHT / PHOTO_WIDTH;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * PHOTO_WIDTH / PHOTO_HEIGHT;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        // The crop is scaled to exactly 480x640 whatever its size, so a small thumbnail is
        // enlarged.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, PHOTO_WIDTH, PHOTO_HEIGHT, true);
        try (FileOutputStream out = new FileOutputStream(getPhotoFile())) {
            // Overwrites any earlier photo for this card number. A false result from compress, or
            // a write error, counts as a failed save.
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take:
                takePhoto();
                break;
            case R.id.btn_next:
                // 按列表顺序拍下一位
                position++;
                PhotoGatherBean bean = beans.get(position);
                // tag 0 reads the teacher fields; any other value reads the student fields.
                name = tag == 0 ? bean.getTea_name() : bean.getStu_name();
                cardNo = tag == 0 ? bean.getTea_no() : bean.getStu_no();
                showPerson();
                if (!FileUtil.isFileExists(getPhotoFile().getPath())) {
                    takePhoto();
                }
                break;
        }
    }
}
