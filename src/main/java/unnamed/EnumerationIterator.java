/*
 * Turns a source that ends by throwing NoSuchElementException into an Iterator and an Enumeration
 * that share one cursor. hasMoreElements fetches one element ahead and caches it, latching
 * exhausted on the first exception. nextElement returns the cached element or, with none cached,
 * pulls straight from the source, whose exception then reaches the caller.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class EnumerationIterator<E> implements Iterator<E>, Enumeration<E> {
    public ElementSource<E> source;
    public boolean hasPeeked = false;
    public boolean exhausted = false;
    public boolean fresh = true;
    public int fetchCount = 0;
    public E nextValue;

    public interface ElementSource<T> {
        T nextElement() throws NoSuchElementException;
    }

    public EnumerationIterator(ElementSource<E> elementSource) {
        this.source = elementSource;
    }

    /**
     * fetchCount counts every pull attempt, while fresh is cleared only once the source returns
     * without throwing.
     */
    public final E fetch() {
        this.fetchCount++;
        E element = this.source.nextElement();
        this.fresh = false;
        return element;
    }

    public boolean isAtStart() {
        // True only while the source has yielded nothing; before any fetch it peeks one element,
        // which nextElement still returns.
        return this.fetchCount == 0 ? !hasMoreElements() : this.fresh;
    }

    @Override
    public boolean hasMoreElements() {
        if (this.exhausted) {
            return false;
        }
        if (this.hasPeeked) {
            return true;
        }
        try {
            this.nextValue = fetch();
            this.hasPeeked = true;
            return true;
        } catch (NoSuchElementException e) {
            this.exhausted = true;
            return false;
        }
    }

    @Override
    public boolean hasNext() {
        return hasMoreElements();
    }

    @Override
    public E next() {
        return nextElement();
    }

    @Override
    public E nextElement() {
        E result = this.hasPeeked ? this.nextValue : fetch();
        this.hasPeeked = false;
        return result;
    }

    @Override
    public void remove() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }
}
