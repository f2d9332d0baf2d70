/*
 * Binds the leave record fragment's filter, search and clear views to its fields and sends clicks
 * on six views to its one onViewClicked handler. The constructor first lets the base binding bind
 * the inherited views. It then looks up each view by id; Butter Knife's Utils throws if a required
 * view is missing or has the wrong type. References to the clickable views are kept so that unbind
 * can detach their listeners. unbind clears the target's fields, removes the listeners and then
 * delegates to the base binding, and a second call throws.
 */
package com.solbevel.pajx_sc_android.ui.fragment.levae;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewFragment_ViewBinding;

public class LeaveRecordFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, so a null value marks a binding that was
     * already cleared.
     */
    private LeaveRecordFragment target;
    /**
     * Click-source views are held only so unbind can remove their listeners; the grade, class,
     * type and search rows have no matching field on the target.
     */
    private View ivClearView;
    private View tvCancelView;
    private View rlGradeView;
    private View rlClassView;
    private View rlTypeView;
    private View tvSearchView;

    @UiThread
    public LeaveRecordFragment_ViewBinding(final LeaveRecordFragment target, View source) {
        // Runs first so the inherited views are bound before this class touches the target.
        super(target, source);
        this.target = target;
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        View view;
        // A single lookup serves both the field and the click listener; the description string
        // appears in the exception message if the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        this.ivClearView = view;
        // The debouncing listener lets a burst of rapid taps reach onViewClicked once. Every
        // listener here calls the same handler, so the target must tell the views apart by the id
        // of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rl_grade is bound only for its click, so the target gets no field and only this
        // binding's reference is kept.
        view = Utils.findRequiredView(source, R.id.rl_grade, "method 'onViewClicked'");
        this.rlGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
        this.rlClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_type, "method 'onViewClicked'");
        this.rlTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        this.tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the target's fields can still be
        // cleared below.
        LeaveRecordFragment target = this.target;
        // Guards against a repeated unbind: the second call throws instead of dereferencing null
        // views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvGrade = null;
        target.ivGrade = null;
        target.tvClass = null;
        target.ivClass = null;
        target.tvType = null;
        target.ivType = null;
        target.llFilter = null;
        target.etSearch = null;
        target.llSearch = null;
        target.ivClear = null;
        target.tvCancel = null;
        // Removing each listener drops the anonymous class that captures the target, so the views
        // no longer keep the fragment reachable.
        this.ivClearView.setOnClickListener(null);
        this.ivClearView = null;
        this.tvCancelView.setOnClickListener(null);
        this.tvCancelView = null;
        this.rlGradeView.setOnClickListener(null);
        this.rlGradeView = null;
        this.rlClassView.setOnClickListener(null);
        this.rlClassView = null;
        this.rlTypeView.setOnClickListener(null);
        this.rlTypeView = null;
        this.tvSearchView.setOnClickListener(null);
        this.tvSearchView = null;
        // Called last, so the base binding is cleared after this class's own views, the reverse of
        // the constructor's order.
        super.unbind();
    }
}
