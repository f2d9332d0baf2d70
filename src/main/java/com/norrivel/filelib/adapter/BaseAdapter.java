/*
 * Generic RecyclerView adapter over a list of items, leaving row binding to subclasses through
 * bindItem. Every row inflates the one layoutRes given to the constructor. The list may hold plain
 * Object placeholders for a loading row or a select-all state, and onBindViewHolder skips binding
 * them. Mutators keep items non-null and send the matching change notifications; showLoading and
 * hideLoading pair up around the loading placeholder, and setAllSelected swaps the list for a
 * single placeholder when selectable is on.
 */
package com.norrivel.filelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    /**
     * Never null after construction; each path that could leave it null swaps in an empty list.
     */
    protected List<T> items;
    protected Context context;
    protected int layoutRes;
    protected LayoutInflater inflater;
    protected boolean selectable = false;
    protected boolean allSelected = false;
    protected boolean loadMoreEnabled = false;
    protected boolean loadingMore = false;
    /**
     * Set with setOnItemClickListener; while it is null, newly bound rows get no click handlers.
     */
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context, int layoutRes, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    public void addItem(T item) {
        if (items == null) items = new ArrayList<>();
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void insertItem(T item, int position) {
        if (items == null) items = new ArrayList<>();
        this.items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the appended range: with 3 items and 2 added, it reports 2 rows inserted at
     * position 3.
     */
    public void addAll(List<T> list) {
        if (items == null) items = new ArrayList<>();
        int pos = items.size();
        items.addAll(list);
        notifyItemRangeInserted(pos, list.size());
    }

    public void showLoading() {
        // Does nothing unless load-more is enabled and no loading row is showing yet, so repeated
        // calls add only one placeholder.
        if (!loadingMore && loadMoreEnabled) {
            loadingMore = true;
            if (items == null) {
                items = new ArrayList<>();
            }
            // Appends a placeholder Object as the last item. hideLoading removes the last item, so
            // the two calls must pair with nothing appended between them.
            items.add((T) new Object());
            notifyItemInserted(items.size() - 1);
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count includes placeholder rows.
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void addFirst(T object) {
        if (items != null) {
            items.add(0, object);
        } else {
            items = new ArrayList<>();
            items.add(object);
        }
        notifyDataSetChanged();
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The loading and select-all placeholders are plain Objects with nothing to bind.
        if (items.get(position).getClass() != Object.class) {
            bindItem(holder, items.get(position), position);
        }
        // Both handlers report the position captured at bind time, not a live adapter position.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.setOnClickListener(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.setOnLongClickListener(holder.itemView,position);
                    return true;
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row inflates layoutRes.
        return ViewHolder.create(context, parent, layoutRes);
    }

    /***
     * 隐藏"正在加载"的View
     */
    public void hideLoading() {
        // After the removal the size equals the old last index: with 5 rows, index 4 is removed
        // and notifyItemRemoved(4) is sent.
        if (loadingMore && loadMoreEnabled) {
            loadingMore = false;
            if (items != null && items.size() > 0) {
                items.remove(items.size() - 1);
                notifyItemRemoved(items.size());
            }
        }
    }

    public void removeItem(int position) {
        // A position at or past the end is ignored.
        if (items != null && items.size() > position) {
            items.remove(position);
            notifyItemRemoved(position);
            // The rows below are bound again, so their click listeners get their new positions.
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    public void setItems(List<T> items) {

        this.items = items;
        // A null list is taken to mean everything is selected, so it becomes an empty list and
        // allSelected is set; a real list clears allSelected.
        if (items == null) {
            this.items = new ArrayList<>();
            this.allSelected = true;
        } else {
            this.allSelected = false;
        }

        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selectAll) {
        // Has no effect unless setSelectable(true) was called first.
        if (!selectable) {
            return;
        }

        allSelected = selectAll;
        // Selecting all clears the items and leaves a single Object placeholder; passing false
        // only clears the flag and keeps the list as it is.
        if (allSelected) {
            items.clear();
            addFirst((T) new Object());
        }
    }

    /**
     * Called only for items that are not plain Object placeholders, with the adapter position of
     * the row.
     */
    public abstract void bindItem(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }


    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Both methods receive the row's root view and the position it was bound at.
     */
    public interface OnItemClickListener {
        public void setOnClickListener(View view, int position);
        public void setOnLongClickListener(View view,int position);
    }
}
