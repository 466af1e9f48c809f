/*
 * Supplies vertex orderings to the base ordering class by shuffling the graph's vertices with a
 * given or freshly created Random.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.jgrapht.Graph;

/**
 * Random ordering of the vertices. Each order can be obtained with equal probability.
 */
public class RandomVertexOrdering<V, E> extends AbstractVertexOrdering<V, E> {
    public Random random;

    public RandomVertexOrdering(Graph<V, E> graph) {
        this(graph, new Random());
    }

    public RandomVertexOrdering(Graph<V, E> graph, Random random) {
        super(graph);
        Objects.requireNonNull(random, "Random number generator cannot be null");
        this.random = random;
    }

    @Override
    public Iterable<V> getVertexOrdering() {
        // A copy is shuffled, so the graph's vertex set is never reordered and each call returns a
        // new list.
        List<V> vertices = new ArrayList<>(this.graph.vertexSet());
        Collections.shuffle(vertices, random);
        return vertices;
    }
}
