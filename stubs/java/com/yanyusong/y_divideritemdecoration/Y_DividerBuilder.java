/*
 * Stand-in for Y_DividerItemDecoration's Y_DividerBuilder (com.yanyusong.y_divideritemdecoration, not served by any registry):
 * collects the lines of one item's divider.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private Y_Divider.SideLine topLine;
    private Y_Divider.SideLine bottomLine;

    /** Line along the item's top edge: shown, colour, thickness dp, start and end padding dp. */
    public Y_DividerBuilder e(boolean isHave, int color, float widthDp, int startPaddingDp, int endPaddingDp) {
        topLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /** Line along the item's bottom edge: shown, colour, thickness dp, start and end padding dp. */
    public Y_DividerBuilder b(boolean isHave, int color, float widthDp, int startPaddingDp, int endPaddingDp) {
        bottomLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /** Builds the divider from the lines set so far (none set means no line). */
    public Y_Divider a() {
        return new Y_Divider(topLine, bottomLine);
    }
}
