/*
 * Shows locally stored student photos in square cells a third of the usable screen width, each
 * labeled with the student number cut from its file name and carrying a checkbox. Check states
 * live in a map keyed by adapter position. The constructor presets them to false, and every box
 * change writes to the map; callers read it through getCheckedStates. The list given to setItems
 * is only a lookup that decides whether a cell's upload-status icon shows.
 */
package com.solbevel.pajx_sc_android.adapter.gather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DensityUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoGalleryAdapter extends BaseAdapter<String> {

    private List<String> photos;
    private Map<Integer, Boolean> checkedStates;
    /**
     * Screen width minus 12dp, in pixels; at density 3 a 1080 px screen gives 1044, so each cell
     * is 348 px.
     */
    private int itemSize;
    private Context context2;

    public PhotoGalleryAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context2 = context;
        setItems(photos);
        checkedStates = new LinkedHashMap<>();
        setAllChecked(false);
        itemSize = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context,12.0F);
    }

    @Override
    public void setItems(List<String> items) {
        this.photos = items;
    }


    @Override
    public void bindItem(ViewHolder holder, String item, int position) {
        FrameLayout fl_content = holder.getView(R.id.fl_content);
        ImageView iv_student_photo = holder.getView(R.id.iv_student_photo);
        ImageView iv_upload_status = holder.getView(R.id.iv_upload_status);
        TextView tv_student_no = holder.getView(R.id.tv_student_no);
        CheckBox checkBox = holder.getView(R.id.check_box);
        LogUtils.debug("photo_path="+item);
        // "/photos/1024.jpg" gives "1024"; a path without a dot after the last slash makes
        // substring throw.
        String stu_no = item.substring(item.lastIndexOf("/") + 1, item.lastIndexOf("."));
        ViewGroup.LayoutParams layoutParams = fl_content.getLayoutParams();
        layoutParams.width = itemSize/3;
        layoutParams.height = itemSize/3;
        fl_content.setLayoutParams(layoutParams);
        //加载该学生拍摄的照片
        tv_student_no.setText(stu_no);
        if (photos != null && photos.contains(stu_no)) {
            iv_upload_status.setVisibility(View.VISIBLE);
        } else {
            iv_upload_status.setVisibility(View.INVISIBLE);
        }
        BaseImageUtils.loadLocalFile(context2, item, iv_student_photo);

        // Replacing the listener before setChecked stops a recycled checkbox from writing into the
        // entry of the position it showed before; setChecked then fires this listener with the
        // value already stored.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> checkedStates.put(position, isChecked));
        if (checkedStates.get(position)==null){
            checkedStates.put(position, false);
        }
        checkBox.setChecked(checkedStates.get(position));
    }

    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void setAllChecked(boolean check){
        // Only positions 0 to items.size()-1 are set; later positions get false on their first
        // bind.
        for(int i=0;i< items.size();i++){
            checkedStates.put(i, check);
        }
    }


}
