/*
 * Connects PublishHomeworkActivity's annotated view fields to views found under a root view and
 * sends clicks on the subject row and the add-image view to onViewClicked. The single-argument
 * constructor uses the activity window's decor view as that root. unbind reverses every assignment
 * and listener and can run only once; a second call throws.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class PublishHomeworkActivity_ViewBinding implements Unbinder {
    private PublishHomeworkActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewRlSelectSubject;
    private View viewIvAdd;

    @UiThread
    public PublishHomeworkActivity_ViewBinding(PublishHomeworkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishHomeworkActivity_ViewBinding(final PublishHomeworkActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field if the id is absent from the
        // layout or the view has the wrong type.
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
        // This row is both a field and a click source, so it is looked up once and then cast to
        // its field type.
        view = Utils.findRequiredView(source, R.id.rl_select_subject, "field 'rlSelectSubject' and method 'onViewClicked'");
        target.rlSelectSubject = Utils.castView(view, R.id.rl_select_subject, "field 'rlSelectSubject'", RelativeLayout.class);
        viewRlSelectSubject = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after another one before
        // onViewClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.gvHomeworkPic = Utils.findRequiredViewAsType(source, R.id.gv_homework_pic, "field 'gvHomeworkPic'", GridView.class);
        target.tvSendMessage = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'tvSendMessage'", TextView.class);
        target.cbSms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cbSms'", CheckBox.class);
        target.rlSendMessage = Utils.findRequiredViewAsType(source, R.id.rl_send_message, "field 'rlSendMessage'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishHomeworkActivity target = this.target;
        // The target is set to null at the start of unbind, which makes a repeated call throw
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSubject = null;
        target.ivSubject = null;
        target.rlSelectSubject = null;
        target.etDes = null;
        target.ivAdd = null;
        target.gvHomeworkPic = null;
        target.tvSendMessage = null;
        target.cbSms = null;
        target.rlSendMessage = null;

        // Removes the click listeners so the views no longer call the activity once the binding is
        // gone.
        viewRlSelectSubject.setOnClickListener(null);
        viewRlSelectSubject = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}
