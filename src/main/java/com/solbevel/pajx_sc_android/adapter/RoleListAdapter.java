/*
 * Lists the user's roles as rows showing the user name plus the role in brackets, an avatar and an
 * optional label. The avatar URL is given once and used for every row.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class RoleListAdapter extends BaseAdapter<UserRoleBean> {

    private String lastRoleKey;
    private String avatarUrl;

    public RoleListAdapter(Context context , int layoutId, List<UserRoleBean> items,String avatarUrl) {
        super(context, layoutId, items);
        this.avatarUrl = avatarUrl;
        getCachedUserRole();
    }

    /**
     * Reads the JSON saved under "USER_ROLE" in shared preferences and parses it with Gson into a
     * UserRoleBean. A parse exception prints its trace and returns null.
     */
    private UserRoleBean getCachedUserRole(){
        /*--获取缓存的登陆信息*/
        String key = "USER_ROLE";
        String lastRole = SharePreferencesUtil.getInstance().getString(key);
        try {
            return new Gson().fromJson(lastRole,UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, UserRoleBean item, int position) {
        TextView tvRoleName = (TextView) holder.getView(R.id.tv_role_name);
        CircleImageView tvCivAvatar = (CircleImageView) holder.getView(R.id.civ_role_avatar);
        TextView tvRoleDes = (TextView) holder.getView(R.id.tv_role_des);
        ImageView ivSwitchRole = (ImageView) holder.getView(R.id.iv_switch_role);
        String role = item.getRole_name();
        // The role is wrapped in full-width brackets and appended only when non-empty. User "Sam"
        // with role "teacher" shows "Sam（teacher）"; with no role it shows just "Sam".
        String name = (!TextUtils.isEmpty(role)) ? "（" + role + "）" : "";
        String fullName = item.getUser_name() + name;
        tvRoleName.setText(fullName);
        // A null URL is replaced by an empty string, so the loader receives an empty string rather
        // than null.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "";
        }
        BaseImageUtils.loadUrlWithPlaceholder(context, avatarUrl, tvCivAvatar, R.mipmap.default_avatar);
        /*--是否显示标签*/
        String label = item.getLabel();
        // Rows without a label hide the label view entirely instead of leaving blank space.
        if (TextUtils.isEmpty(label)) {
            tvRoleDes.setVisibility(View.GONE);
        } else {
            tvRoleDes.setVisibility(View.VISIBLE);
        }
        tvRoleDes.setText(label);
    }
}
