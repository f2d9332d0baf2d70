/*
 * Butter Knife binding for ManagerCameraActivity that looks up six views under the given source
 * view and assigns them to its fields. The two switches and the add-time text also get click
 * listeners that forward to onViewClicked. Those three views are kept in fields so unbind can
 * detach their listeners after clearing every bound field.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.SwitchView;

public class ManagerCameraActivity_ViewBinding implements Unbinder {
    private ManagerCameraActivity target;
    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View teacherStatusView;
    private View cameraStatusView;
    private View addTimeView;

    @UiThread
    public ManagerCameraActivity_ViewBinding(ManagerCameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagerCameraActivity_ViewBinding(final ManagerCameraActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView is followed by a separate castView because the untyped view is also
        // needed to attach the click listener.
        view = Utils.findRequiredView(source, R.id.sv_tea_status, "field 'svTeacherStatus' and method 'onViewClicked'");
        target.svTeacherStatus = Utils.castView(view, R.id.sv_tea_status, "field 'svTeacherStatus'", SwitchView.class);
        teacherStatusView = view;
        // DebouncingOnClickListener ignores a click that follows too closely on another, so a
        // quick double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_camera_status, "field 'svCameraStatus' and method 'onViewClicked'");
        target.svCameraStatus = Utils.castView(view, R.id.sv_camera_status, "field 'svCameraStatus'", SwitchView.class);
        cameraStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are bound by type only and get no listener.
        target.tvOpenDes = Utils.findRequiredViewAsType(source, R.id.tv_open_des, "field 'tvOpenDes'", TextView.class
        );
        target.rvCloseTime = Utils.findRequiredViewAsType(source, R.id.rv_open_time
                , "field 'rvCloseTime'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_time, "field 'tvAddTime' and method 'onViewClicked'");
        target.tvAddTime = Utils.castView(view, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
        addTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * target is cleared first, so a second call throws before it touches any field.
     */
    @Override
    @CallSuper
    public void unbind() {
        ManagerCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.svTeacherStatus = null;
        target.svCameraStatus = null;
        target.tvOpenDes = null;
        target.rvCloseTime = null;
        target.llContent = null;
        target.tvAddTime = null;

        // Listeners are removed before the view references are dropped, so the detached views no
        // longer call back into the activity.
        teacherStatusView.setOnClickListener(null);
        teacherStatusView = null;
        cameraStatusView.setOnClickListener(null);
        cameraStatusView = null;
        addTimeView.setOnClickListener(null);
        addTimeView = null;
    }
}
