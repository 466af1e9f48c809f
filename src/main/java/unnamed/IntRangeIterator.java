/*
 * Iterates ints from start toward end by step, and stops once the value equal to end has been
 * returned.
 */
package unnamed;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {

    public final int step;
    public final int end;
    public boolean hasRemaining;
    public int next;

    public IntRangeIterator(int start, int end, int step) {
        super();
        this.step = step;
        this.end = end;
        // A positive step needs start <= end, and any other step needs start >= end; an empty
        // range sets next to end.
        if ((step > 0 ? start <= end : (start >= end))) {
            this.hasRemaining = true;
        } else
            this.hasRemaining = false;
        if (!this.hasRemaining) {
            this.next = end;
        } else {
            this.next = start;
        }
    }

    public final int getStep() {
        return this.step;
    }

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // For start 1, end 5 and step 2 this returns 1, 3 and 5, clearing hasRemaining on 5; a
        // further call reaches throwEmpty.
        if (value == this.end) {
            if (!this.hasRemaining) {
                EmptyElementUtil.throwEmpty();
                return 0;
            }
            this.hasRemaining = false;
        } else {
            this.next += this.step;
        }

        return value;
    }
}
