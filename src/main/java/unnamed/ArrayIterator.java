/*
 * Iterates read-only over a fixed array, advancing a public position counter from zero to the
 * array length. remove is not supported.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {
    public int position;

    @NonNull
    public final T[] array;

    public ArrayIterator(@NonNull T[] array) {
        // Dereferences the argument so a null array fails here with NullPointerException instead
        // of later in hasNext.
        array.getClass();
        this.array = array;
    }

    @NonNull
    public final T[] getArray() {
        return this.array;
    }

    @Override  // java.util.Iterator
    public boolean hasNext() {
        return this.position < this.array.length;
    }

    @Override  // java.util.Iterator
    public T next() {
        try {
            T[] items = this.array;
            int index = this.position;
            this.position = index + 1;
            return items[index];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment so position stays at the array length: for a 3-element array it
            // returns from 4 to 3 before the helper reports the missing element with the exception
            // message.
            --this.position;
            NoSuchElementUtil.throwNoSuchElement(e.getMessage());
            return null;
        }
    }

    @Override  // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
