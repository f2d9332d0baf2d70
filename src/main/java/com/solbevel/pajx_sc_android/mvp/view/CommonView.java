/*
 * Adds no members of its own and inherits everything from IBaseView.
 */
package com.solbevel.pajx_sc_android.mvp.view;

import com.solbevel.pajx_sc_android.base.IBaseView;

public interface CommonView extends IBaseView {}
