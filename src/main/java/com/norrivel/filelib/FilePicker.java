/*
 * Opens FilePickerActivity for a result with the request code the caller supplies; REQUEST_CODE
 * and EXTRA_DOCUMENT are public constants shared with callers.
 */
package com.norrivel.filelib;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.norrivel.filelib.ui.FilePickerActivity;

public class FilePicker {
    public static final int REQUEST_CODE = 222;
    public static final String EXTRA_DOCUMENT = "Document";

    public static void start(FragmentActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }
}
