/*
 * Computes shortest paths between every source and every target by storing one path tree per
 * vertex of one set. If there are at least as many sources as targets, each source gets a tree
 * over the graph toward the targets. Otherwise each target gets a tree over the edge-reversed
 * graph toward the sources. For example, 5 sources and 3 targets give 5 forward trees, while 2
 * sources and 4 targets give 4 reversed ones. The result object answers path and weight queries
 * from those trees, keyed by source or by target according to its reversed flag.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.graph.EdgeReversedGraph;
import org.jgrapht.graph.GraphWalk;

public class ManyToManyShortestPaths<V, E> extends AbstractShortestPaths<V, E> {
	public ManyToManyShortestPaths(Graph<V, E> graph) {
		super(graph);
	}

	@Override
	public ManyToManyPathsBase.PathsResult<V, E> getManyToManyPaths(Set<V> sources, Set<V> targets) {
		// Null sets fail at once with a NullPointerException carrying these messages.
		Objects.requireNonNull(sources, "sources cannot be null!");
		Objects.requireNonNull(targets, "targets cannot be null!");
		Map<V, PathDistances.PathTreeNode<V, E>> trees = new HashMap();
		ManyToManyShortestPaths.ManyToManyPathsResult pathsResult;
		if (sources.size() >= targets.size()) {
			Iterator<V> sourceIterator = sources.iterator();

			while(sourceIterator.hasNext()) {
				V source = sourceIterator.next();
				trees.put(source, findPathToNearest(this.graph, source, targets));
			}

			pathsResult = new ManyToManyShortestPaths.ManyToManyPathsResult(sources, targets, false, trees);
		} else {
			// Search backwards from the targets on the reversed graph.
			Graph<V, E> reversedGraph = new EdgeReversedGraph(this.graph);
			Iterator<V> targetIterator = targets.iterator();

			while(targetIterator.hasNext()) {
				V target = targetIterator.next();
				trees.put(target, findPathToNearest(reversedGraph, target, sources));
			}

			pathsResult = new ManyToManyShortestPaths.ManyToManyPathsResult(sources, targets, true, trees);
		}

		return pathsResult;
	}

	public class ManyToManyPathsResult extends ManyToManyPathsBase.AbstractPathsResult<V, E> {
		public final Map<V, PathDistances.PathTreeNode<V, E>> trees;
		/**
		 * True when the trees are keyed by target and were built on the reversed graph.
		 */
		public boolean reversed;

		public ManyToManyPathsResult(Set<V> sources, Set<V> targets, boolean reversed, Map<V, PathDistances.PathTreeNode<V, E>> trees) {
			super(sources, targets);
			this.reversed = reversed;
			this.trees = trees;
		}

		@Override
		public GraphPath<V, E> getPath(V source, V target) {
			this.checkSourceAndTarget(source, target);
			if (this.reversed) {
				// The stored path runs from target to source on the reversed graph. Reversing its
				// vertex and edge lists gives the source-to-target path in the original graph with
				// the same weight.
				GraphPath<V, E> pathBackward = ((PathDistances.PathTreeNode)this.trees.get(target)).getPath(source);
				List<V> vertexList = pathBackward.getVertexList();
				List<E> edgeList = pathBackward.getEdgeList();
				Collections.reverse(vertexList);
				Collections.reverse(edgeList);
				return new GraphWalk(ManyToManyShortestPaths.this.graph, source, target, vertexList, edgeList, pathBackward.getWeight());
			} else {
				return ((PathDistances.PathTreeNode)this.trees.get(source)).getPath(target);
			}
		}

		@Override
		public double getWeight(V source, V target) {
			this.checkSourceAndTarget(source, target);
			if (this.reversed) {
				// A weight needs no flipping, since reversing edges leaves each path's total
				// unchanged.
				return ((PathDistances.PathTreeNode)this.trees.get(target)).getWeight(source);
			}
			return ((PathDistances.PathTreeNode)this.trees.get(source)).getWeight(target);
		}
	}
}
