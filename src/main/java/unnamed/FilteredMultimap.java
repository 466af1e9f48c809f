/*
 * Multimap view that also exposes another multimap view and a predicate over entries.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.util.Map;

@NonNullDefault
@com.google.common.annotations.GwtCompatible
public interface FilteredMultimap<K, V> extends MultimapView<K, V> {
    MultimapView<K, V> asMultimap();

    Predicate<? super Map.Entry<K, V>> entryFilter();
}
