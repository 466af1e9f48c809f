package unnamed;

import java.util.function.Supplier;

import org.jgrapht.Graph;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultDirectedWeightedGraph;
import org.jgrapht.graph.DefaultGraphType;
import org.jgrapht.graph.DefaultUndirectedGraph;
import org.jgrapht.graph.DefaultUndirectedWeightedGraph;
import org.jgrapht.graph.DirectedMultigraph;
import org.jgrapht.graph.DirectedPseudograph;
import org.jgrapht.graph.DirectedWeightedMultigraph;
import org.jgrapht.graph.DirectedWeightedPseudograph;
import org.jgrapht.graph.Multigraph;
import org.jgrapht.graph.Pseudograph;
import org.jgrapht.graph.SimpleDirectedGraph;
import org.jgrapht.graph.SimpleDirectedWeightedGraph;
import org.jgrapht.graph.SimpleGraph;
import org.jgrapht.graph.SimpleWeightedGraph;
import org.jgrapht.graph.WeightedMultigraph;
import org.jgrapht.graph.WeightedPseudograph;
import org.jgrapht.util.SupplierUtil;

/**
 * Builder for JGraphT graphs.
 *
 * @param <V> the graph vertex type
 * @param <E> the graph edge type
 */
public final class GraphBuilder<V, E> {

	/**
	 * Creates a builder for directed graph.
	 *
	 * @return the builder instance
	 * @param <V> the graph vertex type
	 * @param <E> the graph edge type
	 */
	public static <V, E> GraphBuilder<V, E> directed() {
		return new GraphBuilder<V, E>(true, false);
	}

	/**
	 * Creates a builder from an existing graph. The builder will have the same graph type and graph suppliers as
	 * the specified graph. The content of the graph (if any) will be ignored.
	 *
	 * @param graph existing graph
	 * @return a new graph builder initialised with <code>graph</code>
	 * @param <V> the graph vertex type
	 * @param <E> the graph edge type
	 */
	public static <V, E> GraphBuilder<V, E> fromGraph(final Graph<V, E> graph) {
		GraphBuilder<V, E> builder = fromType(graph.getType());
		// Only the suppliers are taken from the graph, not its vertices or edges. They may differ
		// from what the setters would give for the same type.
		builder.vertexSupplier = graph.getVertexSupplier();
		builder.edgeSupplier = graph.getEdgeSupplier();
		return builder;
	}

	/**
	 * Creates a graph builder from a graph type. Built graphs have the same graph type.
	 *
	 * @param graphType the graph type
	 * @return a new graph builder initialised with <code>graphType</code>
	 * @param <V> the graph vertex type
	 * @param <E> the graph edge type
	 */
	public static <V, E> GraphBuilder<V, E> fromType(final GraphType graphType) {
		// A mixed type sets both flags, so build() on this builder logs and returns null rather
		// than a graph. A purely directed type gives (true, false) and a purely undirected one
		// gives (false, true).
		GraphBuilder<V, E> builder = new GraphBuilder<V, E>(
			(graphType.isDirected() || graphType.isMixed()),
			graphType.isUndirected() || graphType.isMixed()
		);

		builder.weighted = graphType.isWeighted();
		builder.allowingSelfLoops = graphType.isAllowingSelfLoops();
		builder.allowingMultipleEdges = graphType.isAllowingMultipleEdges();

		return builder;
	}

	/**
	 * Creates a builder of mixed graphs. A mixed graph can contain a mixture of directed and undirected edges.
	 * An edge can be undirected or directed but it can't be directed and undirected at the same time.
	 *
	 * @return the builder instance
	 * @param <V> the graph vertex type
	 * @param <E> the graph edge type
	 */
	public static <V, E> GraphBuilder<V, E> mixed() {
		return new GraphBuilder<V, E>(true, true);
	}

	/**
	 * Creates a builder for undirected graph.
	 *
	 * @return the builder instance
	 * @param <V> the graph vertex type
	 * @param <E> the graph edge type
	 */
	public static <V, E> GraphBuilder<V, E> undirected() {
		return new GraphBuilder<V, E>(false, true);
	}

	/**
	 * These suppliers stay null unless set here or by fromGraph. They are passed unchanged to
	 * every graph constructor in build().
	 */
	public Supplier<V> vertexSupplier;

	public Supplier<E> edgeSupplier;

	public boolean directed = false;

	public boolean undirected = false;

	public boolean weighted = false;

	public boolean allowingMultipleEdges = false;

	public boolean allowingSelfLoops = false;

	/**
	 * Both flags true means a mixed graph, which build() rejects. Both false is accepted and
	 * builds through the undirected branch.
	 */
	public GraphBuilder(boolean directed, boolean undirected) {
		this.directed = directed;
		this.undirected = undirected;
	}

	/**
	 * Sets the allowingMultipleEdges property.
	 *
	 * @param allowingMultipleEdges whether the built graph will allow multiple edges between vertices
	 * @return the builder instance
	 */
	public GraphBuilder<V, E> setAllowingMultipleEdges(boolean allowingMultipleEdges) {
		this.allowingMultipleEdges = allowingMultipleEdges;
		return this;
	}

	/**
	 * Sets the allowingSelfLoops property.
	 *
	 * @param allowingSelfLoops whether the built graph will allow self-loops
	 * @return the builder instance
	 */
	public GraphBuilder<V, E> setAllowingSelfLoops(boolean allowingSelfLoops) {
		this.allowingSelfLoops = allowingSelfLoops;
		return this;
	}

	/**
	 * Builds the graph.
	 *
	 * @return a new graph according to this builder props, or null for mixed graphs
	 */
	@SuppressWarnings("unchecked")
	public Graph<V, E> build() {
		// This must come before the directed test, or a mixed builder would silently get a
		// directed graph. Callers of build() and buildResult() must be ready for null.
		if (directed && undirected) {
			ErrorLogger.log("Mixed graphs are not supported");
			return null;
		}
		// If neither flag is set, control reaches the else branch, so such a builder yields an
		// undirected graph.
		if (directed) {
			// directed
			if (allowingSelfLoops && allowingMultipleEdges) {
				// Selection by the two flags: self-loops and multiple edges give a pseudograph;
				// multiple edges alone give a multigraph; self-loops alone give a default graph;
				// neither gives a simple graph. The weighted flag then picks the weighted class.
				// The trailing false in the unweighted constructors is JGraphT's weighted
				// argument.
				return weighted
					? new DirectedWeightedPseudograph<>(vertexSupplier, edgeSupplier)
					: new DirectedPseudograph<>(vertexSupplier, edgeSupplier, false);
			} else if (allowingMultipleEdges) {
				return weighted
					? new DirectedWeightedMultigraph<>(vertexSupplier, edgeSupplier)
					: new DirectedMultigraph<>(vertexSupplier, edgeSupplier, false);
			} else {
				if (allowingSelfLoops) {
					return weighted
						? new DefaultDirectedWeightedGraph<>(vertexSupplier, edgeSupplier)
						: new DefaultDirectedGraph<>(vertexSupplier, edgeSupplier, false);
				} else {
					return weighted
						? new SimpleDirectedWeightedGraph<>(vertexSupplier, edgeSupplier)
						: new SimpleDirectedGraph<>(vertexSupplier, edgeSupplier, false);
				}
			}
		} else /* undirected */ {
			if (allowingSelfLoops && allowingMultipleEdges) {
				return weighted
					? new WeightedPseudograph<>(vertexSupplier, edgeSupplier)
					: new Pseudograph<>(vertexSupplier, edgeSupplier, false);
			} else if (allowingMultipleEdges) {
				return weighted
					? new WeightedMultigraph<>(vertexSupplier, edgeSupplier)
					: new Multigraph<>(vertexSupplier, edgeSupplier, false);
			} else {
				if (allowingSelfLoops) {
					return weighted
						? new DefaultUndirectedWeightedGraph<>(vertexSupplier, edgeSupplier)
						: new DefaultUndirectedGraph<>(vertexSupplier, edgeSupplier, false);
				} else {
					return weighted
						? new SimpleWeightedGraph<>(vertexSupplier, edgeSupplier)
						: new SimpleGraph<>(vertexSupplier, edgeSupplier, false);
				}
			}
		}
	}

	/**
	 * Builds the graph and wraps it.
	 *
	 * @return a new graph according to this builder props, wrapped
	 */
	public GraphTraversalBase<V, E, Graph<V, E>> buildResult() {
		// build() may return null for a mixed builder, and it is wrapped as is.
		return new GraphTraversalBase<>(build(), 0);
	}

	/**
	 * Returns the type of graph that this builder will create.
	 *
	 * @return the graph type
	 */
	public GraphType getType() {
		DefaultGraphType.Builder typeBuilder = new DefaultGraphType.Builder();
		// The mixed case sets fields directly. A builder with neither flag set makes no direction
		// call at all.
		if (directed && undirected) {
			// mixed: both directed and undirected
			typeBuilder.a = true;
			typeBuilder.b = true;
		} else if (directed) {
			typeBuilder.e();
		} else if (undirected) {
			typeBuilder.h();
		}

		// These three settings apply to every direction case, including the mixed one.
		typeBuilder.d = allowingMultipleEdges;
		typeBuilder.c = allowingSelfLoops;
		typeBuilder.e = weighted;

		return typeBuilder.d();
	}

	/**
	 * Sets the Class for building new edges. This method is equivalent to
	 * {@code setEdgeSupplier(SupplierUtil.createSupplier(edgeClass))},
	 *
	 * @param edgeClass class for new edge creation
	 * @return this
	 * @param <E1> see return type
	 *
	 * @see SupplierUtil#createSupplier(Class)
	 */
	public <E1 extends E> GraphBuilder<V, E1> setEdgeClass(Class<E1> edgeClass) {
		// The cast is unchecked and returns this same instance under a new type argument, not a
		// copy. Any reference still held under the old type shares the new supplier.
		this.edgeSupplier = (Supplier) SupplierUtil.createSupplier(edgeClass);
		return (GraphBuilder<V, E1>) this;
	}

	/**
	 * Sets the edge supplier.
	 *
	 * @param edgeSupplier the edge supplier
	 * @return this
	 * @param <E1> new type of edge
	 */
	public <E1 extends E> GraphBuilder<V, E1> setEdgeSupplier(Supplier<E1> edgeSupplier) {
		this.edgeSupplier = (Supplier) edgeSupplier;
		return (GraphBuilder<V, E1>) this;
	}

	/**
	 * Sets the Class for building new vertices. This method is equivalent to
	 * {@code setVertexSupplier(SupplierUtil.createSupplier(vertexClass))},
	 *
	 * @param vertexClass class for new vertex creation
	 * @param <V1> vertex type
	 * @return this
	 *
	 * @see SupplierUtil#createSupplier(Class)
	 */
	public <V1 extends V> GraphBuilder<V1, E> setVertexClass(Class<V1> vertexClass) {
		// Same in-place retyping as setEdgeClass, applied to the vertex type.
		this.vertexSupplier = (Supplier) SupplierUtil.createSupplier(vertexClass);
		return (GraphBuilder<V1, E>) this;
	}

	/**
	 * Sets the vertex supplier.
	 *
	 * @param vertexSupplier the vertex supplier
	 * @return this
	 * @param <V1> see return type
	 */
	public <V1 extends V> GraphBuilder<V1, E> setVertexSupplier(Supplier<V1> vertexSupplier) {
		this.vertexSupplier = (Supplier) vertexSupplier;
		return (GraphBuilder<V1, E>) this;
	}

	/**
	 * Sets whether the built graph is weighted or not.
	 *
	 * @param weighted whether the built graph is weighted
	 * @return this
	 */
	public GraphBuilder<V, E> setWeighted(boolean weighted) {
		this.weighted = weighted;
		return this;
	}

}
