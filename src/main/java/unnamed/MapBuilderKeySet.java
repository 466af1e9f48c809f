/*
 * Live key view of a Kotlin MapBuilder: size, lookups, iteration, removal and clear all go
 * straight to the backing map, so changes on either side show on the other. Adding keys always
 * throws UnsupportedOperationException.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.builders.MapBuilder;

public final class MapBuilderKeySet<E> extends AbstractSetBase<E> implements Set<E>, MutableSetMarker {

    @NonNull
    public final MapBuilder<E, ?> map;

    public MapBuilderKeySet(@NonNull MapBuilder<E, ?> map) {
        super(0);
        this.map = map;
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override
    @NonNull
    public Iterator<E> iterator() {
        return this.map.keysIterator$kotlin_stdlib();
    }

    @Override
    public boolean add(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object element) {
        // The index test makes the result true only when removeKey reports a non-negative index
        // for the given key.
        return this.map.removeKey$kotlin_stdlib((E) element) >= 0;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> elements) {
        // The mutability check runs before the inherited loop, so it applies even when no element
        // would match; retainAll does the same.
        this.map.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> elements) {
        this.map.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }

    @Override
    public void clear() {
        this.map.clear();
    }
}
