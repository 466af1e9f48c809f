/*
 * Lazy Kotlin Sequence that drops the leading source elements for which the predicate returns true
 * and yields the rest unchanged. Each iterator call starts a fresh source iterator. The inner
 * iterator does the skipping once, on the first hasNext or next, and afterwards delegates to the
 * source without testing again.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class FilteredIterable<T> implements Sequence<T> {
    @NonNull
    public final Sequence<T> source;
    @NonNull
    public final Function1<T, Boolean> predicate;

    public FilteredIterable(@NonNull Sequence<? extends T> sequence, @NonNull Function1<? super T, Boolean> function1) {
        this.source = (Sequence<T>) sequence;
        this.predicate = (Function1<T, Boolean>) function1;
    }

    public static final Function1 getPredicate(FilteredIterable filteredSequence) {
        return filteredSequence.predicate;
    }

    public static final Sequence getSource(FilteredIterable filteredSequence) {
        return filteredSequence.source;
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        // state is -1 before skipping, 1 while the first kept element waits in pending, and 0 once
        // that element has been returned or the source ran out.
        final class FilteredIterator implements Iterator<T>, KMappedMarker {
            @Nullable
            public T pending = null;
            public int state = -1;
            @NonNull
            public final Iterator<T> sourceIterator = FilteredIterable.this.source.iterator();

            // skips leading items matching the predicate and keeps the first one that does not
            private final void computeNext() {
                while (this.sourceIterator.hasNext()) {
                    T next = this.sourceIterator.next();
                    if (!FilteredIterable.this.predicate.invoke(next).booleanValue()) {
                        this.pending = next;
                        this.state = 1;
                        return;
                    }
                }
                this.state = 0;
            }

            public final int getState() {
                return this.state;
            }

            @NonNull
            public final Iterator<T> getSourceIterator() {
                return this.sourceIterator;
            }

            @Nullable
            public final T getPending() {
                return this.pending;
            }

            public final void setState(int i) {
                this.state = i;
            }

            public final void setPending(@Nullable T t) {
                this.pending = t;
            }

            @Override
            public boolean hasNext() {
                // Skipping happens lazily here, so a source where every element matches the
                // predicate is fully drained by the first hasNext.
                if (this.state == -1) {
                    computeNext();
                }
                // Once the pending element is used, the source alone decides: for 1, 2, 3, 1 with
                // predicate x < 2, the iterator yields 2, 3 and then 1.
                return this.state == 1 || this.sourceIterator.hasNext();
            }

            @Override
            public T next() {
                if (this.state == -1) {
                    computeNext();
                }
                // pending is cleared so the iterator holds no reference to the returned element.
                if (this.state == 1) {
                    T t = this.pending;
                    this.pending = null;
                    this.state = 0;
                    return t;
                }
                // With nothing pending, the source iterator's next is called directly, including
                // after exhaustion.
                return this.sourceIterator.next();
            }

            @Override
            public void remove() {
                // The iterator is read-only, so remove always throws.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new FilteredIterator();
    }
}
