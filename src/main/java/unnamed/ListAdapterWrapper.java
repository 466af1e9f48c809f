/*
 * Adapts a ListAdapter to BaseAdapter and ViewTypedListAdapter. It forwards item data to the
 * wrapped adapter and reports no headers and zero span. A DataSetObserver registered on the
 * wrapped adapter re-raises its change and invalidation events on this wrapper, so views bound to
 * the wrapper refresh.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends BaseAdapter implements ViewTypedListAdapter {
    public ListAdapter adapter;
    /**
     * Relays onChanged and onInvalidated so that observers of this wrapper hear about changes made
     * to the inner adapter.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            ListAdapterWrapper.this.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            ListAdapterWrapper.this.notifyDataSetInvalidated();
        }
    };

    public ListAdapterWrapper(ListAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this.observer);
        }

    }

    @Override
    public int getCount() {
        // Only getCount and getItem allow for a null adapter, giving 0 and null. The remaining
        // delegates dereference the adapter directly.
        return this.adapter == null ? 0 : this.adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.adapter == null ? null : this.adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return this.adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return this.adapter.getItemViewType(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.adapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return this.adapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    /**
     * Every position reports span 0, the header count is 0 and getHeaderView returns null, so this
     * wrapper supplies no header content.
     */
    @Override
    public int getItemSpan(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }
}
