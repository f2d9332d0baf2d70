/*
 * Connects StudentInfoFragment's annotated view fields to the views of its inflated layout and
 * releases them again. The constructor looks up each view by id in the source view and assigns it
 * to the matching field, and unbind clears every one of those fields and the target reference,
 * after which a second unbind throws.
 */
package com.solbevel.pajx_sc_android.ui.fragment.mineclass;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;

public class StudentInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private StudentInfoFragment target;

    @UiThread
    public StudentInfoFragment_ViewBinding(StudentInfoFragment target, View source) {
        this.target = target;

        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvStuName = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tvStuName'", TextView.class);
        target.tvStuSex = Utils.findRequiredViewAsType(source, R.id.tv_stu_sex, "field 'tvStuSex'", TextView.class);
        target.tvStuNo = Utils.findRequiredViewAsType(source, R.id.tv_stu_no, "field 'tvStuNo'", TextView.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.tvStuGrade = Utils.findRequiredViewAsType(source, R.id.tv_stu_grade, "field 'tvStuGrade'", TextView.class);
        target.tvStuClass = Utils.findRequiredViewAsType(source, R.id.tv_stu_class, "field 'tvStuClass'", TextView.class);
        target.tvEnterYear = Utils.findRequiredViewAsType(source, R.id.tv_enter_year, "field 'tvEnterYear'", TextView.class);
        target.tvStuCode = Utils.findRequiredViewAsType(source, R.id.tv_stu_code, "field 'tvStuCode'", TextView.class);
        target.tvStuStatus = Utils.findRequiredViewAsType(source, R.id.tv_stu_status, "field 'tvStuStatus'", TextView.class);
        target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
        target.rvCardInfo = Utils.findRequiredViewAsType(source, R.id.rv_card_info, "field 'rvCardInfo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is cleared so the view fields below can still be
        // reached.
        StudentInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old view tree, so they must
        // not be used until bound again.
        target.civAvatar = null;
        target.tvStuName = null;
        target.tvStuSex = null;
        target.tvStuNo = null;
        target.tvSchoolName = null;
        target.tvStuGrade = null;
        target.tvStuClass = null;
        target.tvEnterYear = null;
        target.tvStuCode = null;
        target.tvStuStatus = null;
        target.tvAddTime = null;
        target.rvCardInfo = null;
    }
}
