/*
 * Computes the eccentricity of each vertex (its largest distance to any vertex) and derives
 * diameter, radius, center, periphery and pseudo-peripheral vertices from it. Distances come from
 * a PathDistances strategy; the one-argument constructor passes the graph to NegativeWeightPaths.
 * computeEccentricities fills the map and the two extremes once, and every getter calls it first,
 * so the results are computed lazily and then reused.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.alg.util.ToleranceDoubleComparator;

public class GraphEccentricity<V, E> {
    public final Graph<V, E> graph;
    public final PathDistances<V, E> pathDistances;
    /**
     * Null means not computed yet; this doubles as the guard that makes computeEccentricities run
     * only once.
     */
    public Map<V, Double> eccentricities = null;

    /**
     * Starting values for the max and min folds; radius starts at +∞ so the first eccentricity
     * replaces it.
     */
    public double diameter = 0.0;
    public double radius = Double.POSITIVE_INFINITY;

    public GraphEccentricity(Graph<V, E> graph) {
        this(graph, new NegativeWeightPaths<>(graph));
    }

    public GraphEccentricity(Graph<V, E> graph, PathDistances<V, E> pathDistances) {
        this.graph = graph;
        this.pathDistances = pathDistances;
    }

    public final void computeEccentricities() {
        if (eccentricities == null) {
            eccentricities = new LinkedHashMap<>();

            // For undirected graphs, distance is assumed to be symmetric, so each unordered pair
            // i<j is queried once and updates both ends. For n vertices this takes n(n−1)/2 calls
            // instead of n². Array slots start at 0, so a lone vertex gets eccentricity 0.
            if (graph.getType().isUndirected()) {
                List<V> vertices = new ArrayList<>(graph.vertexSet());
                double[] vertexEccs = new double[vertices.size()];
                int vertexIndex = 0;
                // Compute all pairs distances
                while (vertexIndex < vertices.size() - 1) {
                    int innerIndex = vertexIndex + 1;
                    while (innerIndex < vertices.size()) {
                        double dist = pathDistances.getDistance(vertices.get(vertexIndex), vertices.get(innerIndex));
                        vertexEccs[vertexIndex] = Math.max(vertexEccs[vertexIndex], dist);
                        vertexEccs[innerIndex] = Math.max(vertexEccs[innerIndex], dist);
                        ++innerIndex;
                    }
                    ++vertexIndex;
                }
                vertexIndex = 0;
                while (vertexIndex < vertices.size()) {
                    eccentricities.put(vertices.get(vertexIndex), vertexEccs[vertexIndex]);
                    ++vertexIndex;
                }
            }
            else {
                // Directed distances can differ by direction, so every ordered pair (v,u) is
                // queried, including v to itself, and only outgoing distances count toward v's
                // eccentricity.
                for (V v : graph.vertexSet()) {
                    double e = 0.0;
                    for (V u : graph.vertexSet()) {
                        e = Double.max(e, pathDistances.getDistance(v, u));
                    }
                    eccentricities.put(v, e);
                }
            }

            // An empty graph gets diameter and radius 0 instead of keeping the initial +∞ radius.
            if (eccentricities.isEmpty()) {
                this.diameter = 0.0;
                this.radius = 0.0;
            }
            else {
                for (V vertex : graph.vertexSet()) {
                    this.diameter = Math.max(this.diameter, eccentricities.get(vertex));
                    this.radius = Math.min(this.radius, eccentricities.get(vertex));
                }
            }
        }
    }

    public double getRadius() {
        computeEccentricities();
        return this.radius;
    }

    public double getDiameter() {
        computeEccentricities();
        return this.diameter;
    }

    public Map<V, Double> getEccentricities() {
        computeEccentricities();
        return Collections.unmodifiableMap(eccentricities);
    }

    /**
     * Uses a tolerance comparison rather than exact equality, so floating-point sums such as
     * 0.1+0.2 still match a radius of 0.3.
     */
    public Set<V> getCenter() {
        computeEccentricities();

        Set<V> center = new LinkedHashSet<>();

        ToleranceDoubleComparator c = new ToleranceDoubleComparator();
        for (Map.Entry<V, Double> entry : eccentricities.entrySet()) {
            if (c.compare(entry.getValue(), this.radius) == 0) {
                center.add(entry.getKey());
            }
        }
        return center;
    }

    public Set<V> getPeriphery() {
        computeEccentricities();

        Set<V> periphery = new LinkedHashSet<>();

        ToleranceDoubleComparator c = new ToleranceDoubleComparator();
        for (Map.Entry<V, Double> entry : eccentricities.entrySet()) {
            if (c.compare(entry.getValue(), this.diameter) == 0) {
                periphery.add(entry.getKey());
            }
        }
        return periphery;
    }

    /**
     * Keeps vertex v when some vertex u lies at distance ecc(v) from v and has the same
     * eccentricity itself. For example, on a path a–b–c, a is kept through c (distance 2, ecc 2),
     * while b (ecc 1) has no vertex at distance 1 with ecc 1.
     */
    public Set<V> getPseudoPeripheralVertices() {
        computeEccentricities();

        Set<V> periphery = new LinkedHashSet<>();

        ToleranceDoubleComparator c = new ToleranceDoubleComparator();
        for (Map.Entry<V, Double> entry : eccentricities.entrySet()) {
            V vFrom = entry.getKey();
            for (V vTo : graph.vertexSet()) {
                if (c.compare(pathDistances.getDistance(vFrom, vTo), entry.getValue()) == 0
                        && c.compare(entry.getValue(), eccentricities.get(vTo)) == 0) {
                    periphery.add(entry.getKey());
                }
            }
        }
        return periphery;
    }
}
