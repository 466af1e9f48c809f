/*
 * Nodes of a path through a JGraphT graph, each linking back to its parent. A root has no edge and
 * depth 0, while a child takes the vertex across the given edge from its parent's vertex and one
 * more depth. toEdgeList walks back to the first node without an edge and reverses the result,
 * giving the edges from root to this node.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;

public abstract class PathNode<V, E> {
  public V vertex;
  public E edge;
  public PathNode<V, E> previous;
  public int depth;

  /**
   * Construct the node.
   */
  public PathNode(V vertex) {
    this.vertex = vertex;

    this.edge = null;
    this.previous = null;

    this.depth = 0;
  }

  /**
   * Construct a child node of the parent.
   */
  public PathNode(Graph<V, E> graph, PathNode<V, E> parent, E edge) {
    this.vertex = Graphs.getOppositeVertex(graph, edge, parent.getVertex());
    this.edge = edge;

    this.previous = parent;
    this.depth = parent.getDepth() + 1;
  }

  /**
   * Copy constructor.
   */
  public PathNode(PathNode<V, E> that) {
    // Shallow copy: the new node shares the same parent chain.
    this.depth = that.depth;
    this.edge = that.edge;
    this.previous = that.previous;
    this.vertex = that.vertex;
  }

  public List<E> toEdgeList() {
    List<E> result = new ArrayList<>();

    PathNode node = this;
    // For a path A -e1- B -e2- C, starting at C collects e2 and then e1, reversed to [e1, e2]; a
    // root yields an empty list.
    while (node.getEdge() != null) {
      result.add((E) node.getEdge());
      node = node.getPrevious();
    }

    Collections.reverse(result);
    return result;
  }

  public int getDepth() {
    return depth;
  }

  public E getEdge() {
    return edge;
  }

  public PathNode<V, E> getPrevious() {
    return previous;
  }

  public V getVertex() {
    return vertex;
  }
}
