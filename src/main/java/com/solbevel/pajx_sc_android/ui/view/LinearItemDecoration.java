/*
 * Supplies divider settings per item position to a Y_DividerItemDecoration subclass. The
 * constructors store a color, a thickness in dp, a padding in dp and a placement mode, and any
 * value left out falls back to the DEFAULT_ constants. On each call, getDivider builds a fresh
 * Y_Divider from those fields, and the mode decides which builder calls run.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class LinearItemDecoration extends Y_DividerItemDecoration {
    private int type;
    private int color;
    private float divDp;
    private int paddingDp;

    private static final int DEFAULT_TYPE = 1;


    private static final int DEFAULT_DP = 1;
    private static final int DEFAULT_COLOR = 0;


    private static final int DEFAULT_PADDING = 0;


    public static final int TYPE_BOTH = 1;


    public static final int TYPE_TOP = 2;


    public static final int TYPE_BOTTOM = 3;


    public static final int TYPE_CENTER = 4;

    public LinearItemDecoration(Context context) {
        this(context, DEFAULT_DP, DEFAULT_TYPE);
    }

    public LinearItemDecoration(Context context, int type) {
        this(context, DEFAULT_DP, type);
    }


    public LinearItemDecoration(Context context, float divDp, int type) {
        this(context, DEFAULT_COLOR, divDp, DEFAULT_PADDING, type);
    }

    public LinearItemDecoration(Context context, float divDp, int paddingDp, int type) {
        this(context, DEFAULT_COLOR, divDp, paddingDp, type);
    }

    /**
     * Color comes before thickness here, unlike the shorter overloads, which all fill color with
     * DEFAULT_COLOR.
     */
    public LinearItemDecoration(Context context, int color, float dpDiv, int paddingDp, int type) {
        super(context);
        this.color = color;
        this.divDp = dpDiv;
        this.paddingDp = paddingDp;
        this.type = type;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_DividerBuilder builder = new Y_DividerBuilder();
        // TYPE_BOTH returns early: position 0 gets both e and b, and every later position gets
        // only b.
        if (type == TYPE_BOTH) {
            if (itemPosition == 0) {
                builder.e(true, color, divDp, paddingDp, paddingDp);
            }
            builder.b(true, color, divDp, paddingDp, paddingDp);
            return builder.a();

        } else if (type == TYPE_TOP) {
            builder.e(true, color, divDp, paddingDp, paddingDp);
        }


        if (type == TYPE_BOTTOM) {
            builder.b(true, color, divDp, paddingDp, paddingDp);
        }


        // Skipping position 0 means a three-item list gets e only at positions 1 and 2; a type
        // that matches no constant leaves the builder untouched.
        if (type == TYPE_CENTER && itemPosition != 0) {
            builder.e(true, color, divDp, paddingDp, paddingDp);
        }
        return builder.a();
    }
}
