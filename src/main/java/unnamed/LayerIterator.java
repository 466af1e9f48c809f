package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;

/**
 * BFS graph traverse iterator for shortest path queries. Note, there is possible case like below
 * that one visit may sit in multiple tree levels.
 *                   visit1(level2)....              target(level4)
 *                  /        .             \                |
 *        source(level0)     .           visit3(level3).....
 *                  \        .             /                |
 *                   visit2(level1)........path1          path2
 *
 * The delegated {@code getState()} can only get the up-to-date state for the vertices within the
 * last level. So transaction boundary is needed in the iterator for shortest path state.
 */

public class LayerIterator<V, E> implements Iterator<Set<V>> {

  /**
   * outgoingStates keeps branches for every reached vertex. incomingStates keeps only the entries
   * at the current depth and serves as the parent state for the next layer.
   */
  public Graph<V, E> graph = null;
  public V source = null;
  public V target = null;
  public EdgePredicate2<V, E> tracker = null;
  public Set<V> frontier = null;
  public Map<V, KShortestPathBranch<V, E>> outgoingStates = null;
  public Map<V, KShortestPathBranch<V, E>> incomingStates = null;
  /**
   * The first next() builds layer 1 and keeps entries whose depth is 1.
   */
  public int depth = 1;
  public boolean initialized = false;

  public LayerIterator(Graph<V, E> graph, V source, V target) {
    this(graph, source, target, null);
  }

  public LayerIterator(Graph<V, E> graph, V source, V target, EdgePredicate2<V, E> tracker) {
    // Only logs; a null graph or source is not rejected here.
    checkArgs(graph, source);
    this.graph = graph;
    this.source = source;
    this.target = target;
    this.outgoingStates = new HashMap<>();
    this.incomingStates = new HashMap<>();
    this.frontier = new HashSet<>();
    this.tracker = tracker;
  }

  public final void checkArgs(Graph<V, E> graph, V startVertex) {
    if (null == graph) {
      Logger10.log("graph is null");
    } else if (null == startVertex) {
      Logger10.log("startVertex is null");
    }
  }

  /**
   * Extends the parent's current-depth branch, where the parent is the other end of edge, toward
   * the target.
   */
  public final KShortestPathBranch<V, E> createState(V candidate, E edge) {
    V parent = Graphs.getOppositeVertex(this.graph, edge, candidate);
    KShortestPathBranch<V, E> inState = incomingStates.get(parent);
    return new KShortestPathBranch<V, E>(this.graph, inState, edge, this.target, this.tracker);
  }

  /**
   * Runs lazily from either hasNext() or next(). Source is stored in both maps with one shared
   * state.
   */
  public final void initialize() {
    KShortestPathBranch<V, E> state = new KShortestPathBranch<>(graph, new WeightedEdge<>(source), tracker);
    // put at out state for the initial expansion and in state for a complete shortest branch
    outgoingStates.put(source, state);
    incomingStates.put(source, state);
    frontier.add(source);
    initialized = true;
  }

  public KShortestPathBranch<V, E> getState(V current) {
    return outgoingStates.get(current);
  }

  @Override
  public Set<V> next() {
    if (!initialized) {
      initialize();
    }
    if (hasNext()) {
      Set<V> nextFrontier = new HashSet<>();
      for (V candidate : frontier) {
        // The target is never expanded, so paths end when they reach it.
        if (!candidate.equals(this.target)) {
          expandVertex(candidate, nextFrontier);
        }
      }
      updateStates(nextFrontier);
      depth++;
      return nextFrontier;
    } else {
      EmptyElementUtil.throwEmpty();
    }
    return null;
  }

  /**
   * rebuild the incoming states by filtering the current branches with incremental depth.
   */
  public final void updateStates(Set<V> nextFrontier) {
    // Only vertices in the new layer get rebuilt incoming states; all others keep their older
    // ones.
    for (V visit : nextFrontier) {
      KShortestPathBranch<V, E> branchPaths = outgoingStates.get(visit);
      KShortestPathBranch<V, E> updated = new KShortestPathBranch<>(graph, visit, tracker);
      for (WeightedEdge<V, E> we : branchPaths) {
        // Keeps only entries whose depth equals the layer just built, dropping longer paths added
        // through refreshState.
        if (we.depth == depth) {
          updated.entries.add(we);
        }
      }
      incomingStates.put(visit, updated);
    }
    this.frontier = nextFrontier;
  }

  public final boolean addCandidate(V visitedVertex, E edge) {
    KShortestPathBranch<V, E> incomingState = createState(visitedVertex, edge);
    // An empty branch means no usable path reached the vertex, so it stays out of the next layer.
    if (!incomingState.isEmpty()) {
      outgoingStates.put(visitedVertex, incomingState);
      return true;
    } else {
      // exiting point may be not in current layer or possibly connect to irrelevant vertex.
      return false;
    }
  }

  public final boolean refreshState(V visitedVertex, E edge) {
    KShortestPathBranch<V, E> branch = outgoingStates.get(visitedVertex);
    V parent = Graphs.getOppositeVertex(this.graph, edge, visitedVertex);
    KShortestPathBranch<V, E> inState = incomingStates.get(parent);
    // The vertex must already be in outgoingStates; expandVertex checks this before calling.
    return branch.addCandidates(inState, edge);
  }

  @Override
  public boolean hasNext() {
    if (!initialized) {
      initialize();
    }
    // Iteration ends after a layer that added no vertex.
    boolean hasNext = (!frontier.isEmpty());
    return hasNext;
  }

  public final void expandVertex(V candidate, Set<V> nextFrontier) {
    // Exiting may same to the starting vertex when situations like below, self-loop should not
    // lead to forever path growing, even with self-loop depth differs.
    //                              startingVertex(depth=2)^
    //                               \           /  \
    //         childDepth=1(|level-1|) \_________/   \      <- self-loop
    //                                  \           /
    //                                   startingVertex(depth=1)<-
    Set<E> outs = graph.outgoingEdgesOf(candidate);
    // Uses outgoingEdgesOf, so in a directed graph only forward edges are followed.
    for (E e : outs) {
      V exitingPoint = Graphs.getOppositeVertex(graph, e, candidate);
      // Edges back to the source are skipped, so the source never re-enters a layer.
      if (!exitingPoint.equals(source)) {
        if (outgoingStates.containsKey(exitingPoint)) {
          // work on branch out state directly to collect all shortest paths
          boolean refreshed = refreshState(exitingPoint, e);
          if (refreshed) {
            //a possible situation, update in path state to adding more potential shortest paths.
            nextFrontier.add(exitingPoint);
          }
        } else {
          // path extended to a new layer
          boolean created = addCandidate(exitingPoint, e);
          if (created) {
            nextFrontier.add(exitingPoint);
          }
        }
      }
    }
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

}
