/*
 * Lets a wrapped sequence be iterated only once. iterator atomically swaps the stored sequence for
 * null, so exactly one caller, even among concurrent callers, gets its iterator. Every later call
 * reaches Failures.fail.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence<T> implements Sequence<T> {
    @NonNull
    public final AtomicReference<Sequence<T>> sequence;

    public  OnceSequence(@NonNull Sequence<? extends T> sequence) {
        sequence.getClass();

        this.sequence = new AtomicReference<>((Sequence<T>) sequence);
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        Sequence<T> commonSequence = (Sequence)this.sequence.getAndSet((Sequence<T>)null);
        if (commonSequence != null) {
            return commonSequence.iterator();
        } else {
            Failures.fail("This sequence can be consumed only once.");
        }
        return null;
    }
}
