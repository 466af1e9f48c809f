/*
 * Chooses a row type for each item and draws each row through the binder for that type.
 * getItemViewType asks the subclass for the item's type. getView reuses a recycled view only when
 * the type stored on it matches, and otherwise builds a new view from that type's binder.
 * getHolderFactory fills the per-type binder cache on first use, and onCleared empties it.
 */
package com.alibaba.android.dingtalkbase.widgets.listview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.Nullable;
import unnamed.ViewBinder2;
import unnamed.ViewHolder;

/**
 * Adapter for rows of several view types, each with a ViewBinder2 that is created once per type and
 * cached.
 */
public abstract class MultipleTypeAdapter<T> extends ArrayListAdapter<T> {

    public SparseArray<ViewBinder2> holderFactories;

    public MultipleTypeAdapter(Context context) {
        super(context);
        holderFactories = new SparseArray<ViewBinder2>(getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeFor(this.getItem(position));
    }

    public abstract int getViewTypeFor(T item);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        int holderType = getItemViewType(position);
        // A recycled view carries the type it was built for in its base_adapter_id tag; on a
        // mismatch the view is dropped, so it is not bound by another type's binder.
        if (null != view) {
            Integer viewType = (Integer) view.getTag(R.id.base_adapter_id);
            if (viewType != holderType) {
                view = null;
            }
        }
        ViewHolder holder;
        ViewBinder2 binder;
        if (view == null) {
            binder = getHolderFactory(holderType);
            int layoutId = binder.getLayoutId();

            // A layout id of 0 means the binder builds its own view through createView; any other
            // id goes through ViewHolder.get.
            if (layoutId != 0) {
                holder = ViewHolder.get(context, view, layoutId, position);
            } else {
                holder = ViewHolder.getWithView(context, view, binder.createView(parent.getContext()), position);
            }
            view = holder.getConvertView();
            // Both tags are read back when the view is recycled, so a reused view keeps the binder
            // it was built with, even after onCleared empties the cache.
            view.setTag(R.id.base_adapter_holder, binder);
            view.setTag(R.id.base_adapter_id, holderType);
        } else {
            holder = (ViewHolder) view.getTag(R.id.base_adapter);
            binder = (ViewBinder2) view.getTag(R.id.base_adapter_holder);
        }
        binder.bindView(holder, getItem(position), getPayloads());
        return view;
    }

    /**
     * Binding payloads; none by default.
     */
    @Nullable
    public Object[] getPayloads() {
        return null;
    }

    public final ViewBinder2 getHolderFactory(int type) {
        // createHolderFactory runs once per type until onCleared empties the cache. A null result
        // is not cached, so it is called again on the next lookup.
        ViewBinder2 holder = holderFactories.get(type);
        if (null == holder) {
            holder = createHolderFactory(type);
            holderFactories.put(type, holder);
        }
        return holder;
    }

    public abstract ViewBinder2 createHolderFactory(int holderType);


    @Override
    public void onCleared() {
        holderFactories.clear();
    }
}
