/*
 * Iterator that yields each element and then, when transform maps it to a non-empty iterator,
 * yields that iterator's elements before the outer level resumes, giving a depth-first walk.
 * current is the iterator being read, and stack saves the outer iterators suspended while a child
 * level is read.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.d;
import kotlin.jvm.functions.Function1;

public final class FlatMapIterator<T> implements Iterator<T>, sg6 {

    @NonNull
    public final Function1<T, Iterator<T>> transform;

    @NonNull
    public final List<Iterator<T>> stack;

    @NonNull
    public Iterator<? extends T> current;

    public FlatMapIterator(@NonNull Iterator<? extends T> iterator, @NonNull Function1<? super T, ? extends Iterator<? extends T>> transform) {
        this.transform = (Function1<T, Iterator<T>>) transform;
        this.stack = new ArrayList();
        this.current = iterator;
    }

    // Descends into the children of the given element, or climbs back up once the current level is exhausted.
    public final void advance(T t) {
        // A null or empty child iterator means no descent. Otherwise current is saved on the stack
        // and the child becomes current, so the next call returns its first element.
        Iterator<T> transformData = transform.invoke(t);
        if (transformData == null || !transformData.hasNext()) {
            while (!current.hasNext() && !stack.isEmpty()) {
                current = (Iterator<T>) d.k3(stack);
                d.L0(stack);
            }
            return;
        }
        stack.add((Iterator<T>) current);
        current = transformData;
    }

    @Override
    public boolean hasNext() {
        return current.hasNext();
    }

    @Override
    public T next() {
        T t = current.next();
        advance(t);
        return t;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
