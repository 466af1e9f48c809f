/*
 * Abstract iterator over match results between two indexed graphs; subclasses supply
 * computeNextPath, which returns null when no results remain. hasNext computes one result ahead
 * and caches it in currentPath, and next hands out that cached result or computes a new one. The
 * graphs, comparators and stack are kept here for subclasses.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Iterator;

public abstract class PathIterator<V, E> implements Iterator<ValueTransformer<V, E>> {

    /**
     * A Boolean object that stays null until a result is found; the code here only ever sets it to
     * true.
     */
    public Boolean pathFound;
    public IndexedGraph<V, E> startVertex;
    public IndexedGraph<V, E> endVertex;
    public Comparator<V> vertexComparator;
    public Comparator<E> edgeComparator;
    public ArrayDeque<IsomorphismState<V, E>> stack;
    public MatchResult<V, E> currentPath;

    public PathIterator(IndexedGraph<V, E> startVertex, IndexedGraph<V, E> endVertex,
                    Comparator<V> vertexComparator, Comparator<E> edgeComparator) {
        this.startVertex = startVertex;
        this.endVertex = endVertex;
        this.vertexComparator = vertexComparator;
        this.edgeComparator = edgeComparator;
        this.stack = new ArrayDeque<IsomorphismState<V, E>>();
    }

    public abstract MatchResult<V, E> computeNextPath();

    public MatchResult<V, E> findNextPath() {
        MatchResult<V, E> nextPath = computeNextPath();
        if (nextPath != null) {
            pathFound = true;
        }

        return nextPath;
    }

    /**
     * Also works without a prior hasNext. When computeNextPath gives null,
     * EmptyElementUtil.throwEmpty is called.
     */
    @Override
    public MatchResult<V, E> next() {
        // check to see if there is already a calculated next structure
        MatchResult<V, E> ret = currentPath;
        if (ret != null) {
            currentPath = null;
            return ret;
        }

        // otherwise lets fetch a path!
        ret = findNextPath();
        if (ret != null) {
            return ret;
        }

        EmptyElementUtil.throwEmpty();
        return null;
    }

    @Override
    public boolean hasNext() {
        if (currentPath != null) {
            return true;
        }

        // The result is cached so the following next returns it, and repeated hasNext calls do not
        // skip results.
        if ((currentPath = findNextPath()) != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
