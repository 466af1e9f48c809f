/*
 * Backs a list adapter with a list of items that can change. The count and the lookup by position
 * read that list, and the mutators replace it, copy into it or grow it, then call
 * notifyDataSetChanged. The list may be null: the count reads it as empty, and each add method
 * first puts a new ArrayList in its place. Subclasses supply the row views and can react in
 * onCleared, which clearItems calls.
 */
package com.alibaba.android.dingtalkbase.widgets.listview.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    public final Context context;
    /**
     * May be null, or may be a list the caller still holds, because the constructor and resetItems
     * store the reference as given.
     */
    public List<T> items;

    public ArrayListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public ArrayListAdapter(Context context) {
        this(context, null);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of an exception; any position does when the
        // list is null or empty. For example, position 3 on a two-item list returns null.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    public void resetItems(List<T> itemsList) {
        this.items = itemsList;
        notifyDataSetChanged();
    }

    public void insertItem(int index, T item) {
        if (null == items) {
            items = new ArrayList<T>();
        }
        items.add(index, item);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (null == items) {
            items = new ArrayList<T>();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAllItems(List<T> itemList) {
        if (null == items) {
            items = new ArrayList<T>();
        }
        if (null == itemList || itemList.isEmpty()) {
            return;
        }
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Only a non-empty list is cleared and dropped; an empty list stays in place. Because
        // clear() runs on the stored list, a list handed in through the constructor or resetItems
        // is emptied for its caller as well.
        if (null != items && items.size() > 0) {
            items.clear();
            items = null;
        }
        onCleared();
    }

    public void setItems(List<T> itemList) {
        // Copies into a new ArrayList sized to the input, so later changes to itemList do not
        // reach the adapter. A null itemList gives an empty list, not null.
        List<T> itemsSet = new ArrayList<T>((null == itemList ? 0 : itemList.size()));
        if (null != itemList) {
            itemsSet.addAll(itemList);
        }
        this.items = itemsSet;
        notifyDataSetChanged();
    }

    public void onItemsSet(List<T> items) {

    }

    public void onItemsAdded(List<T> addedItems) {

    }

    public void onCleared() {

    }
}
