/*
 * Reports selection changes: the new count, and the full list of selected paths.
 */
package com.norrivel.filelib.callback;

import java.util.ArrayList;

public interface PickerManagerListener {

    void onCountChanged(int count);

    void onSelectionChanged(ArrayList<String> paths);
}
