/*
 * Holds one node's edge maps and caches, per direction, a multiset counting how many edges lead to
 * each neighbouring node. Each cache is built lazily from the values of its edge map and held
 * through a SoftReference, so it may be dropped and rebuilt later. The edge-changing overrides
 * call the superclass first. Then, only if the cache is present at that moment, they adjust it and
 * pass the multiset's result to Checks.checkState.
 */
package unnamed;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multiset;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@NonnullElementsByDefault
public final class HashMultisetGraph<N, E> extends AbstractNetwork<N, E> {
  /**
   * Soft reference to the multiset of inEdgeMap values; null until first use, and transient, so it
   * is not serialized.
   */
  @CheckForNull
  @LazilyInitialized
  public transient Reference<Multiset<N>> inNodeCache;
  @CheckForNull
  @LazilyInitialized
  public transient Reference<Multiset<N>> outNodeCache;

  /** Constructs the connections from the given edge maps and self-loop count. */
  public HashMultisetGraph(
      Map<E, N> inEdgeMap,
      Map<E, N> outEdgeMap,
      int selfLoopCount) {
    super(inEdgeMap, outEdgeMap, selfLoopCount);
  }

  @Override
  public Set<N> predecessors() {
    return Collections.unmodifiableSet(outNodeMultiset().elementSet());
  }

  @Override
  public Set<N> successors() {
    return Collections.unmodifiableSet(inNodeMultiset().elementSet());
  }

  /**
   * Rebuilds from inEdgeMap when the cache is unset or cleared; e.g. values {a, a, b} give counts
   * a=2 and b=1.
   */
  public final Multiset<N> inNodeMultiset() {
    Multiset<N> inNodes = dereference(inNodeCache);
    if (inNodes == null) {
      inNodeCache = new SoftReference<>(inNodes = HashMultiset.create(inEdgeMap.values()));
    }
    return inNodes;
  }

  public final Multiset<N> outNodeMultiset() {
    Multiset<N> outNodes = dereference(outNodeCache);
    if (outNodes == null) {
      outNodeCache = new SoftReference<>(outNodes = HashMultiset.create(outEdgeMap.values()));
    }
    return outNodes;
  }

  @CheckForNull
  public static <T> T dereference(@CheckForNull Reference<T> reference) {
    return (reference == null) ? null : reference.get();
  }

  @Override
  public N targetNode(E edge) {
    N removed = super.targetNode(edge);
    // should see it in the set
    Multiset<N> outNodes = dereference(outNodeCache);
    if (outNodes != null) {
      // Multiset.remove returns false when the node had no count, and that result goes to
      // checkState.
      Checks.checkState(outNodes.remove(removed));
    }
    return removed;
  }

  @Override
  public N removeEdge(E edge, boolean isSelfLoop) {
    N removed = super.removeEdge(edge, isSelfLoop);
    // should see it in the set
    Multiset<N> predecessors = dereference(inNodeCache);
    if (predecessors != null) {
      Checks.checkState(predecessors.remove(removed));
    }
    return removed;
  }

  @Override
  public void putEdge(E edge, N targetNode) {
    super.putEdge(edge, targetNode);

    Multiset<N> outNodes = dereference(outNodeCache);
    if (outNodes != null) {
      // HashMultiset.add always returns true, so this check passes whenever the cache exists.
      Checks.checkState(outNodes.add(targetNode));
    }
  }

  @Override
  public void putEdgeOrReplace(E edge, N targetNode, boolean isSelfLoop) {
    super.putEdgeOrReplace(edge, targetNode, isSelfLoop);

    Multiset<N> newPredecessors = dereference(inNodeCache);
    if (newPredecessors != null) {
      Checks.checkState(newPredecessors.add(targetNode));
    }
  }

  @Override
  public Set<E> edgesOf(N node) {
    // Size comes from the out-node multiset count for this node instead of a scan of outEdgeMap;
    // e.g. three edges to node give 3.
    return new MultiEdgeSet<E>(
        outEdgeMap, node) {
      @Override
      public int size() {
        return HashMultisetGraph.this.outNodeMultiset().count(node);
      }
    };
  }

  // creation

  public static <N, E> HashMultisetGraph<N, E> createEmpty() {
    // Capacity 2 with load factor 1.0 keeps the two maps small.
    return new HashMultisetGraph<N, E>(
        new HashMap<>(2, 1.0f), new HashMap<>(2, 1.0f), 0);
  }

  /** Creates an instance backed by immutable copies of the given edge maps. */
  public static <N, E> HashMultisetGraph<N, E> createCopyOf(
      Map<E, N> inEdgeMap, Map<E, N> outEdgeMap, int selfLoopCount) {
    // Later changes to the passed maps do not reach this instance.
    return new HashMultisetGraph<N, E>(
        ImmutableMap.copyOf(inEdgeMap), ImmutableMap.copyOf(outEdgeMap), selfLoopCount);
  }
}
