/*
 * Lets an implementation define two operations on a pair of values and reuses them for Pair
 * objects and lists of pairs. toSet and toValue unpack a Pair into first and second arguments.
 * mapSets and mapValues apply them to each pair and return a new list in input order.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jgrapht.alg.util.Pair;

public interface PairMapper<V> {

    Set<V> pairToSet(V edgeArg0, V edgeArg1);

    V pairToValue(V edgeArg0, V edgeArg1);

    default Set<V> toSet(Pair<V,V> edgePair) {
        return pairToSet(edgePair.getFirst(), edgePair.getSecond());
    }

    default List<Set<V>> mapSets(List<Pair<V,V>> edgePairs) {
        return edgePairs.stream().map(this::toSet).collect(Collectors.toList()
        );
    }

    default V toValue(Pair<V,V> edgePair) {
        return pairToValue(edgePair.getFirst(), edgePair.getSecond());
    }

    default List<V> mapValues(List<Pair<V,V>> edgePairs) {
        return edgePairs.stream().map(this::toValue).collect(Collectors.toList()
        );
    }
}
