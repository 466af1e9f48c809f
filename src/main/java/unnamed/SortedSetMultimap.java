/*
 * Multimap interface whose per-key values are sorted sets: get, removeAll and replaceValues narrow
 * their MultimapBase return types to SortedSet, while asMap keeps plain collections.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.SortedSet;

import javax.annotation.CheckForNull;
import org.jetbrains.annotations.Nullable;

@NonNullDefault
@GwtCompatible
public interface SortedSetMultimap<K, V> extends MultimapBase<K, V> {

    @Override
    Map<K, Collection<V>> asMap();

    @Override
    SortedSet<V> get(@Nullable K key);

    @Override
    @BuilderMethod
    SortedSet<V> removeAll(@CheckForNull Object key);

    @Override
    @BuilderMethod
    SortedSet<V> replaceValues(@Nullable K key, Iterable<? extends V> values);

    /**
     * Annotated as possibly null, so callers must handle a missing comparator.
     */
    @CheckForNull
    Comparator<? super V> valueComparator();
}
