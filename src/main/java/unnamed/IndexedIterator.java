/*
 * Walks positions 0 to size-1 through the subclass's get and removeAt, with a cursor that lets
 * remove() delete the last returned element.
 */
package unnamed;

import java.util.Iterator;

public abstract class IndexedIterator<T> implements Iterator<T> {
    public int index;
    public int size;
    public boolean canRemove;

    public IndexedIterator(int size) {
        this.size = size;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public T next() {
        if (this.hasNext()) {
            T result = this.get(this.index);
            ++this.index;
            this.canRemove = true;
            return result;
        } else {
            EmptyElementUtil.throwEmpty();
            return null;
        }
    }

    @Override
    public void remove() {
        // After next() returns index 2, index is 3; remove() steps back to 2, deletes there and
        // shrinks size, so the shifted element comes next.
        if (this.canRemove) {
            this.removeAt(--this.index);
            --this.size;
            this.canRemove = false;
        } else {
            Unreachable2.fail();
        }

    }

    public abstract T get(int index);

    public abstract void removeAt(int index);
}
