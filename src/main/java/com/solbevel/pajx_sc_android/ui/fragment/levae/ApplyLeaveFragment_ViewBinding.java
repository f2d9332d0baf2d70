/*
 * Wires the views of the leave-application layout into an ApplyLeaveFragment and clears them
 * again. The constructor looks up each required view in the given root and stores the display
 * views in the fragment's fields. It also attaches click listeners to six row and button views,
 * all forwarding to the single target.onViewClicked, which must tell them apart by view id. unbind
 * reverses this: it detaches those listeners and nulls every field it set, and it may succeed only
 * once per binding.
 */
package com.solbevel.pajx_sc_android.ui.fragment.levae;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ApplyLeaveFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private ApplyLeaveFragment target;

    /**
     * Views that received click listeners are kept here only so unbind can remove those listeners;
     * apart from the student row, the fragment holds no field for them.
     */
    private View llLeaveStudentView;
    private View llLeaveTypeView;
    private View llLeaveStartView;
    private View llLeaveEndView;
    private View llLeaveSclTimeView;
    private View btnSubmitView;

    @UiThread
    public ApplyLeaveFragment_ViewBinding(final ApplyLeaveFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent from the
        // layout or the view is not of the given class, so a layout mismatch shows at bind time
        // rather than as a later null.
        target.tvLeaveStudent = Utils.findRequiredViewAsType(source, R.id.tv_leave_student, "field 'tvLeaveStudent'", TextView.class);
        target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
        target.tvLeaveStart = Utils.findRequiredViewAsType(source, R.id.tv_leave_start, "field 'tvLeaveStart'", TextView.class);
        target.tvLeaveEnd = Utils.findRequiredViewAsType(source, R.id.tv_leave_end, "field 'tvLeaveEnd'", TextView.class);
        target.tvLeaveSclTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_scl_time, "field 'tvLeaveSclTime'", TextView.class);
        target.etLeaveCause = Utils.findRequiredViewAsType(source, R.id.et_leave_cause, "field 'etLeaveCause'", EditText.class);
        target.rvApprovalMan = Utils.findRequiredViewAsType(source, R.id.rv_approval_man, "field 'rvApprovalMan'", RecyclerView.class);
        target.ivLeaveArrow = Utils.findRequiredViewAsType(source, R.id.iv_leave_arrow, "field 'ivLeaveArrow'", ImageView.class);
        View view;
        // The student row is both stored in the fragment and made clickable, so the view is found
        // once, cast to LinearLayout for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.ll_leave_student, "field 'llLeaveStudent' and method 'onViewClicked'");
        target.llLeaveStudent = Utils.castView(view, R.id.ll_leave_student, "field 'llLeaveStudent'", LinearLayout.class);
        llLeaveStudentView = view;
        // The debouncing listener drops a further click that arrives before the main thread has
        // finished with the first, so a quick double tap yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // From here on the views are needed only for clicks, so nothing more is written into the
        // fragment.
        view = Utils.findRequiredView(source, R.id.ll_leave_type, "method 'onViewClicked'");
        llLeaveTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_leave_start, "method 'onViewClicked'");
        llLeaveStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_leave_end, "method 'onViewClicked'");
        llLeaveEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_leave_scl_time, "method 'onViewClicked'");
        llLeaveSclTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyLeaveFragment target = this.target;
        // Reading the target into a local and then nulling the field makes a repeated unbind fail
        // fast with this exception instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the old view hierarchy be released, and any later use
        // of them shows up as a null rather than a stale view.
        target.tvLeaveStudent = null;
        target.tvLeaveType = null;
        target.tvLeaveStart = null;
        target.tvLeaveEnd = null;
        target.tvLeaveSclTime = null;
        target.etLeaveCause = null;
        target.rvApprovalMan = null;
        target.ivLeaveArrow = null;
        target.llLeaveStudent = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the fragment.
        llLeaveStudentView.setOnClickListener(null);
        llLeaveStudentView = null;
        llLeaveTypeView.setOnClickListener(null);
        llLeaveTypeView = null;
        llLeaveStartView.setOnClickListener(null);
        llLeaveStartView = null;
        llLeaveEndView.setOnClickListener(null);
        llLeaveEndView = null;
        llLeaveSclTimeView.setOnClickListener(null);
        llLeaveSclTimeView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
