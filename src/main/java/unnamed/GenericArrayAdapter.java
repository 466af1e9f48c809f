/*
 * Adapter over a list or array that shows each item's text in android.R.id.text1, either whole or
 * cut to its first character, and derives a sort key from that first character. Each row caches
 * its TextView in a holder stored in the view's tag. The two row methods use different holder
 * classes, so a recycled view must come back to the method that created it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class GenericArrayAdapter<T> extends BaseAdapter implements DataAdapter {
    public static final String TAG = "h5c";
    public int dropDownLayoutId;
    public LayoutInflater inflater;
    public int layoutId;
    /**
     * Held as passed in. The array constructor wraps its array with Arrays.asList, so writes to
     * the array show through and the list cannot grow or shrink.
     */
    public List<T> mObjects;

    public class LayoutViewHolder {
        public TextView textView;
    }

    /**
     * i2 is the layout that getLayoutView inflates and i3 the one that getView inflates. Each must
     * contain a TextView with id android.R.id.text1.
     */
    public GenericArrayAdapter(Context context, List<T> list, int i2, int i3) {
        initialize(context, list, i2, i3);
    }

    public final void initialize(Context context, List<T> list, int i2, int i3) {
        this.mObjects = list;
        this.layoutId = i2;
        this.dropDownLayoutId = i3;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    // Shows only the first character of the item's text
    @Override
    public View getLayoutView(int i2, View view, ViewGroup viewGroup) {
        LayoutViewHolder layoutViewHolder;
        View view2;
        // A null convertView inflates layoutId and stores a new LayoutViewHolder in its tag.
        // Otherwise the tag is read back and cast, which fails for a view made by getView.
        if (view == null) {
            view2 = this.inflater.inflate(this.layoutId, viewGroup, false);
            LayoutViewHolder layoutViewHolder2 = new LayoutViewHolder();
            layoutViewHolder2.textView = (TextView) view2.findViewById(android.R.id.text1);
            view2.setTag(layoutViewHolder2);
            layoutViewHolder = layoutViewHolder2;
        } else {
            LayoutViewHolder layoutViewHolder3 = (LayoutViewHolder) view.getTag();
            view2 = view;
            layoutViewHolder = layoutViewHolder3;
        }
        Object item = getItem(i2);
        CharSequence charSequence = item instanceof CharSequence ? (CharSequence) item : item.toString();
        // The text must be non-empty, since subSequence(0, 1) throws on an empty string; an item
        // "apple" shows as "a". A null item throws at toString just above.
        layoutViewHolder.textView.setText(charSequence.subSequence(0, 1));
        return view2;
    }

    @Override
    public int getCount() {
        return this.mObjects.size();
    }

    @Override
    public T getItem(int i2) {
        return this.mObjects.get(i2);
    }

    @Override
    public long getItemId(int i2) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return i2;
    }

    /**
     * Inflates dropDownLayoutId and tags the view with the ViewHolder class, so views from here
     * cannot be recycled into getLayoutView.
     */
    @Override
    public View getView(int i2, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view2;
        if (view == null) {
            view2 = this.inflater.inflate(this.dropDownLayoutId, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view2.findViewById(android.R.id.text1);
            view2.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            view2 = view;
        }
        T item = getItem(i2);
        // CharSequence items are set as is, keeping any spans. Other items are shown through
        // toString.
        if (item instanceof CharSequence) {
            viewHolder.textView.setText((CharSequence) item);
            return view2;
        }
        viewHolder.textView.setText(item.toString());
        return view2;
    }

    // The key is the first character of the item's text
    @Override
    public long getSortKey(int i2) {
        T item = getItem(i2);
        CharSequence charSequence = item instanceof CharSequence ? (CharSequence) item : item.toString();
        // The char widens to its UTF-16 code, so "apple" gives 97. Empty text throws here just as
        // it does in getLayoutView.
        return charSequence.subSequence(0, 1).charAt(0);
    }

    public class ViewHolder {
        public TextView textView;
    }

    public GenericArrayAdapter(Context context, T[] tArr, int i2, int i3) {
        initialize(context, Arrays.asList(tArr), i2, i3);
    }
}
