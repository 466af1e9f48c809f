/*
 * Lazy sequence that passes each element of a source sequence, together with its zero-based
 * position, through a two-argument function. Each call to iterator opens a fresh source iterator
 * with its own counter, so iterating twice reads the source again and restarts at index 0.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function2;

public final class IndexedTransformSequence<T, R> implements Sequence<R> {

    @NonNull
    public final Sequence<T> source;

    @NonNull
    public final Function2<Integer, T, R> transform;

    public IndexedTransformSequence(@NonNull Sequence<? extends T> sequence, @NonNull Function2<? super Integer, ? super T, ? extends R> function2) {
        this.source = (Sequence<T>) sequence;
        this.transform = (Function2<Integer, T, R>) function2;
    }

    @NonNull
    public Iterator<R> iterator() {
        return new IndexedTransformIterator();
    }

    private class IndexedTransformIterator implements Iterator<R>, KMappedMarker {

        @NonNull
        private final Iterator<T> iterator;

        /**
         * Position of the next element to be handed out; it starts at 0 for each iterator.
         */
        private int index;

        public IndexedTransformIterator() {
            this.iterator = IndexedTransformSequence.this.source.iterator();
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public R next() {
            Function2 function2 = IndexedTransformSequence.this.transform;
            // The counter is read before it is advanced. After Integer.MAX_VALUE elements it wraps
            // negative, and throwIndexOverflow reports that instead of passing a negative index to
            // the transform.
            int i = this.index;
            this.index = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // The transform runs lazily, once per next call and on the caller's thread; hasNext
            // never invokes it.
            return (R) function2.invoke(Integer.valueOf(i), this.iterator.next());
        }

        @Override
        public void remove() {
            // Elements cannot be removed through this iterator, even when the source would allow
            // it.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
