/*
 * Dialog callback whose confirm and cancel handlers do nothing, so subclasses override only the
 * ones they need.
 */
package com.solbevel.pajx_sc_android.mvp;

import android.content.DialogInterface;

public class OnDialogCallBack {
	public void onConfirm(DialogInterface dialog) {

	}

	public void onCancel(DialogInterface dialog) {

	}
}
