/*
 * A live set view holding at most the one edge that edgeMap maps targetNode to; every query looks
 * the edge up again, so the set follows later changes to the map.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;

import java.util.AbstractSet;
import java.util.Map;

import javax.annotation.CheckForNull;

@MayBeNull
public final class SingleEdgeSet<E> extends AbstractSet<E> {
  public final Map<?, E> edgeMap;
  public final Object targetNode;

  public SingleEdgeSet(Map<?, E> edgeMap, Object targetNode) {
    // Both arguments must be non-null; checkNotNull throws NullPointerException otherwise.
    this.edgeMap = (Map) Preconditions.checkNotNull(edgeMap);
    this.targetNode = Preconditions.checkNotNull(targetNode);
  }

  @CheckForNull
  public final E getEdge() {
    return this.edgeMap.get(this.targetNode);
  }

  @Override
  public ReadOnlyIterator<E> iterator() {
    E edge = getEdge();
    return edge == null ? ImmutableSet.<E>of().iterator() : new Iterators.o<>(edge);
  }

  @Override
  public int size() {
    return getEdge() == null ? 0 : 1;
  }

  @Override
  public boolean contains(@CheckForNull Object obj) {
    E edge = getEdge();
    // A null obj never matches, since a present edge is compared with equals.
    return edge != null && edge.equals(obj);
  }
}
