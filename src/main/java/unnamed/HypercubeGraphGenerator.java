/*
 * Adds a hypercube of the given dimension to the target graph, with one vertex for each bit
 * pattern and an edge between patterns that differ in exactly one bit. When a map is given, each
 * vertex is also stored under its binary label, zero-padded to the dimension's width.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Map;

import org.jgrapht.Graph;

public class HypercubeGraphGenerator<V, E> implements GraphExporter<V, E, V> {
    public int dimension;
    
    public HypercubeGraphGenerator(final int dimension) {
        this.dimension = dimension;
    }
    
    @Override
    public void exportGraphWithOptions(final Graph<V, E> target, final Map<String, V> resultMap) {
        // Dimension 3 gives 8 vertices. Dimension 0 gives a single vertex and no edges.
        final int nrNodes = (int)Math.pow(2.0, this.dimension);
        final LinkedList<V> vs = new LinkedList<V>();
        for (int i = 0; i < nrNodes; ++i) {
            // The no-argument addVertex asks the graph to create the vertex itself.
            final V v = target.addVertex();
            vs.add(v);
            if (resultMap != null) {
                // For i = 5 and dimension 4, "101" is padded to "0101".
                final StringBuilder s = new StringBuilder(Integer.toBinaryString(i));
                while (s.length() < this.dimension) {
                    s.insert(0, "0");
                }
                resultMap.put(s.toString(), v);
            }
        }
        for (int i = 0; i < nrNodes; ++i) {
            for (int j = i + 1; j < nrNodes; ++j) {
                for (int k = 0; k < this.dimension; ++k) {
                    // i = 1 and j = 3 give XOR 2, which is 1 << 1, so they get an edge. i = 1 and
                    // j = 2 give XOR 3, which matches no single bit, so they do not.
                    if ((i ^ j) == 1 << k) {
                        target.addEdge(vs.get(i), vs.get(j));
                        break;
                    }
                }
            }
        }
    }
}
