/*
 * Shows a single-choice filter list as a drop-down below an anchor view. The Builder collects
 * layouts, items, the selected index, a filter type, gravity and a background colour. build
 * inflates the content, wraps it in a full-size translucent backdrop and fills a RecyclerView
 * through FilterAdapter; createPopup then puts that backdrop into a popup, so build must run
 * first. Picking an item marks it, reports the bean, position and filter type to the popup's
 * monitor, and closes the popup. Tapping the backdrop closes it without a report.
 */
package com.solbevel.pajx_sc_android.ui.view.popup;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.FilterAdapter;
import com.solbevel.pajx_sc_android.bean.leave.LeaveFilterBean;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.List;

/**
 * 描述：请假筛选单选弹出框
 */
public class LeaveFilterPopup extends PopupWindow {
    /**
     * Per instance, so each popup reports to the monitor set on it.
     */
    private FilterPopupMonitor filterPopupMonitor;

    public interface FilterPopupMonitor {
        void setFilterResult(LeaveFilterBean filterBean, int position, int filterType);
    }

    /**
     * Not focusable, so the window underneath keeps key input; outside touches are set to close
     * the popup.
     */
    private LeaveFilterPopup(Context context, View rootView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

    }

    /**
     * Set this before the popup is shown, because hidePopup calls the monitor directly whenever an
     * item is picked.
     */
    public LeaveFilterPopup setFilterPopMonitor(FilterPopupMonitor filterPopMonitor) {
        filterPopupMonitor = filterPopMonitor;
        return this;
    }

    public void showAsDropDown(View anchor) {
        // On API 24 and up, the height is cut to the space between the anchor's visible bottom and
        // the bottom of the display; for example, 1920 minus 600 gives 1320 px. Older versions
        // keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public static class Builder {
        private Context context;
        private int gravity = 1;
        private int contentLayout;
        private int itemLayout;
        /**
         * Returned unchanged to the monitor with each pick, so one monitor can tell several
         * filters apart; it is -1 when never set.
         */
        private int filterType = -1;
        private LinearLayout llContent;
        private int colorBg;
        private List<LeaveFilterBean> mValuesList;
        private FilterAdapter mAdapter;
        private LeaveFilterPopup mFlowPopupWindow;
        /**
         * Index highlighted when the list is built, 0 for the first item; item taps update it.
         */
        private int selectPosition = 0;

        public Builder(Context context) {
            this.context = context;
            contentLayout = R.layout.leave_filter_popup;
            itemLayout = R.layout.leave_popup_item;
            colorBg = Color.parseColor("#FFFFFF");
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            return this;
        }

        public Builder setItemLayout(int layout) {
            this.itemLayout = layout;
            return this;
        }

        public Builder setFilterType(int filterType) {
            this.filterType = filterType;
            return this;
        }

        /**
         * Takes a colour resource id and resolves it at once, whereas the constructor's default is
         * already a colour value.
         */
        public Builder setBgColor(int colorBg) {
            this.colorBg = context.getResources().getColor(colorBg);
            return this;
        }

        public Builder setValue(List<LeaveFilterBean> valuesList) {
            mValuesList = valuesList;
            return this;
        }

        public Builder setContentLayout(int layout) {
            this.contentLayout = layout;
            return this;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Builder build() {
            initPopup();
            return this;
        }

        private void initPopup() {
            View view = LayoutInflater.from(context).inflate(contentLayout, null);
            // This local is the inner panel from the layout, painted with colorBg. The field of
            // the same name becomes a new wrapper that holds the whole inflated view over a
            // semi-transparent black backdrop. The layout must contain ll_content and rv_risk.
            LinearLayout llContent = view.findViewById(R.id.ll_content);
            llContent.setBackgroundColor(colorBg);
            this.llContent = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            this.llContent.addView(view);
            this.llContent.setBackgroundColor(Color.parseColor("#66000000"));
            RecyclerView recyclerView = view.findViewById(R.id.rv_risk);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                    RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new FilterAdapter(context, itemLayout, mValuesList,gravity);
            mAdapter.setSelectedPosition(selectPosition);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnClickListener(View v, int p) {
                    // Keeps the choice in the builder and redraws the list so the highlight moves,
                    // then reports the pick and closes the popup.
                    selectPosition=p;
                    mAdapter.setSelectedPosition(p);
                    mAdapter.notifyDataSetChanged();
                    hidePopup(mValuesList.get(p),p);
                }

                @Override
                public void setOnLongClickListener(View v, int p) {

                }
            });

            // Clicks that reach the wrapper itself close the popup without calling the monitor.
            this.llContent.setOnClickListener(v -> {
                if (mFlowPopupWindow != null && mFlowPopupWindow.isShowing()) {
                    mFlowPopupWindow.dismiss();
                }
            });
        }

        private void hidePopup(LeaveFilterBean filterBean, int position) {
            // Only a showing popup reports, so a pick does nothing before createPopup or after the
            // popup has closed.
            if (mFlowPopupWindow != null && mFlowPopupWindow.isShowing()) {
                mFlowPopupWindow.filterPopupMonitor.setFilterResult(filterBean, position, filterType);
                mFlowPopupWindow.dismiss();
            }
        }

        public LeaveFilterPopup createPopup() {
            // Each call makes a new popup around the same wrapper, and the item and backdrop
            // handlers act on the latest one.
            mFlowPopupWindow = new LeaveFilterPopup(context, llContent);
            return mFlowPopupWindow;
        }
    }
}
