package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.graph.AsSubgraph;
import org.jgrapht.graph.AsUndirectedGraph;

/**
 * Implementation of the Hopcroft-Tarjan algorithm to find Biconnected Components in an undirected
 * graph.
 *
 * @param <V> the graph vertex type
 * @param <E> the graph edge type
 */
public class BiconnectedComponents<V, E> {

  public Graph<V, E> graph;
  /** Discovery time of each vertex, -1 while not yet visited. */
  public Map<V, Integer> discoveryTimes = new HashMap<>();
  /**
   * Times start at 1, so -1 can mean unvisited and 0 is below every real time.
   */
  public int dfsCounter;
  /** Stack keeping the edges. */
  public Deque<E> edgeStack;

  public Set<Graph<V, E>> blocks;
  public Set<V> cutVertices;
  public Set<E> bridges;
  public Set<V> componentVertices;
  public Set<Set<V>> connectedVertexSets;
  public Set<Graph<V, E>> connectedComponents;
  public Map<V, Graph<V, E>> vertexToConnectedComponent;
  public Map<V, Set<Graph<V, E>>> vertexToBlocks;

    public BiconnectedComponents( Graph<V, E> graph )
    {
        Objects.requireNonNull(graph);
        this.graph = graph;
        // A directed graph is handled through an undirected view of it.
        if (graph.getType().isDirected())
        {
            this.graph =  new AsUndirectedGraph<>(graph);
        }
    }

  /**
   * The method building a block - basically pops edges until boundaries are reached and add the
   * edges popped into a new graph.
   */
  public final void buildBlock(int discoveryTime) {
    Set<V> vertexSet = new HashSet<>();

    while (!edgeStack.isEmpty()) {
      E edge = edgeStack.peek();
      V edgeSource = graph.getEdgeSource(edge);
      V edgeTarget = graph.getEdgeTarget(edge);

      // Stops at the first edge with both ends discovered before the given time. buildBlock(0)
      // never stops here and empties the stack.
      if (discoveryTimes.get(edgeSource) < discoveryTime
          && discoveryTimes.get(edgeTarget) < discoveryTime) {
        break;
      }

      edgeStack.pop();
      vertexSet.add(edgeSource);
      vertexSet.add(edgeTarget);
    }

    // create the block
    Graph<V, E> block = new AsSubgraph<>(graph, vertexSet);

    blocks.add(block);
  }

  /**
   * Returns the lowest discovery time reachable from u's subtree through at most one back edge.
   * Recursion depth equals the DFS path length.
   */
  public final int dfs(V u, V parent) {
    int lowestDiscoveryTime = ++dfsCounter;

    discoveryTimes.put(u, dfsCounter);
    componentVertices.add(u);

    // children count to decide if u is a cut vertex
    int children = 0;

    for (E edge : graph.edgesOf(u)) {
      V v = Graphs.getOppositeVertex(graph, edge, u);
      if (discoveryTimes.get(v) == -1) {
        ++children;
        edgeStack.push(edge);

        int p = dfs(v, u);
        lowestDiscoveryTime = Math.min(p, lowestDiscoveryTime);
        // check if there is a bridge.
        if (p > discoveryTimes.get(u)) {
          bridges.add(edge);
        }

        // check if u is a cut vertex
        if ((parent != null && p >= discoveryTimes.get(u)) || (parent == null && children > 1)) {
          cutVertices.add(u);
          buildBlock(discoveryTimes.get(v));
        }

      } else if (discoveryTimes.get(v) < discoveryTimes.get(u) && !v.equals(parent)) {
        // u-v is a back edge
        edgeStack.push(edge);

        lowestDiscoveryTime = Math.min(discoveryTimes.get(v), lowestDiscoveryTime);
      }
    }

    return lowestDiscoveryTime;
  }

  /**
   * Returns the set of biconnected components.
   *
   * @return a set of biconnected components
   */
  public Set<Graph<V, E>> getBlocks() {
    // compute runs only once, and later calls return the same cached sets.
    this.compute();
    return blocks;
  }

  /**
   * Returns all blocks that contain a particular vertex.
   *
   * @param vertex a vertex in the graph
   * @return the set of all blocks that contain the specified vertex
   */
  public Set<Graph<V, E>> getBlocksContaining(V vertex) {
    if (vertexToBlocks == null) {
      vertexToBlocks = new HashMap<>();
      for (V v : graph.vertexSet()) {
        vertexToBlocks.put(v, new LinkedHashSet<>());
      }
      for (Graph<V, E> block : getBlocks()) {
        for (V v : block.vertexSet()) {
          vertexToBlocks.get(v).add(block);
        }
      }
    }

    // Returns null for a vertex that is not in the graph.
    return vertexToBlocks.get(vertex);
  }

  /**
   * Returns the set of bridges of the graph.
   *
   * @return the set of bridges
   */
  public Set<E> getBridges() {
    this.compute();
    return bridges;
  }

  /**
   * Returns the connected component of a particular vertex.
   *
   * @param vertex a vertex in the graph
   * @return the connected component containing the specified vertex
   */
  public Graph<V, E> getConnectedComponentOf(V vertex) {
    if (vertexToConnectedComponent == null) {
      vertexToConnectedComponent = new HashMap<>();
      for (Graph<V, E> block : getConnectedComponents()) {
        for (V v : block.vertexSet()) {
          vertexToConnectedComponent.put(v, block);
        }
      }
    }

    return vertexToConnectedComponent.get(vertex);
  }

  /**
   * Returns the set of connected components.
   *
   * @return a set of connected components
   */
  public Set<Graph<V, E>> getConnectedComponents() {
    if (this.connectedComponents == null) {
      this.compute();
      this.connectedComponents = new LinkedHashSet<>();
      for (Set<V> vertexSet : connectedVertexSets) {
        this.connectedComponents.add(new AsSubgraph<>(graph, vertexSet));
      }
    }
    return this.connectedComponents;
  }
  /**
   * Returns the set of cut vertices.
   *
   * @return the set of cut vertices
   */
  public Set<V> getCutVertices() {
    this.compute();
    return cutVertices;
  }

  /** Initializes necessary data structures but does not perform the actual algorithm. */
  public final void initialize() {
    blocks = new LinkedHashSet<>();
    cutVertices = new LinkedHashSet<>();
    bridges = new LinkedHashSet<>();
    this.connectedVertexSets = new LinkedHashSet<>();

    edgeStack = new ArrayDeque<>(graph.edgeSet().size());

    for (V v : graph.vertexSet()) {
      discoveryTimes.put(v, -1);
    }
  }

  /**
   * True if the graph is biconnected, i.e. contains one block.
   *
   * @return true if the graph is biconnected
   */
  public boolean isBiconnected() {
    this.compute();
    // A single vertex or an empty graph never counts as biconnected.
    return graph.vertexSet().size() >= 2 && blocks.size() == 1;
  }

  /**
   * True if the graph is connected, i.e. contains exactly one connected component.
   *
   * @return true if the graph is connected
   */
  public boolean isConnected() {
    this.compute();
    // An empty graph has no components, so it is not connected.
    return connectedVertexSets.size() == 1;
  }

    public final void compute()
    {
        // A non-null blocks set marks that the work is already done.
        if (blocks != null)
        {
            return;
        }
        this.initialize();

        for (V v : graph.vertexSet()) {
            if (discoveryTimes.get(v) == -1) {
                this.componentVertices = new HashSet<V>();

                dfs(v, null);
                // Edges still on the stack form the block that contains the root.
                if (!edgeStack.isEmpty()) {
                    buildBlock(0);
                }

                this.connectedVertexSets.add(this.componentVertices);
            }
        }

        // A bridge with a parallel twin edge is not a bridge, since the DFS skipped that twin as a
        // parent edge.
        if (graph.getType().isAllowingMultipleEdges()) {
            Iterator<E> iter = this.bridges.iterator();
            while (iter.hasNext()) {
                E edge = iter.next();
                Graph<V, E> graph = this.graph;
                if (graph.getAllEdges(graph.getEdgeSource(edge), this.graph.getEdgeTarget(edge))
                        .size()
                        > 1) {
                    iter.remove();
                }
            }
        }
    }
}
