/*
 * Binds each attendance photo row: it picks the teacher or student picture path by mode and loads
 * it with a placeholder, while bindPicType sets the match-ratio badge and the capture-type icon.
 * The icon and badge views are stored in fields by bindItem and read by bindPicType, so
 * bindPicType only works right after those fields are set for the same row. A face-recognition
 * photo also fires the OnUpdateListener each time its row is bound.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.AttPhotoBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AttPhotoAdapter extends BaseAdapter<AttPhotoBean> {

    /**
     * 0 selects the teacher picture path; any other value selects the student one.
     */
    private int mode;
    private TextView similarityText;
    private OnUpdateListener updateListener;
    private ImageView typeIcon;
    private RelativeLayout similarityLayout;

    public AttPhotoAdapter(Context context, int mResource, List<AttPhotoBean> mData, int mode) {
        super(context, mResource, mData);
        this.mode = mode;
    }

    @Override
    public void bindItem(ViewHolder holder, AttPhotoBean photoBean, int position) {
        ImageView imageView = holder.getView(R.id.iv_att_photo);
        // Kept in fields only so bindPicType, called next, can reach the current row's views; they
        // are overwritten on every bind.
        typeIcon = holder.getView(R.id.iv_att_type);
        similarityLayout = holder.getView(R.id.rl_similarity);
        similarityText = holder.getView(R.id.tv_similarity_des);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String type = photoBean.getPic_type();
        // The ratio is turned into text once, and that same text is both tested for zero and
        // shown.
        String similarity = String.valueOf(photoBean.getPic_match_ratio());
        bindPicType(type, similarity);

        String url;
        if (mode == 0) {
            url = "http://images.school.example:14869/" + photoBean.getTea_pic();
        } else {
            url = "http://images.school.example:14869/" + photoBean.getStu_pic();
        }
        BaseImageUtils.loadUrlWithPlaceholder(context, url, imageView, R.mipmap.bg_default_logo);
    }

    @SuppressLint("SetTextI18n")
    private void bindPicType(String type, String similarity) {
        if (TextUtils.isEmpty(type)) {
            // A switch on a null String would throw, so a missing type becomes "" and lands on the
            // default case.
            type = "";
        }

        // A ratio that parses to zero hides the badge; otherwise, for example, 87.5 is shown as
        // 87.5%. Visibility is set in both branches so a recycled row does not show an old badge.
        if (TextUtils.isEmpty(similarity) || Float.parseFloat(similarity) == 0) {
            similarityLayout.setVisibility(View.GONE);
        } else {
            similarityLayout.setVisibility(View.VISIBLE);
            similarityText.setText(similarity + "%");
        }

        int pos;
        // First maps the type code to an icon slot: 1 to 0, 2 to 1, 3 to 2, 4 to 3, and anything
        // else, including an empty type, to -1.
        switch (type) {
            case "4":
                pos = 3;
                break;
            case "2":
                pos = 1;
                break;
            case "3":
                pos = 2;
                break;
            case "1":
                pos = 0;
                break;
            default:
                pos = -1;
                break;
        }

        switch (pos) {
            case 0:
                typeIcon.setImageResource(R.mipmap.att_face_identify);
                // Only face-recognition photos notify the update listener, once per bind, so
                // scrolling the same row back into view fires it again.
                updateListener.onUpdate();
                break;
            case 1:
                typeIcon.setImageResource(R.mipmap.att_4g);
                break;
            case 2:
                typeIcon.setImageResource(R.mipmap.att_live);
                break;
            case 3:
                typeIcon.setImageResource(R.mipmap.att_temperature);
                break;
            default:
                // Unknown types are logged and shown with the same icon as type 3.
                LogUtils.log("通用");
                typeIcon.setImageResource(R.mipmap.att_live);
                break;
        }
    }

    public void setOnUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface OnUpdateListener {
        void onUpdate();
    }
}
