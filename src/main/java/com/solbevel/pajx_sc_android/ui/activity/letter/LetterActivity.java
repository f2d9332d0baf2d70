/*
 * Shows the letter list screen by hosting a LetterFragment, and for users matching either role
 * check it reveals an edit icon and adds a header image that opens the user's own letters. Tapping
 * the edit icon opens the full publisher for the first role group and the teacher publisher
 * otherwise, passing the screen title along.
 */
package com.solbevel.pajx_sc_android.ui.activity.letter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.fragment.letter.LetterFragment;

public class LetterActivity extends BaseActivity {

    private String title;

    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letter;
    }

    @Override
    protected void initPresenter() {
        // The title is read under key "TITLE" and used by initData and onViewClicked;
        // onViewClicked forwards it under the lowercase key "title", which the publish screens
        // read.
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void initData() {
        setTitleText(title);
        getSupportFragmentManager().beginTransaction().add(
                R.id.fl_content,
                LetterFragment.newInstance(0)
        ).commit();

        if (isRoleFlags1To3() || isRoleFlag4Or5()) {
            ivEdit.setVisibility(View.VISIBLE);
            addImageStub(R.mipmap.notice_mine).setOnClickListener(v -> {
                startActivity(new Intent(activityContext, MineLetterActivity.class));
            });
        }
    }

    @OnClick(R.id.iv_edit)
    public void onViewClicked() {
        Intent intent;
        if (isRoleFlags1To3()) {
            intent = new Intent(activityContext, PublishLetterActivity.class);
        } else {
            intent = new Intent(activityContext, TeacherLetterActivity.class);
        }
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
