/*
 * Pairs a list-valued multimap with a key predicate, handing both to the superclass, and narrows
 * the results of get, removeAll and replaceValues to List by casting what the superclass returns.
 * The second constructor takes raw types and accepts any MultimapView.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.util.List;

import javax.annotation.CheckForNull;
import org.jetbrains.annotations.Nullable;

@NonNullDefault
@GwtCompatible
public final class FilteredKeyListMultimap<K, V> extends com.google.common.collect.k<K, V> implements ListValuedMultimap<K, V> {

	public FilteredKeyListMultimap(
			ListValuedMultimap<K, V> unfiltered, Predicate<? super K> keyPredicate) {
		super(unfiltered, keyPredicate);
	}

	public ListValuedMultimap<K, V> unfiltered() {
		// The generic cast is unchecked; unfiltered and f return the same object.
		return (ListValuedMultimap<K, V>) a;
	}

	@Override
	public MultimapView f() {
		return (ListValuedMultimap<K, V>) a;
	}

	@Override
	public List<V> get(@Nullable K key) {
		return (List<V>) super.get(key);
	}

	@Override
	public List<V> removeAll(@CheckForNull Object key) {
		return (List<V>) super.removeAll(key);
	}

	@Override
	public List<V> replaceValues(@Nullable K key, Iterable<? extends V> values) {
		return (List<V>) super.replaceValues(key, values);
	}

	public FilteredKeyListMultimap(MultimapView unfiltered, Predicate keyPredicate) {
		super(unfiltered, keyPredicate);
	}
}
