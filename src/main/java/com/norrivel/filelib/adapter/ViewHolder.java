/*
 * RecyclerView holder that looks up child views by id once and caches them, with chained setters
 * for text, images, colors, backgrounds, visibility and clicks. BaseAdapter creates it through
 * create with the adapter's layout.
 */
package com.norrivel.filelib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    /**
     * Maps a view id to the child found for it, filled lazily by findView.
     */
    private SparseArray<View> views;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<>();
    }

    public static ViewHolder create(Context context, ViewGroup parent, int res) {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(res, parent, false);
        return new ViewHolder(context, itemView);
    }

    public String getText(int id) {
        return ((TextView) findView(id)).getText().toString();
    }

    /**
     * The first call for an id searches the item view and stores the result, and later calls read
     * the cache. The unchecked cast throws ClassCastException at the caller if T does not match
     * the view.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public ViewHolder setImageResource(int id, int resId) {
        ((ImageView) findView(id)).setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setText(int id, String txt) {
        ((TextView) findView(id)).setText(txt);
        return this;
    }

    public ViewHolder setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource(int id, int backResId) {
        findView(id).setBackgroundResource(backResId);
        return this;
    }

    public ViewHolder setVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }
}
