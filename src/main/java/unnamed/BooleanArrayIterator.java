/*
 * Walks a boolean array in order with a public index that starts at zero; hasNext is true while
 * the index is below the array length.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.collections.BooleanIterator;

/** An iterator over a primitive `boolean` array. */
public final class BooleanArrayIterator extends BooleanIterator {

    public BooleanArrayIterator(@NonNull boolean[] array) {
        this.array = array;
    }

    @Override
    public boolean nextBoolean() {
        try {
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the increment so that a read past the end leaves the index at the array length
            // rather than one beyond it.
            --this.index;
            NoSuchElementUtil.throwNoSuchElement(e.getMessage());
            return false;
        }
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    public int index;
    @NonNull
    public final boolean[] array;

}
