/*
 * Base list adapter that binds one item list to rows inflated from a single layout. getView asks
 * CommonViewHolder.get for a holder, handing over any recycled convertView. It then passes the
 * holder and the item at that position to the subclass's bindViewHolder and returns the holder's
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public final int layoutRes;
    public List<T> items;

    public ViewHolderAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.layoutRes = layoutId;
    }

    public final CommonViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(
            this.context,
            convertView,
            parent,
            this.layoutRes,
            position
        );
    }

    public abstract void bindViewHolder(CommonViewHolder holder, T item);

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int i) {
        List<T> list = this.items;
        // Out-of-range positions and a null list yield null, which bindViewHolder may then
        // receive.
        if (list == null || i < 0 || i >= list.size()) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever it moves in the list.
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = createViewHolder(position, convertView, parent);
        bindViewHolder(holder, getItem(position));
        return holder.getConvertView();
    }
}
