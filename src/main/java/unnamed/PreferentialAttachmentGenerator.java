package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.jgrapht.Graph;

/**
 * The preferential attachment graph generator is a non-deterministic algorithm: each new vertex is
 * linked to earlier vertices with a probability that grows with their degree.
 *
 * @param <V> the graph vertex type.
 * @param <E> the graph edge type.
 */
public class PreferentialAttachmentGenerator<V, E>
    implements
    r35<V, E, V>
{
    public final int size;
    public final Random prng;

    /**
     * Constructs a new instance.
     * @param size the number of vertices to be generated
     * @throws IllegalArgumentException if the number of target vertices is negative
     */
    public PreferentialAttachmentGenerator(int size)
    {
        this(size, new Random());
    }

    /**
     * Constructs a new instance.
     * @param size the number of vertices to be generated
     * @param seed seed for the random number generator.
     * @throws IllegalArgumentException if the number of target vertices is negative
     */
    public PreferentialAttachmentGenerator(int size, long seed)
    {
        this(size, new Random(seed));
    }

    /**
     * Constructs a new instance.
     * @param size the number of vertices to be generated
     * @param random random number generator
     * @throws IllegalArgumentException if the number of target vertices is negative
     */
    public PreferentialAttachmentGenerator(int size, Random random)
    {
        if (size < 0) {
            throw new IllegalArgumentException("invalid size: " + size + " (must be non-negative)");
        }

        this.size = size;
        this.prng =
            Objects.requireNonNull(random, "Random number generator cannot be null");
    }

    @Override
    public void b(Graph<V, E> target, Map<String, V> resultMap)
    {
        V v0;
        int i, j;

        List<V> vertList = new ArrayList<>();
        List<Integer> vertCount = new ArrayList<>();
        // twice the number of edges added so far
        int mej = 0;

        for (i = 0; i < this.size; i++) {
            v0 = target.addVertex();

            Integer vic = 0;
            // Repeats whole passes until the new vertex has at least one edge. The first vertex (i
            // == 0) gets no edges at all.
            while ((vic == 0) && (i != 0)) {
                for (j = 0; j < vertList.size(); j++) {
                    // Links to vertex j with probability degree(j) / mej. The mej == 0 check also
                    // keeps nextInt from getting zero, and it holds only while adding the second
                    // vertex. Because mej grows inside the pass, later candidates face worse odds.
                    // For example, with degrees [1, 1] and mej 2, vertex 0 is picked with chance
                    // 1/2; after that pick mej is 4, so vertex 1 has chance 1/4.
                    if ((mej == 0) || (this.prng.nextInt(mej) < vertCount.get(j))) {
                        vic = vic + 1;
                        vertCount.set(j, vertCount.get(j) + 1);
                        mej = mej + 2;
                        // Picks the edge direction at random; this matters only for directed
                        // targets.
                        if (this.prng.nextBoolean()) {
                            target.addEdge(vertList.get(j), v0);
                        }else {
                            target.addEdge(v0, vertList.get(j));
                        }
                    }
                }
            }
            // The new vertex joins the candidates only after its own passes, so it never links to
            // itself.
            vertList.add(v0);
            // Its starting degree is the number of edges it just received.
            vertCount.add(vic);
        }

    }
}
