/*
 * Callback that reports whether a check passed, along with a message.
 */
package com.solbevel.pajx_sc_android.mvp;

public interface ICheckBiz {
	void onCheckResult(boolean isValid, String msg);
}
