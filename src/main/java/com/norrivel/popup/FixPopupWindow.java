package com.norrivel.popup;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose drop-down fills only the space below the anchor on API 24+, where a
 * full-height window would otherwise cover the anchor.
 */
public class FixPopupWindow extends PopupWindow {

    public FixPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // on API 24+ limit the height to the space below the anchor
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Screen height minus the anchor's bottom: 1920 px and 300 px give 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            // Set before super so this showing uses it; the height stays set for later shows.
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
