package unnamed;

import com.google.common.annotations.GwtCompatible;
import java.util.Iterator;

@GwtCompatible
@NonNullDefault
public abstract class TransformingIterator<F, T> implements Iterator<T> {

    public final Iterator<? extends F> backingIterator;

    public TransformingIterator(Iterator<? extends F> backingIterator) {
        // A null backing iterator throws NullPointerException here.
        backingIterator.getClass();
        this.backingIterator = (Iterator) backingIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    @NullableAnnotation
    public final T next() {
        return transform(this.backingIterator.next());
    }

    @Override
    public final void remove() {
        this.backingIterator.remove();
    }

    @NullableAnnotation
    public abstract T transform(@NullableAnnotation F f);
}
