/*
 * Adapts an iterator so each element passes through a transform as it is retrieved. The abstract
 * class delegates hasNext and remove to the backing iterator and leaves transform to subclasses;
 * SequenceIterator does the same over a Kotlin sequence with a Function1 but refuses remove.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.common.annotations.GwtCompatible;
import java.util.Iterator;
import org.jetbrains.annotations.Nullable;

@GwtCompatible
@NonNullDefault
public abstract class TransformingIterator<F, T> implements Iterator<T> {

    public final Iterator<? extends F> backingIterator;

    public TransformingIterator(Iterator<? extends F> backingIterator) {
        // getClass rejects a null backing iterator with NullPointerException.
        backingIterator.getClass();
        this.backingIterator = (Iterator) backingIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    @Nullable
    public final T next() {
        // transform runs on every next call with nothing cached, and may receive null elements
        // from the backing iterator.
        return transform(this.backingIterator.next());
    }

    @Override
    public final void remove() {
        // Removal goes straight to the backing iterator, so whatever that iterator does on remove,
        // including refusing it, applies here.
        this.backingIterator.remove();
    }

    @Nullable
    public abstract T transform(@Nullable F f);

    /**
     * A sequence's transforming iterator: calls transformer once per next(). hasNext() does not
     * call it, and results are not kept.
     */
    public static final class SequenceIterator implements java.util.Iterator, kotlin.jvm.internal.markers.KMappedMarker {
        public final kotlin.jvm.functions.Function1 transformer;
        @NonNull
        public final java.util.Iterator sourceIterator;

        public SequenceIterator(kotlin.sequences.Sequence sequence, kotlin.jvm.functions.Function1 transformer) {
            this.transformer = transformer;
            this.sourceIterator = sequence.iterator();
        }

        @NonNull
        public final java.util.Iterator getSourceIterator() {
            return this.sourceIterator;
        }

        @Override
        public boolean hasNext() {
            return this.sourceIterator.hasNext();
        }

        @Override
        public Object next() {
            return this.transformer.invoke(this.sourceIterator.next());
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
