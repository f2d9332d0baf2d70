/*
 * Edits meeting agenda entries in place: each row has a theme field and a speaker field, and typed
 * text is written into the bean at that row's position. The constructor's list is kept in meetings
 * and returned by getMeetings, so the caller collects the edited entries from it. Each bind
 * removes the watchers left on reused EditTexts, found through their tags. It then loads the
 * bean's text and attaches fresh watchers bound to the current position. Rows after the first can
 * be deleted; a delete removes the entry and rebinds all rows.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.MeetingBean;
import com.solbevel.pajx_sc_android.ui.view.SimpleTextWatcher;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class MeetingAdapter extends BaseAdapter<MeetingBean> {
    private List<MeetingBean> meetings;

    public MeetingAdapter(Context context, int itemLayoutId, List<MeetingBean> meetings) {
        super(context, itemLayoutId, meetings);
        this.meetings = meetings;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, MeetingBean meeting, final int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_meeting_title);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_meeting_delete);
        EditText etTheme = (EditText) holder.getView(R.id.et_meeting_theme);
        EditText etSpokesman = (EditText) holder.getView(R.id.et_meeting_spokesman);

        tvTitle.setText("会议议程(" + (position + 1) + ")");
        // The first entry has no delete control, so at least one agenda entry always remains.
        if (position == 0) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, so the positions captured in listeners
                // and the numbered titles match the list after the removal.
                meetings.remove(position);
                notifyDataSetChanged();
            }
        });
        // This must run before setText, because setText fires afterTextChanged. A leftover watcher
        // would otherwise overwrite the entry at its former position.
        if (etTheme.getTag() instanceof SimpleTextWatcher) {
            etTheme.removeTextChangedListener((SimpleTextWatcher) etTheme.getTag());
        }

        if (etSpokesman.getTag() instanceof SimpleTextWatcher) {
            etSpokesman.removeTextChangedListener((SimpleTextWatcher) etSpokesman.getTag());
        }


        etTheme.setText(meeting.getTheme());
        etSpokesman.setText(meeting.getSpokesman());

        SimpleTextWatcher themeWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Fetches the bean from items when the edit happens and writes it back into
                // meetings at the same index.
                MeetingBean bean = items.get(position);
                bean.setTheme(s.toString());
                meetings.set(position, bean);
            }
        };
        etTheme.addTextChangedListener(themeWatcher);
        // The tag keeps this watcher so the next bind of this view can remove it.
        etTheme.setTag(themeWatcher);
        SimpleTextWatcher spokesmanWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                MeetingBean bean = items.get(position);
                bean.setSpokesman(s.toString());
                meetings.set(position, bean);
            }
        };
        etSpokesman.addTextChangedListener(spokesmanWatcher);
        etSpokesman.setTag(spokesmanWatcher);
    }

    public List<MeetingBean> getMeetings() {
        return meetings;
    }
}
