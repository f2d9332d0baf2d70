/*
 * Stand-in for ConvenientBanner's page holder (com.bigkoo.convenientbanner, not served by any registry):
 * makes the view of one banner page and fills it with that page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Makes the page's view. */
    View createView(Context context);

    /** Fills the view made by createView with the data of the page at position. */
    void updateUI(Context context, int position, T data);
}
