/*
 * A full-screen dropdown window with a top-level list and a list of generated sub-items, built
 * through its Builder. The Builder needs this order: setParentItems and, if wanted,
 * setBackgroundColorRes, then initContent to build the views, then createWindow. The caller then
 * sets a monitor on the returned window, which receives the chosen label before the window closes.
 */
package com.norrivel.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrivel.filterpopup.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends PopupWindow {

    public interface FilterPopupMonitor{
        void onSelected(String path);
    }
    /**
     * Per instance, so each window notifies the monitor set on it.
     */
    private FilterPopupMonitor monitor;

    /**
     * Private, so windows come only from Builder.createWindow; both dimensions start at
     * MATCH_PARENT.
     */
    private FilterPopupWindow(Context context, View contentView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部使其消失popupwindow
        this.setOutsideTouchable(true);
    }

    public void setMonitor(FilterPopupMonitor m){ monitor = m; }

    @Override
    public void showAsDropDown(View parent) {
        // on API 24+ limit the height to the space below the anchor
        if (Build.VERSION.SDK_INT >= 24) {
            // Example: a display 1920 pixels tall with the anchor's visible bottom at 300 gives a
            // height of 1620.
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(parent);
    }

    public static class Builder{
        /**
         * DropDown Content
         */
        private List<String> parentItems;
        private List<String> childItems;
        private List<String> selectedChildItems;
        private Context context;
        private int backgroundColor;
        private LinearLayout contentLayout;
        private RecyclerView parentRecycler;
        private RecyclerView childRecycler;
        private FilterAdapter parentAdapter;
        private FilterAdapter childAdapter;
        /**
         * Set by createWindow; hideAndNotify does nothing until then.
         */
        private FilterPopupWindow popupWindow;


        public Builder(Context context){
            this.context = context;
            // Defaults to white. setBackgroundColorRes overrides it, but only if called before
            // initContent.
            backgroundColor = Color.parseColor("#FFFFFF");
        }


        /**
         * Reads the window's private monitor directly, which a nested class may do. The monitor
         * must be set before a selection, and it is told before dismissal.
         */
        private void hideAndNotify(String path){
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.monitor.onSelected(path);
                popupWindow.dismiss();
            }
        }

        /**
         * Builds 15 labels from the first character of name, with the number zero-padded to two
         * digits: for "Alpha" they run "A-01班" to "A-09班", then "A-10班" to "A-15班". An empty name
         * throws from substring. The labels are appended, so the caller clears childItems first.
         */
        private void loadChildItems(String name){
            String c = name.substring(0,1);
            selectedChildItems = new ArrayList<>();
            for(int i=0;i<15;i++){
                if(i<9){
                    selectedChildItems.add(c+"-0"+(i+1)+"班");
                }else{
                    selectedChildItems.add(c+"-"+(i+1)+"班");
                }
            }

            childItems.addAll(selectedChildItems);
            // childAdapter holds childItems itself, so changing the list in place and notifying is
            // enough.
            childAdapter.notifyDataSetChanged();
            childAdapter.setSelectedPosition(-1);
        }

        private void buildContent(){
            // The background colour goes to the inner R.id.ll layout; the outer wrapper gets a
            // fixed semi-transparent colour parsed from an ARGB string.
            View parent = LayoutInflater.from(context).inflate(R.layout.popup_layout,null);
            LinearLayout ll = parent.findViewById(R.id.ll);
            ll.setBackgroundColor(backgroundColor);
            contentLayout = new LinearLayout(context);
            parent.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            contentLayout.addView(parent);
            contentLayout.setBackgroundColor(Color.parseColor("#66F6F6F6"));

            /**
             * PopupWindow Content below
             */
            parentRecycler = parent.findViewById(R.id.rv_parent);
            childRecycler = parent.findViewById(R.id.rv_child);
            childItems = new ArrayList<>();
            parentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            parentRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            childRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            childRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

            // parentItems must be set before this line, since the adapter keeps the reference it
            // is given here.
            parentAdapter = new FilterAdapter(context, R.layout.popup_item, parentItems);
            childAdapter = new FilterAdapter(context, R.layout.popup_child_item, childItems);
            parentAdapter.setSelectedPosition(0);

            parentRecycler.setAdapter(parentAdapter);
            childRecycler.setAdapter(childAdapter);

            parentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Row 0 reports itself directly and closes without loading sub-items; other
                    // rows highlight themselves and swap in their 15 generated sub-items.
                    if(position == 0){
                        hideAndNotify(parentItems.get(position));
                    }else{
                        parentAdapter.setSelectedPosition(position);
                        parentAdapter.notifyDataSetChanged();
                        childItems.clear();
                        loadChildItems(parentItems.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The highlight is stored before the window closes, so it is in place if the
                    // same window is shown again.
                    childAdapter.setSelectedPosition(position);
                    childAdapter.notifyDataSetChanged();
                    hideAndNotify(childItems.get(position));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void initContent(){
            buildContent();
        }

        public FilterPopupWindow createWindow(){
            // contentLayout is built by initContent; calling this first would pass null content.
            popupWindow = new FilterPopupWindow(context,contentLayout);
            return popupWindow;
        }

        public void setBackgroundColorRes(int color){
            // Converts the colour resource id into a colour value at once.
            backgroundColor = context.getResources().getColor(color);
        }

        public void setParentItems(List<String> parentList){
            // Kept by reference, not copied, and handed to parentAdapter in buildContent.
            parentItems = parentList;
        }
    }

}
