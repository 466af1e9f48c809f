/*
 * Narrows MultimapView so each key's values come back as a List from get, removeAll and
 * replaceValues, while asMap still exposes them as Collection values. Callers may ignore what
 * removeAll and replaceValues return.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import org.jetbrains.annotations.Nullable;

@NonNullDefault
@GwtCompatible
public interface ListValuedMultimap<K, V> extends MultimapView<K, V> {
    @Override
    List<V> get(@Nullable K key);

    @CanIgnoreReturnValue
    @Override
    List<V> removeAll(@CheckForNull Object key);

    @CanIgnoreReturnValue
    @Override
    List<V> replaceValues(@Nullable K key, Iterable<? extends V> values);

    @Override
    Map<K, Collection<V>> asMap();

    @Override
    boolean equals(@CheckForNull Object obj);
}
