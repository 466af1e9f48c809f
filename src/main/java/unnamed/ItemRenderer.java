/*
 * Declares a list-item renderer that creates and exposes an item view, binds ListItemData and a
 * view at a position together with a ChatSession2, and carries an arbitrary tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ItemRenderer {
    void bindData(ListItemData listItemData);

    View createView(Context context, boolean flag);

    View getItemView();

    Object getTag();

    void setTag(Object tag);

    void bindView(ViewGroup viewGroup, View view, int position, ChatSession2 chatSession2);
}
