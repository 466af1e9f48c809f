package com.alibaba.dingtalk.magicmedia.image.preload;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T, where each item is identified by getItemKey. Every mutator below calls
 * notifyDataSetChanged, except replaceItem when isImmediate is false.
 */
public abstract class BasePreloadArrayListAdapter<T> extends BasePreloadListAdapter {
    public List<T> items;

    public ListView listView;

    /**
     * @param cxt   Context
     * @param items List<T>
     */
    public BasePreloadArrayListAdapter(Context cxt, List<T> items) {
        this(cxt, items, false);
    }

    /**
     * @param cxt     Context
     * @param items   List<T>
     * @param replace 是否复制items内容到this.items,如果参数items是一个非空的non-resized list,建议置为true
     */
    public BasePreloadArrayListAdapter(Context cxt, List<T> items, boolean replace) {
        super(cxt);

        // With replace false, the caller's list is used directly, not copied. Later changes to it
        // show up here. A fixed-size list such as Arrays.asList then throws on any add or remove.
        if (replace) {
            setItems(items);
        } else {
            this.items = items;
        }
    }

    public BasePreloadArrayListAdapter(Context cxt) {
        super(cxt);
        this.items = new ArrayList<T>();
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        // Returns null only when there is no list. An out-of-range position still throws
        // IndexOutOfBoundsException.
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    public ListView getListView() {
        return listView;
    }


    /**
     * 获取对应key下的位置
     */
    public int indexOfKey(String key) {
        // Linear scan that returns the index of the first item whose key equals key, or -1.
        // TextUtils.equals treats two null keys as equal.
        int count = 0;
        for (T tag : items) {
            if (TextUtils.equals(getItemKey(tag), key)) {
                return count;
            }
            count++;
        }
        return -1;
    }

    public abstract String getItemKey(T t);

    public T getItemByKey(String key) {
        int index = indexOfKey(key);
        // The bounds check keeps the -1 "not found" result from reaching items.get.
        return index >= 0 && index < getCount() ? items.get(index) : null;
    }

    /**
     * index not contains value, then add new item
     *
     * @param key     unique key
     * @param t       t
     * @param isAfter if other position, then what position need set value
     */
    public void addOrReplaceItem(String key, T t, boolean isAfter) {
        // Always notifies immediately. isAfter true appends a new key and false prepends it.
        replaceItem(key, t, isAfter, true);
    }

    /**
     * use for replace every item with same key, and only for per item
     *
     * @param key         unique key
     * @param t           t
     * @param other       if other position,then what position need set value
     * @param isImmediate notify for data list
     */
    public void replaceItem(String key, T t, boolean other, boolean isImmediate) {
        int preIndex = indexOfKey(key);

        if (preIndex != -1) {
            // replace the existing item in place
            items.add(preIndex, t);
            // Insert first, then drop the old item, which has shifted one place. For example, with
            // the old item at 2, t goes to 2, the old item moves to 3 and is removed, so the size
            // is unchanged.
            items.remove(preIndex + 1);
        } else {
            // append or prepend as a new item
            int index = other ? items.size() : 0;
            items.add(index, t);
        }

        // remove the first item that still matches the key, unless it is t itself
        int initIndex = indexOfKey(key);
        if (initIndex != -1 && items.get(initIndex) != t) {
            items.remove(initIndex);
        }

        if (isImmediate) {
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> items) {
        // Clears the existing list in place rather than replacing it. A list adopted with replace
        // false is therefore emptied too.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<T>();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 前置数据
     */
    public void prependItems(List<T> items) {
        // A null argument only triggers a notify. These methods assume this.items is not null.
        if (items != null) {
            this.items.addAll(0, items);
        }
        notifyDataSetChanged();
    }

    /**
     * 替换数据
     */
    public void resetItems(List<T> items) {
        setItems(items);
    }

    /**
     * 追加数据
     */
    public void appendItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
