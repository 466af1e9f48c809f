/*
 * Adds a fixed, non-negative number of new vertices to a graph, using only the count given at
 * construction.
 */
package unnamed;

import java.util.Map;

import org.jgrapht.Graph;

public class SizedGraphInitializer<V, E> implements GraphExporter<V, E, V> {
  public final int size;

  public SizedGraphInitializer( final int size) {
    if (size < 0) {
      Preconditions2.fail("size must be non-negative");
      throw null;
    }
    this.size = size;
  }

  @Override
  public void exportGraphWithOptions( final Graph<V, E> graph, final Map<String, V> options) {
    for ( int i = 0; i < size; ++i) {
      // This needs a graph built with a vertex supplier.
      graph.addVertex();
    }
  }
}
