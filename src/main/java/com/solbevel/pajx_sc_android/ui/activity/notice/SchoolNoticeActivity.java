/*
 * Lists school notices through a SchoolNoticeFragment created with 1, titled from the "TITLE"
 * intent extra. When a role check passes, it shows an edit button that starts a publishing screen
 * and a header icon that opens MineNoticeActivity. The title is passed on under the lowercase
 * "title" key that those screens read.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.fragment.notice.SchoolNoticeFragment;

public class SchoolNoticeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_notice;
    }

    @Override
    protected void initPresenter() {
        title = getIntent().getStringExtra("TITLE");
    }

    @BindView(R.id.fab_edit)
    FloatingActionButton fabEdit;

    private String title;

    @Override
    protected void initData() {
        setTitleText(title);

        SchoolNoticeFragment schoolNoticeFragment = SchoolNoticeFragment.newInstance(1);

        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, schoolNoticeFragment).commit();
        // For users who pass neither check, this code neither changes the edit button's visibility
        // nor adds the header icon.
        if (isRoleFlags1To3() || isRoleFlag4Or5()) {
            fabEdit.setVisibility(View.VISIBLE);
            addImageStub(R.mipmap.notice_mine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activityContext, MineNoticeActivity.class));
                }
            });
        }
    }

    @OnClick(R.id.fab_edit)
    public void onViewClicked() {
        Intent intent;
        // Roles 1 to 3 get the manager flow. Anyone else who reaches this button gets the teacher
        // flow. The request code is 200.
        if (isRoleFlags1To3()) intent = new Intent(activityContext, ManagerPublishNoticeActivity.class);
        else intent = new Intent(activityContext, TeacherPublishNoticeActivity.class);
        intent.putExtra("title", title);
        startActivityForResult(intent, 200);
    }
}
