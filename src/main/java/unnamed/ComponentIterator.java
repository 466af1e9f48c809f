/*
 * Visits every vertex of an undirected graph in lexicographic breadth-first order by partition
 * refinement. VertexSets keeps the unvisited vertices in a linked list of sets. hasNext polls one
 * vertex from the head set, and refine then moves that vertex's unvisited neighbors into new sets
 * nearer the head, so they come out sooner. hasNext caches the polled vertex in nextVertex and
 * fires a traversed event; next hands it out and fires a finished event.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.Graphs;
import org.jgrapht.traverse.AbstractGraphIterator;
import org.jgrapht.util.CollectionUtil;

public class ComponentIterator<V, E> extends AbstractGraphIterator<V, E> {
    public V nextVertex;
    public VertexSets partition;

    /**
     * head is the set polled from, and prev steps away from it. Every key of vertexToSet is an
     * unvisited vertex, mapped to the set that holds it.
     */
    public class VertexSets {
        public class SetNode {
            public Set<V> vertices;
            public SetNode next;
            public SetNode prev;

            public SetNode(Collection<V> vertices) {
                this.vertices = new HashSet<>(vertices);
            }

            public SetNode(V vertex) {
                this.vertices = new HashSet<>();
                this.vertices.add(vertex);
            }

            /**
             * Links this node directly after node, on the head side; with a null node it stands
             * alone with no neighbors.
             */
            public void insertAfter(SetNode node) {
                prev = node;

                if (node != null) {
                    next = node.next;

                    if (node.next != null) {
                        node.next.prev = this;
                    }

                    node.next = this;
                } else {
                    next = null;
                }
            }

            /**
             * Joins its two neighbors to each other but leaves this node's own links untouched.
             */
            public void unlink() {
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }
            }

            public boolean isEmpty() {
                return vertices.size() == 0;
            }

            /**
             * HashSet iteration order decides which vertex comes out, so ties within one set are
             * broken arbitrarily.
             */
            public V removeAny() {
                if (vertices.isEmpty()) {
                    return null;
                }

                V vertex = vertices.iterator().next();
                vertices.remove(vertex);
                return vertex;
            }

            public void remove(V v) {
                vertices.remove(v);
            }

            public void add2(V v) {
                vertices.add(v);
            }
        }

        public SetNode head;
        public Map<V, SetNode> vertexToSet;

        public VertexSets(Collection<V> vertices) {
            head = new SetNode(vertices);
            vertexToSet = CollectionUtil.newHashMapWithExpectedSize(vertices.size());

            for (V v : vertices) {
                vertexToSet.put(v, head);
            }
        }

        public boolean contains(V vertex) {
            return vertexToSet.containsKey(vertex);
        }

        /**
         * When head runs empty, head steps to prev and that set's next link is cut, dropping the
         * exhausted set.
         */
        public V poll() {
            if (vertexToSet.size() > 0) {
                V result = head.removeAny();
                vertexToSet.remove(result);

                if (head.isEmpty()) {
                    head = head.prev;
                    if (head != null) {
                        head.next = null;
                    }
                }

                return result;
            } else {
                return null;
            }
        }

        // Splits every set touched by the targets, moving the targets into a new set right after it
        public void refine(Set<V> targets) {
            // Example: with head {a,b,c} and targets {b}, a new set {b} goes after it and becomes
            // head, leaving {a,c}, so b is polled next.
            Set<SetNode> affected = new HashSet<>();

            for (V vertex : targets) {
                SetNode node = vertexToSet.get(vertex);

                // A later target from an already split set joins the set made for the first one,
                // which is still node.next. Because targets is a set, no target already lives in
                // that new set, and no other insertion lands between the two.
                if (affected.contains(node)) {
                    node.next.add2(vertex);
                    vertexToSet.put(vertex, node.next);
                } else {
                    affected.add(node);

                    SetNode newNode = new SetNode(vertex);
                    newNode.insertAfter(node);
                    vertexToSet.put(vertex, newNode);

                    if (head == node) {
                        head = newNode;
                    }
                }

                node.remove(vertex);

                // A set left empty is unlinked and taken out of affected, so the list keeps no
                // empty set.
                if (node.isEmpty()) {
                    affected.remove(node);
                    node.unlink();
                }
            }
        }
    }

    public ComponentIterator(Graph<V, E> graph) {
        super(graph);
        GraphTests.requireUndirected(graph, "Graph must be undirected");
        partition = new VertexSets(graph.vertexSet());
    }

    @Override
    public boolean hasNext() {
        // A vertex cached by an earlier hasNext is returned without polling again, so repeated
        // hasNext calls fire the traversed event once per vertex.
        if (nextVertex != null) {
            return true;
        }

        nextVertex = pollNextVertex();

        if ((nextVertex != null) && (nListeners != 0)) {
            fireVertexTraversed(createVertexTraversalEvent(nextVertex));
        }

        return nextVertex != null;
    }

    @Override
    public V next() {
        // Calling next without hasNext still works, because hasNext does the poll.
        if (hasNext()) {
            V result = nextVertex;
            nextVertex = null;

            if (nListeners != 0) {
                fireVertexFinished(createVertexTraversalEvent(result));
            }

            return result;
        } else {
            EmptyElementUtil.throwEmpty();
            return null;
        }
    }

    @Override
    public boolean isCrossComponentTraversal() {
        return true;
    }

    @Override
    public void setCrossComponentTraversal(boolean cross) {
        if (cross) {
            return;
        }
        // Only a request to turn cross-component traversal off reaches Preconditions2.fail; true
        // is accepted without effect.
        Preconditions2.fail("Iterator is always cross-component");
    }

    /**
     * Refinement happens at poll time, before the vertex is handed out, so its neighbors are
     * ranked as soon as hasNext sees it.
     */
    private V pollNextVertex() {
        V v = partition.poll();

        if (v != null) {
            Set<V> newNeighbors = findNewNeighbors(v);
            partition.refine(newNeighbors);
        }
        return v;
    }

    /**
     * Only neighbors still in the partition count. The polled vertex was already removed, so a
     * self-loop adds nothing, and parallel edges collapse into one entry in the result set.
     */
    public final Set<V> findNewNeighbors(V v) {
        Set<V> result = new HashSet<>();

        for (E e : graph.edgesOf(v)) {
            V n = Graphs.getOppositeVertex(graph, e, v);

            if (partition.contains(n)) {
                result.add(n);
            }
        }
        return result;
    }
}
