/*
 * Segment-list node that packs two counters into one atomically updated int: pointer holders sit
 * in the upper 16 bits and a cleaned count in the lower bits. Each update reports whether the node
 * has reached its cleanable point. That point is zero pointers with a cleaned count equal to
 * getMaxPointers(), while the node is not removed.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class CleanerNode<S extends CleanerNode<S>> extends SegmentNode<S> {
    public static final AtomicIntegerFieldUpdater CLEANED_AND_POINTERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CleanerNode.class, "cleanedAndPointers");
    public final long sequence;
    /**
     * Each pointer holder adds 65536 (1 << 16) and each acquirePointer call adds 1, so the value
     * equals getMaxPointers() only with no holders left.
     */
    @NonNull
    private volatile int cleanedAndPointers;

    public CleanerNode(long sequence, @Nullable S prev, int pointers) {
        super(prev);
        this.sequence = sequence;
        // Two initial pointers give 131072 with a cleaned count of 0.
        this.cleanedAndPointers = pointers << 16;
    }

    public abstract int getMaxPointers();

    @Override
    public boolean isCleanable() {
        return this.cleanedAndPointers == getMaxPointers() && !isRemoved();
    }

    public final void acquirePointer() {
        // The call whose increment brings the value exactly to getMaxPointers(), with no holders
        // and not removed, runs clean().
        if (CLEANED_AND_POINTERS_UPDATER.incrementAndGet(this) == getMaxPointers() && !isRemoved()) {
            clean();
        }
    }

    public final boolean tryAcquirePointer() {
        do {
            int curState = this.cleanedAndPointers;
            // Refuses a new holder once the node is cleanable; the CAS loop retries when another
            // thread changed the state in between.
            if (curState == getMaxPointers() && !isRemoved()) {
                return false;
            }
            if (CLEANED_AND_POINTERS_UPDATER.compareAndSet(this, curState, curState + 65536)) {
                return true;
            }
        } while (true);
    }

    public final boolean releasePointer() {
        // Example: getMaxPointers() 3 and state 65536 + 3 becomes 3 after release, so the result
        // is true unless removed.
        return CLEANED_AND_POINTERS_UPDATER.addAndGet(this, -65536) == getMaxPointers() && !isRemoved();
    }

    public final long getSequence() {
        return this.sequence;
    }
}
