/*
 * Lists people, each with a name and an avatar. If the avatar URL is empty or only whitespace, the
 * row hides the image and shows a text badge with the name tail, on a background chosen from that
 * tail by CommonUtil. Otherwise the row hides the badge and loads the URL into the circular image
 * view. A missing name is replaced by a fixed fallback name, which also feeds the badge.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.ReadPersonBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class ReadPersonAdapter extends BaseAdapter<ReadPersonBean> {
    public ReadPersonAdapter(Context context, int itemLayoutId, List<ReadPersonBean> data) {
        super(context, itemLayoutId, data);
    }

    @Override
    public void bindItem(ViewHolder holder, ReadPersonBean person, int position) {
        TextView tvNoAvatar = (TextView) holder.getView(R.id.tv_no_avatar);
        CircleImageView civAvatar = (CircleImageView) holder.getView(R.id.civ_read_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_read_name);
        String name = person.getUser_name();
        // The fallback name keeps both the shown name and the badge tail non-empty.
        if (TextUtils.isEmpty(name)) {
            name = "无名";
        }
        tvName.setText(name);
        String nameTail = CommonUtil.getNameTail(name);
        String avatarUrl = person.getAvatar_url();
        // The trim check catches whitespace-only URLs such as "  ", which isEmpty alone would let
        // through.
        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(avatarUrl.trim())) {
            // Each branch sets both views' visibility, so a reused row never shows the badge and
            // the image together.
            tvNoAvatar.setVisibility(View.VISIBLE);
            civAvatar.setVisibility(View.GONE);
            tvNoAvatar.setBackgroundResource(CommonUtil.getAvatarBackground(nameTail));
            tvNoAvatar.setText(nameTail);
        } else {
            tvNoAvatar.setVisibility(View.GONE);
            civAvatar.setVisibility(View.VISIBLE);
            BaseImageUtils.loadAvatar(context, avatarUrl, civAvatar);
        }
    }
}
