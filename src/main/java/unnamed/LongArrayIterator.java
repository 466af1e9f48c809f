/*
 * Iterates a long array in index order, returning each value as a primitive long through nextLong.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.collections.LongIterator;

public final class LongArrayIterator extends LongIterator {
    @NonNull
    public final long[] array;
    public int index;

    public LongArrayIterator(@NonNull long[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public long nextLong() {
        try {
            long[] values = this.array;
            int current = this.index;
            this.index = current + 1;
            return values[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment so index stays at the array length after a failed call; the
            // return 0 is reached only if throwNoSuchElement returns.
            this.index--;
            NoSuchElementUtil.throwNoSuchElement(e.getMessage());
            return 0;
        }
    }
}
