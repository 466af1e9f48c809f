/*
 * Base list adapter that keeps its own copy of the items and can add one trailing loading row when
 * loadMoreVisible is set. Data rows use view type 0 and layoutRes, and subclasses create and bind
 * their holders. The loading row uses type 1 with a centered ProgressBar and cannot be clicked.
 * insert, set, removeAt, remove, clear, setAll and a changed loading flag call
 * notifyDataSetChanged, but the two addAll overloads do not.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter2<T, H extends ViewHolder> extends BaseAdapter {
    public List<T> items;
    public Context context;
    public int layoutRes;
    /**
     * When this is true, one extra row follows the data rows.
     */
    public boolean loadMoreVisible = false;

    public ItemListAdapter2(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public void addAll(int index, List<T> items) {
        checkIndex(index);
        this.items.addAll(index, items);
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
    }

    public void insert(int index, T item) {
        checkIndex(index);
        items.add(index, item);
        this.notifyDataSetChanged();
    }

    public void add(T item) {
        insert(items.size(), item);
    }

    /**
     * The valid range is 0 to size inclusive, so index == size is accepted for appending. An
     * example is add(), which inserts at items.size().
     */
    public final void checkIndex(int index) {
        if (index < 0 || index > items.size()) {
            throw new IllegalStateException("replace index can not be negative or greater than data size, " +
                    "index = " + index +
                    ", data size = " + items.size());
        }
    }

    public ItemListAdapter2(Context context, int layoutRes, List<T> items) {
        // The list is always copied, so later changes to the caller's list do not reach the
        // adapter.
        this.items = (items == null) ? new ArrayList<>() : new ArrayList<>(items);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // For example, 3 items with the loading row visible give a count of 4.
        return items.size() + (loadMoreVisible ? 1 : 0);
    }

    @Override
    public T getItem(int i) {
        // Position size is the loading row, so it yields null.
        return i < items.size() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getViewLayout returns 0 only for the loading row position.
        int layout = getViewLayout(position);
        if (layout != 0) {
            H holder = createViewHolder(position, convertView, layout, parent);
            bindViewHolder(holder, items.get(position));
            return holder.getConvertView();
        } else {
            return createLoadingView(convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // This disables the loading row so it cannot be clicked.
        return position < items.size();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean contains(T item) {
        return items.contains(item);
    }

    public View createLoadingView(View convertView, ViewGroup parent) {
        // A non-null convertView here can only be an earlier loading view, because this row has
        // its own view type.
        if (convertView == null) {
            FrameLayout view = new FrameLayout(context);
            convertView = view;
            view.setForegroundGravity(Gravity.CENTER);
            view.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return convertView;
    }

    public abstract H createViewHolder(int position, View convertView, int layout, ViewGroup parent);

    public abstract void bindViewHolder(H viewHolder, T item);

    public T get(int index) {
        checkIndex(index);
        return items.get(index);
    }

    public List<T> getItems() {
        return items;
    }

    public int getViewLayout(int position) {
        return getItemViewType(position) == 0 ? layoutRes : 0;
    }

    public void onItemsReset() {
    }

    /**
     * There is no checkIndex here, so a bad index throws IndexOutOfBoundsException from the list.
     */
    public void removeAt(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    /**
     * This removes the first equal element and notifies even when nothing was removed.
     */
    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void set(int index, T item) {
        checkIndex(index);
        items.set(index, item);
        notifyDataSetChanged();
    }

    /**
     * An absent oldItem gives indexOf -1, so checkIndex throws IllegalStateException.
     */
    public void replace(T oldItem, T newItem) {
        set(items.indexOf(oldItem), newItem);
    }

    public void setAll(List<T> data) {
        items.clear();
        // A null data argument simply empties the adapter.
        if (data != null)
            items.addAll(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreVisible(boolean loadMoreVisible) {
        // This skips a redundant refresh when the flag does not change.
        if (this.loadMoreVisible == loadMoreVisible)
            return;
        this.loadMoreVisible = loadMoreVisible;
        notifyDataSetChanged();
    }

}
