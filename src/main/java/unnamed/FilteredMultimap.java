package unnamed;

import java.util.Map;

/**
 * Multimap view paired with the predicate applied to its entries.
 */
@NonNullDefault
@GwtCompatibleMarker
public interface FilteredMultimap<K, V> extends MultimapView<K, V> {
    MultimapView<K, V> asMultimap();

    EntryPredicate<? super Map.Entry<K, V>> entryFilter();
}
