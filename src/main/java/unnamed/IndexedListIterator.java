/*
 * ListIterator over the indices 0 to size-1 that looks up every element through the abstract
 * get(index), so a subclass supplies only get. One cursor, position, sits between elements. next
 * returns get(position) and then advances; previous steps back first and then returns get at the
 * new position.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import org.jetbrains.annotations.Nullable;

@NonNullDefault
@GwtCompatible
public abstract class IndexedListIterator<E> extends AbstractListIterator<E> {
    /**
     * Fixed length from construction; nothing here lets it change while iterating.
     */
    public final int size;
    public int position;

    public IndexedListIterator(int size) {
        this(size, 0);
    }

    public IndexedListIterator(int size, int position) {
        super(0);
        // position must lie in 0..size inclusive, so size itself starts the cursor at the end;
        // Guava's check throws IndexOutOfBoundsException otherwise.
        Preconditions.checkPositionIndex(position, size);
        this.size = size;
        this.position = position;
    }

    @Nullable
    public abstract E get(int index);

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    @Nullable
    public final E next() {
        if (hasNext()) {
            int i = this.position;
            // For example, with size 3 and position 2, next returns get(2) and leaves position at
            // 3, so hasNext becomes false.
            this.position = i + 1;
            return get(i);
        }
        EmptyElementUtil.throwEmpty();
        // This return runs only if throwEmpty returns normally.
        return null;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.position;
    }

    @Override // java.util.ListIterator
    @Nullable
    public final E previous() {
        if (hasPrevious()) {
            this.position--;
            // The decrement comes before get, so after next has returned get(i), previous returns
            // get(i) again.
            return get(this.position);
        }
        EmptyElementUtil.throwEmpty();
        return null;
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Returns -1 at the start of the list, as ListIterator requires.
        return this.position - 1;
    }
}
