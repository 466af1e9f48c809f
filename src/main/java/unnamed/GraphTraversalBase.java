/*
 * Concrete graph wrapper whose self() returns this instance, fixing the base class's self type to
 * GraphTraversalBase.
 */
package unnamed;

import org.jgrapht.Graph;

public class GraphTraversalBase<V, E, G extends Graph<V, E>>
    extends AbstractGraphBase<V, E, G, GraphTraversalBase<V, E, G>> {

  public GraphTraversalBase(G graph) {
    super(graph);
  }

  @Override
  public GraphTraversalBase<V, E, G> self() {
    return this;
  }

  public /* synthetic */ GraphTraversalBase(Graph graph, int i) {
    this((G) graph);
  }
}
