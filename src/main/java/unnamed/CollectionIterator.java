/*
 * Adapts a zzag list to IndexedIterator, passing its size and starting index up and reading each
 * element through get by index.
 */
package unnamed;

import com.google.android.gms.internal.common.zzag;

public final class CollectionIterator extends IndexedIterator {
    public final zzag collection;

    public CollectionIterator(zzag collection, int index) {
        super(collection.size(), index);
        this.collection = collection;
    }

    @Override
    public final Object elementAt(int index) {
        return this.collection.get(index);
    }
}
