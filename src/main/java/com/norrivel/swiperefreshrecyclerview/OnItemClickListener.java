/*
 * Receives row clicks and long clicks from BaseAdapter, with the bound position.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.view.View;

public interface OnItemClickListener {
    void setOnClickListener(View view, int position);
    void setOnLongClickListener(View view, int position);
}
