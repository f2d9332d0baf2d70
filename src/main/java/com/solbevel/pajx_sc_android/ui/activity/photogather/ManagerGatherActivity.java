/*
 * Entry screen for photo collection. Its two images lead either to class selection for student
 * photos or straight to teacher photo gathering. Clicks reach onViewClicked through the generated
 * binding class, and no presenter is set up.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.ManagerClassActivity;

/**
 * 描述：选择照片采集
 */

public class ManagerGatherActivity extends BaseActivity {
    @Override
    protected void initData() {
        setTitleText("照片采集");
    }


    @OnClick({R.id.iv_student_photo, R.id.iv_teacher_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_student_photo:
                // ManagerClassActivity is opened with FLAG set to PHOTO_GATHER; the teacher branch
                // skips that step and passes no extras.
                startActivity(new Intent(activityContext, ManagerClassActivity.class).putExtra("FLAG", "PHOTO_GATHER"));
                break;
            case R.id.iv_teacher_photo:
                startActivity(new Intent(activityContext, TeacherPhotoGatherActivity.class));
                break;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_gather;
    }


}
