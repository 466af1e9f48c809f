/*
 * Iterates an unsigned 64-bit progression from first toward last by step. next yields boxed ULong
 * values and nextULong yields raw longs. Emptiness is decided once, with unsigned comparison, in
 * the constructor. Iteration ends after the value equal to finalElement is returned, so it relies
 * on last being reached exactly by repeated steps from first.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.util.Iterator;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SinceKotlin(version = "1.3")
public final class ULongRangeIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final long finalElement;
    public boolean hasNext;
    public final long step;
    public long next;

    public ULongRangeIterator(long first, long last, long step) {
        this.finalElement = last;
        boolean nonEmpty = false;
        // A positive step counts up, and zero or a negative step counts down. With step 1, first
        // equal to the all-ones long (the largest unsigned value) and last 1 is empty, even though
        // as signed longs -1 < 1.
        if (step > 0 ? Long.compareUnsigned(first, last) <= 0 : Long.compareUnsigned(first, last) >= 0) {
            nonEmpty = true;
        }
        this.hasNext = nonEmpty;
        this.step = step;
        // An empty iterator parks next at last, so nextULong sees finalElement with hasNext false
        // and takes the EmptyElementUtil branch.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public Object next() {
        return new ULong(nextULong());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public long nextULong() {
        long value = this.next;
        if (value != this.finalElement) {
            // Two's-complement addition wraps the same way unsigned addition does, and a negative
            // step subtracts. For example, first 10, last 4 and step -3 yield 10, 7, 4.
            this.next = this.step + value;
        } else if (this.hasNext) {
            // The final element is returned once, and the flag is then lowered.
            this.hasNext = false;
        } else {
            EmptyElementUtil.throwEmpty();
            return 0L;
        }
        return value;
    }

    public ULongRangeIterator(long first, long last, long step, DefaultConstructorMarker marker) {
        this(first, last, step);
    }
}
