/*
 * initPresenter parses the saved role list from JSON into roles. initData shows them in a list,
 * with an empty state when nothing was parsed. A tap on a row passes that role to chooseRole.
 * chooseRole stores the role as JSON, sets the login flag, then starts MainActivity in a fresh
 * task and finishes.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.RoleListAdapter;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择角色：列出登录返回的角色（USER_ROLE_LIST），选中后保存为当前角色并进入首页
 * 也是“我的”页的切换角色页面
 */
public class RoleListActivity extends BaseActivity {

    @BindView(R.id.rv_role)
    RecyclerView rvRole;

    private final List<UserRoleBean> roles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_role_list;
    }

    @Override
    protected void initPresenter() {
        String roleList = SharePreferencesUtil.getInstance().getString("USER_ROLE_LIST");
        // A null string makes Gson return null, and malformed JSON throws. Both leave roles empty,
        // which initData then shows as the empty state.
        try {
            List<UserRoleBean> list = new Gson().fromJson(roleList, new TypeToken<List<UserRoleBean>>() {
            }.getType());
            if (list != null) {
                roles.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        setTitleText("选择角色");
        initStateLayout(rvRole);
        // Every role of one account carries the same avatar, so the first one is shown on all rows.
        String avatarUrl = roles.isEmpty() ? null : roles.get(0).getAvatar();
        RoleListAdapter adapter = new RoleListAdapter(activityContext, R.layout.role_list_item, roles, avatarUrl);
        rvRole.setLayoutManager(new LinearLayoutManager(activityContext));
        rvRole.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // position indexes roles directly, so the rows must stay in the same order as this
                // list.
                chooseRole(roles.get(position));
            }

            @Override
            public void setOnLongClickListener(View v, int position) {
            }
        });
        if (roles.isEmpty()) {
            stateLayoutHelper.showEmpty("没有可用的角色");
        }
    }

    /**
     * 保存当前角色并进入首页，之前的页面全部关闭
     */
    private void chooseRole(UserRoleBean role) {
        // A role without a token is never stored. The tap is ignored and the page stays open.
        if (TextUtils.isEmpty(role.getToken())) {
            return;
        }
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", new Gson().toJson(role));
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        Intent intent = new Intent(activityContext, MainActivity.class);
        // Clearing the task drops this page and every page beneath it, so back from the main
        // screen leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
