package com.norrivel.swiperefreshrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every position uses the same layoutId; the footer and empty placeholders take a row but are
 * not bound through bindItem. TYPE_ITEM and TYPE_FOOTER are declared but getItemViewType is not
 * overridden here.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private OnItemClickListener itemClickListener;

    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;
    protected List<T> items;

    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    protected boolean emptyEnabled = false;
    protected boolean empty = false;
    protected boolean loadMoreEnabled = false;
    protected boolean footerShown = false;

    /**
     * A null list is replaced with a new ArrayList, so later methods can rely on items being
     * non-null unless a subclass changes it.
     */
    public BaseAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = list;

        if (items == null) {
            items = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Placeholder entries added by showFooter or setEmptyState are plain Objects cast to T,
        // with nothing to bind.
        if (items.get(position).getClass() != Object.class) {
            bindItem(holder, items.get(position), position);
        }

        if (itemClickListener != null) {
            // The listeners capture the position passed to this bind. After inserts or removals
            // they report that position until the holder is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    itemClickListener.setOnClickListener(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.setOnLongClickListener(holder.itemView, position);
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(context, parent, layoutId);
    }

    /**
     *  填充数据
     *
     * @param holder ViewHolder
     * @param item Item
     * @param position 位置
     */
    public abstract void bindItem(ViewHolder holder, T item, int position);

    /**
     * 获取长度
     * @return int
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 需要添加FootView的时候调用
     */
    public void showFooter() {
        // This only acts when load-more is enabled and no footer is shown yet, so repeated calls
        // add at most one placeholder.
        if (!footerShown) {
            if (loadMoreEnabled) {
                footerShown = true;
                if (items == null) {
                    items = new ArrayList<>();
                }
                // The footer is an extra list entry that counts in getItemCount. No notify call is
                // made, so the caller must refresh the view.
                items.add((T) new Object());
            }
        }
    }

    /**
     * 需要移除FootView的时候调用
     */
    public void removeFooter() {
        // This assumes the footer is still the last entry. Anything appended after showFooter
        // would be removed instead.
        if (footerShown) {
            if (loadMoreEnabled) {
                footerShown = false;
                if (items != null && items.size() > 0) {
                    items.remove(items.size() - 1);
                }
            }
        }
    }

    /**
     *  添加Item
     * @param item Item
     */
    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);

        notifyDataSetChanged();
    }

    /**
     *  添加Item到指定位置
     *
     * @param item Item
     * @param index 位置
     */
    public void insertItem(T item, int index) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // An index below 0 or above size() throws IndexOutOfBoundsException.
        items.add(index, item);

        notifyDataSetChanged();
    }

    /**
     * 添加在顶部
     *
     * @param item Item
     */
    public void addItemAtTop(T item) {
        if (items != null) {
            items.add(0, item);
        } else {
            items = new ArrayList<>();
            items.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     *  批量添加Items
     *
     * @param items Items
     */
    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // start is the old size, which is the index of the first new item. For example, with 5
        // existing and 3 added, positions 5 to 7 are new.
        int start = this.items.size();
        // A null argument throws NullPointerException.
        this.items.addAll(items);

        notifyItemRangeInserted(start, items.size());
    }

    /**
     * 删除指定位置的Item
     * @param position 位置
     */
    public void removeItem(int position) {
        // A negative position passes this check, and remove then throws.
        if (items != null && items.size() > position) {
            items.remove(position);

            notifyItemRemoved(position);
            // The rows below are bound again, so their click listeners get their new positions.
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    /**
     * 删除全部
     */
    public void clear() {
        // This has no null guard, unlike the other mutators. It relies on items being non-null.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 获得Items
     * @return Items
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 设置Item
     * @param items Items
     */
    public void setItems(List<T> items) {
        this.items = items;

        // Passing null marks the adapter as empty and leaves an empty list. Any other list clears
        // the empty flag, even a list with no items.
        if (items == null) {
            this.items = new ArrayList<>();
            empty = true;
        } else {
            empty = false;
        }

        notifyDataSetChanged();
    }

    /**
     * 是否启用加载更多
     * @return 是否启用加载更多
     */
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * 设置空界面的状态
     * @param isEmpty 是否展示
     */
    public void setEmptyState(boolean isEmpty) {
        // This does nothing unless setEmptyEnabled(true) was called. Passing false takes out the
        // placeholder that an earlier true put at the top.
        if (!emptyEnabled) {
            return;
        }
        this.empty = isEmpty;
        if (isEmpty) {
            items.clear();
            // The list is replaced by a single Object placeholder, so getItemCount becomes 1.
            addItemAtTop((T) new Object());
        } else if (!items.isEmpty() && items.get(0).getClass() == Object.class) {
            removeItem(0);
        }
    }

    /**
     * 设置item的点击监听
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 是否可以设置空界面
     * @param emptyEnabled 是否启用
     */
    public void setEmptyEnabled(boolean emptyEnabled) {
        this.emptyEnabled = emptyEnabled;
    }

    /***
     * 是否设置加载更多
     * @param loadMoreEnabled 是否启用
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }
}
