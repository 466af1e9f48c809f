package unnamed;

import java.util.List;

import org.jgrapht.Graph;

/**
 * calculateShortestPath must run before transformGraph, because transformGraph reads the Dijkstra
 * tree that calculateShortestPath stores in shortestPaths.
 */
public class JohnsonPathReverser<V, E> extends AbstractGraphWrapper<V, E> {
  public PathDistances.PathTreeNode<V, E> shortestPaths;

  public JohnsonPathReverser(Graph<V, E> graph) {
    super(graph);
  }

  /**
   * Finds a shortest paths from {@code sourceVertex} to {@code targetVertex}.
   *
   * @return the shortest path between the source and target vertices.
   */
  @Override
  public PathResult<V, E> calculateShortestPath(V sourceVertex, V targetVertex) {
    return (shortestPaths = new DijkstraPaths<>(graph).getPaths(sourceVertex)).getPath(targetVertex);
  }

  @Override
  public void transformGraph(List<E> path) {
    // Adjust edge weights to keep SSSP tree edge to zero and non-tree edge to non-negative
    for (E edge : graph.edgeSet()) {
      V source = graph.getEdgeSource(edge);
      V target = graph.getEdgeTarget(edge);
      // This is the reduced cost w - d(target) + d(source). For example, weight 5 with d(source) 2
      // and d(target) 7 gives 0, as on a tree edge.
      double delta =
          graph.getEdgeWeight(edge)
              - shortestPaths.getWeight(target)
              + shortestPaths.getWeight(source);
      graph.setEdgeWeight(edge, delta);
    }
    // Reverse the edges along the shortest path
    for (E edge : path) {
      double zero = graph.getEdgeWeight(edge);
      // On a nonzero weight the loop stops, and path edges handled before it stay reversed.
      if (zero != 0) {
        Failures.fail("Expected zero weight edge along the path");
        break;
      }
      V source = graph.getEdgeSource(edge);
      V target = graph.getEdgeTarget(edge);
      graph.removeEdge(edge);
      graph.addEdge(target, source);
      E newEdge = graph.getEdge(target, source);
      graph.setEdgeWeight(newEdge, zero);
    }
  }
}
