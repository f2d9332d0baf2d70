/*
 * Stand-in for base-rvadapter's ViewHolder (com.zhy.adapter.recyclerview, not served by any registry):
 * a row holder that finds and caches child views by id and sets them up.
 */
package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /** Inflates layoutId into a new holder for parent. */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /** The child view with this id, looked up once. */
    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Sets the text of the TextView with this id. */
    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /** Sets the text colour of the TextView with this id from a colour resource. */
    public ViewHolder h(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /** Sets the background of the view with this id to a colour resource. */
    public ViewHolder y(int viewId, int colorRes) {
        getView(viewId).setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return this;
    }
}
