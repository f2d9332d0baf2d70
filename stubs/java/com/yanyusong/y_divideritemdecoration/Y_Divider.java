/*
 * Stand-in for Y_DividerItemDecoration's Y_Divider (com.yanyusong.y_divideritemdecoration, not served by any registry):
 * the lines drawn around one item, built by Y_DividerBuilder.
 */
package com.yanyusong.y_divideritemdecoration;

/**
 * Unlike the library, no left or right line.
 */
public class Y_Divider {
    final SideLine topLine;
    final SideLine bottomLine;

    Y_Divider(SideLine topLine, SideLine bottomLine) {
        this.topLine = topLine;
        this.bottomLine = bottomLine;
    }

    /** One line along an item's edge: colour, thickness in dp and the dp left free at each end. */
    static class SideLine {
        final boolean isHave;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
