/*
 * Entry-set view over a Kotlin MapBuilder. Size, iteration, containment, removal and clear all
 * pass straight to the builder, so changes made through the set show in the map and the other way
 * round. Adding entries is refused, and bulk removal first runs the builder's mutability check.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.builders.AbstractMapBuilderEntrySet;
import kotlin.collections.builders.MapBuilder;

public final class MapBuilderEntrySet<K, V> extends AbstractMapBuilderEntrySet {
    @NonNull
    public final MapBuilder<K, V> builder;

    public MapBuilderEntrySet(@NonNull
    MapBuilder<K, V> mapBuilder) {
        this.builder = mapBuilder;
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public boolean add(@Nullable
    Object obj) {
        // addEntry always throws UnsupportedOperationException, so the throw null after it is
        // never reached.
        addEntry((Map.Entry) obj);
        throw null;
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public boolean addAll(@NonNull
    Collection collection) {
        // Rejected outright without looking at the collection, even when it is empty.
        throw new UnsupportedOperationException();
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public void clear() {
        // Clears the builder itself, which empties the backing map rather than just this view.
        this.builder.clear();
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public boolean containsAll(@NonNull
    Collection collection) {
        return this.builder.containsAllEntries$kotlin_stdlib(collection);
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    @NonNull
    public Iterator<Map.Entry<K, V>> iterator() {
        return this.builder.entriesIterator$kotlin_stdlib();
    }

    // Entries cannot be added through the entry set
    public boolean addEntry(@NonNull
    Map.Entry<K, V> entry) {
        throw new UnsupportedOperationException();
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public boolean b(@NonNull
    Map.Entry entry) {
        // Delegates to the builder's containsEntry for a single entry.
        return this.builder.containsEntry$kotlin_stdlib(entry);
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public boolean c(@NonNull
    Map.Entry entry) {
        // Delegates to the builder's removeEntry, so a successful removal drops the mapping from
        // the map.
        return this.builder.removeEntry$kotlin_stdlib(entry);
    }

    @NonNull
    public final MapBuilder<K, V> getBuilder() {
        return this.builder;
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public int getSize() {
        return this.builder.size();
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public boolean isEmpty() {
        return this.builder.isEmpty();
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public boolean removeAll(@NonNull
    Collection collection) {
        // The mutability check runs before the inherited removal. A builder that fails the check
        // fails before any element is looked at, and retainAll below does the same.
        this.builder.checkIsMutable$kotlin_stdlib();
        return super.removeAll(collection);
    }

    @Override // kotlin.collections.builders.AbstractMapBuilderEntrySet
    public boolean retainAll(@NonNull
    Collection collection) {
        this.builder.checkIsMutable$kotlin_stdlib();
        return super.retainAll(collection);
    }
}
