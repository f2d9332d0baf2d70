/*
 * View binder for FamilyPhoneActivity. The constructor finds each annotated view in the source
 * view, writes it into the activity's fields, and attaches the date label's click handler. unbind
 * reverses this by clearing every field and the listener, and it may run only once per binding.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class FamilyPhoneActivity_ViewBinding implements Unbinder {
	private FamilyPhoneActivity target;

	private View selectDateView;

	@UiThread
	public FamilyPhoneActivity_ViewBinding(FamilyPhoneActivity target) {
		// Uses the window's decor view as the root, so every bound id must be in the activity's
		// content layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FamilyPhoneActivity_ViewBinding(final FamilyPhoneActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent, and the description string names the field
		// and method in that error.
		view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
		target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
		selectDateView = view;
		// The debouncing listener drops a second click that comes before the first is handled, so
		// the picker is not opened twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked();
			}
		});
		target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
		target.srvFamilyPhone = Utils.findRequiredViewAsType(source, R.id.srv_family_phone, "field 'srvFamilyPhone'", SwipeRefreshRecyclerView.class);
		target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
		target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
		target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FamilyPhoneActivity target = this.target;
		// A second unbind fails here, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvSelectDate = null;
		target.tvClass = null;
		target.srvFamilyPhone = null;
		target.ivStatusImg = null;
		target.tvStatusTitle = null;
		target.rlEmpty = null;

		// The listener is detached before the reference is dropped, so the view no longer calls
		// into the activity.
		selectDateView.setOnClickListener(null);
		selectDateView = null;
	}
}
