/*
 * Builds a simple path in a jgrapht Graph: vertexCount new vertices, each joined by an edge to the
 * one added before it. When an options map is given, the first and last vertices are stored under
 * START_VERTEX_KEY and END_VERTEX_KEY.
 */
package unnamed;

import java.util.Map;

import org.jgrapht.Graph;

public class PathGraphGenerator<V, E> implements r35<V, E, V>
{

    public static final String START_VERTEX_KEY = "Start Vertex";
    public static final String END_VERTEX_KEY = "End Vertex";
    public int vertexCount;

    public PathGraphGenerator(int vertexCount)
    {
        super();
        // Negative counts are rejected; zero is accepted and produces no vertices.
        if (Integer.signum(vertexCount) < 0) {
            Preconditions2.fail("must be non-negative");
            throw null;
        }
        this.vertexCount = vertexCount;
    }

    @Override
    public void exportGraphWithOptions(Graph<V, E> target, Map<String, V> options)
    {

        V firstVertex = null;
        V previousVertex = null;
        // With vertexCount 3, v0, v1 and v2 are added with edges v0-v1 and v1-v2. With 1, the
        // single vertex is both start and end and no edge is added.
        for (int i = 0; i < vertexCount; i++) {
            V currentVertex = target.addVertex();
            if (previousVertex == null) {
                firstVertex = currentVertex;
                if (options != null) {
                    options.put(START_VERTEX_KEY, firstVertex);
                }
            } else {
                target.addEdge(previousVertex, currentVertex);
            }
            previousVertex = currentVertex;
        }
        // For vertexCount 0, previousVertex stays null, so neither key is written.
        if ((options != null) && (previousVertex != null)) {
            options.put(END_VERTEX_KEY, previousVertex);
        }
    }
}
