/*
 * Shows a popup built from a fixed bottom-sheet layout. Its btn_delete button runs the caller's
 * click listener and its btn_cancel button closes it. The popup is full width and wraps its
 * content in height, and releasing a touch above the inner pop_layout view also closes it.
 */
package com.solbevel.pajx_sc_android.ui.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.solbevel.pajx_sc_android.R;

public class CopyPopup extends PopupWindow {
    private View mMenuView;

    @SuppressLint("InflateParams")
    public CopyPopup(Context context, View.OnClickListener copyClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.bottom_popup, null);
        Button btnCopy = mMenuView.findViewById(R.id.btn_delete);
        Button btnCancel = mMenuView.findViewById(R.id.btn_cancel);
        //取消按钮
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置按钮监听
        btnCopy.setOnClickListener(copyClickListener);
        //设置弹出框的View
        this.setContentView(mMenuView);
        //设置弹出框的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出框的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出框可点击
        this.setFocusable(true);
        //设置弹出框的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in mMenuView's coordinates. If pop_layout starts at 800 px,
                // lifting a finger at y 300 closes the popup, while at y 900 it stays open.
                // Returning true consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24, the height becomes the space below the anchor's visible bottom: a 1920 px
        // tall display and an anchor ending at 400 px give 1520 px. Older versions keep
        // WRAP_CONTENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}
