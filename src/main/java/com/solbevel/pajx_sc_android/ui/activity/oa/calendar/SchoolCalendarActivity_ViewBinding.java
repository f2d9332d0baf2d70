/*
 * Binds SchoolCalendarActivity's annotated fields and click handler to views from a root view. The
 * constructor finds each required view by id, stores it in the activity's fields, and routes
 * fl_current_day clicks to onViewClicked through a debouncing listener. unbind undoes all of this,
 * and a second call throws.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.calendar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;

public class SchoolCalendarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private SchoolCalendarActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View currentDayView;

  @UiThread
  public SchoolCalendarActivity_ViewBinding(SchoolCalendarActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set for
    // the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolCalendarActivity_ViewBinding(final SchoolCalendarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that message.
    target.tvMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarView.class);
    target.rvCalendarEvent = Utils.findRequiredViewAsType(source, R.id.rv_calendar_event, "field 'rvCalendarEvent'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_current_day, "method 'onViewClicked'");
    currentDayView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolCalendarActivity target = this.target;
    // Reading target first and then nulling it makes a second unbind fail at once instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthDay = null;
    target.tvYear = null;
    target.tvLunar = null;
    target.tvCurrentDay = null;
    target.rlEmpty = null;
    target.tvStatusTitle = null;
    target.mCalendarView = null;
    target.rvCalendarEvent = null;

    // Removing the listener lets the view stop holding the anonymous class that refers to target.
    currentDayView.setOnClickListener(null);
    currentDayView = null;
  }
}
