/*
 * Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner, not served by any registry):
 * told which banner page was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** The page at position (index in the data list) was tapped. */
    void onItemClick(int position);
}
