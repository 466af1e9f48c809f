/*
 * Wraps a list of items and answers queries over it: which items are not yet complete, whether all
 * of them are, and which item or value matches a key. The list passed in is stored as is and
 * getItems returns that same object, so changes made through either reference are seen by every
 * query.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemCollection {
    @NonNull
    public final List<CollectionItem> items;

    public ItemCollection(@NonNull List<CollectionItem> items) {
        this.items = items;
    }

    /**
     * Builds a new list on each call and keeps the original order.
     */
    public List<CollectionItem> getActiveItems() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            CollectionItem collectionItem = (CollectionItem) it.next();
            if (!collectionItem.isComplete()) {
                arrayList.add(collectionItem);
            }
        }
        return arrayList;
    }

    @Nullable
    public String getValueForKey(@Nullable String key) {
        CollectionItem item = findItemByKey(key);
        if (item == null) {
            return null;
        }
        return item.getValue();
    }
    
    @Nullable
    public CollectionItem findItemByKey(@Nullable String key) {
        // A null key matches nothing and null entries are skipped. When keys repeat, the first
        // item in list order is returned.
        if (key != null) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                CollectionItem collectionItem = (CollectionItem) it.next();
                if (collectionItem != null && key.equals(collectionItem.getKey())) {
                    return collectionItem;
                }
            }
        }
        return null;
    }

    @NonNull
    public List<CollectionItem> getItems() {
        return this.items;
    }

    /**
     * An empty list yields true.
     */
    public boolean areAllComplete() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (!((CollectionItem) it.next()).isComplete()) {
                return false;
            }
        }
        return true;
    }
}
