/*
 * Decides whether two trees are isomorphic by finding each tree's center vertices and building an
 * IsomorphismMapping rooted at matching centers. The answer is computed on the first isEmpty4 call
 * and cached in started and mapping, so getMapping and getMappings reuse it and later changes to
 * the graphs are not seen. getMappings yields at most one mapping.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;

public class TreeIsomorphism<V, E> implements EdgeGraph<V, E> {

    public final Graph<V, E> firstTree;
    public final Graph<V, E> secondTree;

    public IsomorphismMapping<V, E> mapping;

    /**
     * Set on the first isEmpty4 call before any work, so later calls only read mapping. If the
     * center counts differed, mapping stays null and every later call returns false.
     */
    public boolean started;

    /**
     * Each tree is validated before it is stored, and either failing stops construction.
     */
    public TreeIsomorphism(final Graph<V, E> tree0, final Graph<V, E> tree1) {
        this.validateTree(tree0);
        this.firstTree = tree0;
        this.validateTree(tree1);
        this.secondTree = tree1;
    }

    /**
     * After GraphTests.F runs on the graph, an empty vertex set is rejected through
     * ErrorReporter.fail.
     */
    public final void validateTree(final Graph<V, E> tree) {
        GraphTests.F(tree);
        if (!tree.vertexSet().isEmpty()) {
            return;
        }
        ErrorReporter.fail("tree cannot be empty");
    }

    @Override
    public boolean isEmpty4() {
        if (this.started) {

            if (this.mapping != null) {
                return this.mapping.isomorphismExists();
            } else {
                return false;
            }
        } else {

            this.started = true;

            GraphCenterFinder<V, E> firstTreeFinder = new GraphCenterFinder<>(this.firstTree);

            List<V> centers0 = new ArrayList<>(firstTreeFinder.findCenter());
            GraphCenterFinder<V, E> secondTreeFinder = new GraphCenterFinder<>(this.secondTree);

            List<V> centers1 = new ArrayList<>(secondTreeFinder.findCenter());
            // A tree has one or two centers, and trees with different counts cannot be isomorphic,
            // so only the one-and-one and two-and-two cases go on.
            if (centers0.size() == 1 && centers1.size() == 1) {

                this.mapping = new IsomorphismMapping<>(this.firstTree, centers0.get(0), this.secondTree, centers1.get(0));
            } else {

                if (!(centers0.size() == 2 && centers1.size() == 2)) {
                    return false;
                }

                // With two centers each, the second tree's first center is held fixed and both
                // centers of the first tree are tried against it, which covers both possible
                // pairings.
                this.mapping = new IsomorphismMapping<>(this.firstTree, centers0.get(0), this.secondTree, centers1.get(0));

                if (!this.mapping.isomorphismExists()) {
                    this.mapping = new IsomorphismMapping<>(this.firstTree, centers0.get(1), this.secondTree, centers1.get(0));
                }
            }

            return this.mapping.isomorphismExists();
        }
    }

    /**
     * Returns null when the trees are not isomorphic.
     */
    public MatchResult<V, E> getMapping() {
        if (this.isEmpty4()) {
            return this.mapping.getMatch();
        } else {
            return null;
        }
    }

    @Override
    public Iterator<ValueTransformer<V, E>> getMappings() {
        MatchResult<V, E> mapping = this.getMapping();

        if (mapping == null) {
            return Collections.emptyIterator();
        } else {
            // Wraps the single match in a one-element iterator; non-isomorphic trees give an empty
            // iterator.
            return Collections.<ValueTransformer<V, E>>singletonList(mapping).iterator();
        }
    }

}
