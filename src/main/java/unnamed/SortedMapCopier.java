/*
 * Copies a TreeMap input into an ImmutableSortedMap that keeps its ordering; other inputs fail the
 * cast.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMap;

import java.util.TreeMap;
import java.util.function.Function;

public final class SortedMapCopier implements Function {

	@Override
	public final Object apply(final Object treeMap) {
		return ImmutableSortedMap.copyOfSorted((TreeMap) treeMap);
	}
}
