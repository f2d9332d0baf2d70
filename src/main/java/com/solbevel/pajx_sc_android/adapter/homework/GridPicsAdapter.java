/*
 * Feeds a photo-picker grid: one cell per chosen path and, while fewer than nine are chosen, one
 * extra add tile at the end. Cells reuse their views through a ViewHolder kept in the view tag.
 */
package com.solbevel.pajx_sc_android.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.LogUtils;

import java.util.ArrayList;

/**
 * 选择照片的适配器
 */

public class GridPicsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths;

    public GridPicsAdapter(Context context, ArrayList<String> paths){
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // Nine is the cap. 3 paths give 4 cells with the add tile at position 3, while 9 or more
        // paths give exactly that many cells and no tile.
        return paths.size()>=9?paths.size():paths.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // An empty list returns null, and its only cell is the add tile.
        return paths.size()==0?null:paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_pic_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The add tile hides the delete icon and shows the add image; every other cell shows the
        // delete icon over its photo.
        if (position == paths.size() && paths.size()<9) {
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(R.mipmap.add_pic);
        } else {
            if (paths.get(position)!=null){
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                LogUtils.debug(paths.get(position));
                BaseImageUtils.loadUrlSquare(context,paths.get(position), 100, R.mipmap.bg_default_logo,viewHolder.imageView);
            }
        }
        return convertView;
    }


    class ViewHolder {
        private ImageView imageView;
        private ImageView deleteView;
    }
}
