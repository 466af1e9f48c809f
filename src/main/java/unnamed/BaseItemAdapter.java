/*
 * Gives a generic list adapter a single holder type. The constructors pass the context, layout
 * resource and list to ItemListAdapter2, and createViewHolder builds each holder through
 * ViewHolder.get.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseItemAdapter<T> extends ItemListAdapter2<T, ViewHolder> {
    public BaseItemAdapter(Context context, int layoutResId) { super(context, layoutResId, null); }
    public BaseItemAdapter(Context context, int layoutResId, List<T> list) { super(context, layoutResId, list); }
    public BaseItemAdapter(Context context, int layoutResId, List list, int ignored) { super(context, layoutResId, list); }

    @Override
    public ViewHolder createViewHolder(int viewType, View convertView, int position, ViewGroup parent) {
        // Hands the adapter's context, the recycled view, the position and the view type to
        // ViewHolder.get.
        return ViewHolder.get(this.context, convertView, position, viewType);
    }
}
