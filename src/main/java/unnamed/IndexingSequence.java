/*
 * Wraps a sequence so that iterating it yields each element paired with its zero-based position.
 * Each call to iterator starts a fresh counter over a fresh source iterator, so separate passes
 * both start at 0; for a source a, b the result is (0, a), (1, b).
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class IndexingSequence<T>
implements Sequence<IndexedValue<? extends T>> {
    @NonNull
    public final Sequence<T> source;

    public IndexingSequence(@NonNull Sequence<? extends T> sequence) {
        this.source = (Sequence<T>) sequence;
    }

    public static final /* synthetic */ Sequence access$getSource$p(IndexingSequence indexingSequence) {
        return indexingSequence.source;
    }

    @Override
    @NonNull
    public Iterator<IndexedValue<? extends T>> iterator() {
        final class IndexingIterator implements Iterator<IndexedValue<? extends T>>, KMappedMarker {
            public int index;
            @NonNull
            public final Iterator<T> iterator;

            public IndexingIterator(IndexingSequence<T> sequence) {
                this.iterator = sequence.source.iterator();
            }

            public final int getIndex() {
                return this.index;
            }

            @NonNull
            public final Iterator<T> getIterator() {
                return this.iterator;
            }

            @Override
            @NonNull
            public IndexedValue<T> next() {
                // The counter is bumped before the source's next is called, so if the source
                // throws, the following call still uses the next index. A negative value means the
                // counter wrapped past Integer.MAX_VALUE, and iteration stops with an overflow
                // error.
                int n = this.index;
                this.index = n + 1;
                if (n < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                return new IndexedValue<>(n, this.iterator.next());
            }

            public final void setIndex(int n) {
                this.index = n;
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public void remove() {
                // Removal is refused even when the source supports it.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new IndexingIterator(this);
    }

}
