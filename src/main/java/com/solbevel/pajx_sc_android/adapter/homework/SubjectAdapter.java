/*
 * Supplies subject names to an AdapterView by inflating subject_item rows. The row whose text
 * equals the selected subject gets white text on the selected background, and every other row gets
 * grey text on the unselected background. The list and the selected value are set in the
 * constructor, and nothing here changes them afterwards.
 */
package com.solbevel.pajx_sc_android.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {

    private List<String> subjects;
    private Context context;

    private String selectedSubject;
    public SubjectAdapter(Context context, List<String> tags, String selected) {
        this.context = context;
        subjects = tags;
        selectedSubject = selected;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row's ViewHolder is read back from its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_item,
                    parent, false);
            viewHolder.textView = convertView.findViewById(R.id.tvSubject);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (subjects.get(position) != null) {
            viewHolder.textView.setText(subjects.get(position));
        } else {
            viewHolder.textView.setText("");

        }
        // Matching uses equals on selectedSubject, so it compares string content; a null entry
        // never matches a non-null selection.
        if (selectedSubject.equals(subjects.get(position))){
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.textView.setBackgroundResource(R.drawable.bg_subject_select);

        }else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.colorGrey));
            viewHolder.textView.setBackgroundResource(R.drawable.bg_subject_noselect);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView textView;
    }
}
