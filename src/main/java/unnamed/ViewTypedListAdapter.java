/*
 * Extends ListAdapter with a method that supplies views and with a category for each position plus
 * the total number of categories.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface ViewTypedListAdapter extends ListAdapter {
    View obtainView(int position, View convertView, ViewGroup parent);

    int getItemCategory(int position);

    int getCategoryCount();
}
