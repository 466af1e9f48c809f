package unnamed;

/**
 * Predicate deciding whether an edge of a graph is accepted.
 *
 * @param <V> the vertex type of the graph
 * @param <E> the edge type of the graph
 * @see #test
 */
public interface EdgePredicate2<V, E> {

  /**
   * Returns whether {@code edge} is accepted.
   *
   * @param graph the containing graph
   * @param edge the potential edge
   * @return {@code true} if {@code edge} is accepted, {@code false} otherwise
   */
  boolean test(GraphPath<V, E> graph, E edge);
}
