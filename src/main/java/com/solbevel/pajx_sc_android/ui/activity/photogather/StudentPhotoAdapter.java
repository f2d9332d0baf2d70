/*
 * Shows local photo paths in a grid, labels each cell with the file's base name, and flags cells
 * whose name appears in the uploaded list. Checkbox state is kept per position in a map that the
 * activity reads back to choose what to upload. setItems replaces only the uploaded list, never
 * the displayed paths.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudentPhotoAdapter extends BaseAdapter<String> {
    private List<String> photoPaths;
    private List<String> uploadedList;
    private Context context;
    /**
     * Keys are adapter positions: setAllChecked fills 0 to size-1, and bindItem adds false for any
     * position still missing.
     */
    private Map<Integer, Boolean> checkedMap;

    public StudentPhotoAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.photoPaths = datas;
        this.context = context;
        // uploadedList is still null here, so the caller must call setItems() before the first bind
        // or contains() will throw.
        setItems(uploadedList);
        checkedMap = new LinkedHashMap<>();
        setAllChecked(false);
    }

    @Override
    public void setItems(List<String> uploadedList) {
        this.uploadedList = uploadedList;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, final String photoPath, final int position) {
        ImageView ivPhoto = viewHolder.getView(R.id.iv_student_photo);
        ImageView ivUploadStatus = viewHolder.getView(R.id.iv_upload_status);
        TextView tvName = viewHolder.getView(R.id.tv_student_num);
        CheckBox checkBox = viewHolder.getView(R.id.check_box);
        // Example: "/x/crop/2019001.jpg" gives "2019001", which is shown and looked up in the
        // uploaded list.
        String photoNo = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.indexOf("."));
        tvName.setText(photoNo);
        if (uploadedList.contains(photoNo)) {
            ivUploadStatus.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so every cell keeps the same
            // layout.
            ivUploadStatus.setVisibility(View.INVISIBLE);
        }

        BaseImageUtils.loadLocalFile(context, photoPath, ivPhoto);
        // The listener is replaced before setChecked, so a reused checkbox writes to this position
        // and not to the position it showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedMap.put(position, isChecked);
            }
        });
        if (checkedMap.get(position) == null) {
            checkedMap.put(position, false);
        }
        checkBox.setChecked(checkedMap.get(position));
    }

    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public void setAllChecked(boolean allChecked) {
        // Only keys below the current number of photos are written; a larger key already in the
        // map keeps its value.
        for (int i = 0; i < photoPaths.size(); i++) {
            checkedMap.put(i, allChecked);
        }
    }
}
