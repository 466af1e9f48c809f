/*
 * Splits a bipartite graph's vertices using a given matching. classifyVertices picks the unmatched
 * vertices of each side as search roots. buildOrientedGraph turns every edge into a left-to-right
 * arc and adds a back arc for matched edges. decompose searches that graph forward from the left
 * roots and reversed from the right roots, which gives two reachable sets and a remainder. The
 * remainder can be split further through buildMatchedSubgraph and its strongly connected sets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.alg.interfaces.MatchingAlgorithm;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.EdgeReversedGraph;
import org.jgrapht.traverse.DepthFirstIterator;

/**
 * 简介：计算二分图的特殊分解
 */
public class BipartiteDecomposition<V, E>
{
  public final Graph<V, E> graph;

  // 左右顶点集合
  public final Set<V> leftVertices;
  public final Set<V> rightVertices;

  /**
   * leftVertices 左部节点集合
   * rightVertices 右部节点集合
   */
  public BipartiteDecomposition(Graph<V, E> graph, Set<V> leftVertices, Set<V> rightVertices)
  {
    // Only the graph is null-checked. The two side sets are kept by reference, so later changes to
    // them affect every decompose call.
    this.graph = Objects.requireNonNull(graph);
    this.leftVertices = leftVertices;
    this.rightVertices = rightVertices;
  }

  /**
   * 返回划分结果
   */
  public static class Decomposition<V, E>
  {
    public final Set<V> leftReachable;

    public final Set<V> rightReachable;

    /**
     * Holds either the strongly connected groups of the leftover vertices, or one set with all of
     * them when components were not requested.
     */
    public final List<Set<V>> components;

    public Decomposition(Set<V> leftReachable, Set<V> rightReachable, List<Set<V>> components) {
      this.leftReachable = leftReachable;
      this.rightReachable = rightReachable;
      this.components = components;
    }

    public Set<V> getLeftReachable()
    {
      return this.leftReachable;
    }

    public Set<V> getRightReachable()
    {
      return this.rightReachable;
    }

    public  List<Set<V>> getComponents()
    {
      return this.components;
    }
  }

  /**
   * Fills the caller's sets with each side's unmatched vertices: first every vertex of that side
   * is added, then both endpoints of each matched edge are removed. Example: left {a,b}, right
   * {x,y} and matching {a-x} leave {b} and {y}. The sets are added to and never cleared, so pass
   * empty ones.
   */
  public final void classifyVertices(MatchingAlgorithm.Matching<V, E> matching, Set<V> leftSources, Set<V> rightSources)
  {
    //将所有的左右节点作为起点
    leftSources.addAll(this.leftVertices);
    rightSources.addAll(this.rightVertices);

    //利用匹配结果，将用于匹配的节点，从起点中移除
    matching.forEach(edge -> {
      // An edge whose source is not in leftVertices is taken to run right to left, so its source
      // is treated as the right endpoint.
      V edgeSource = this.graph.getEdgeSource(edge);
      V edgeTarget = this.graph.getEdgeTarget(edge);
      // The edge is going from left to right
      if (leftVertices.contains(edgeSource)) {
          leftSources.remove(edgeSource);
          rightSources.remove(edgeTarget);
      }
      // The edge is going from right to left
      else {
        rightSources.remove(edgeSource);
        leftSources.remove(edgeTarget);
      }
    });
  }

  /**
   * Whichever way an edge is stored, it becomes an arc from its left endpoint to its right one,
   * and a matched edge also gets the reverse arc. A path can therefore only return to the left
   * side along matched edges. Example: matched a-x and unmatched b-x give a→x, x→a and b→x.
   */
  public final Graph<V, DefaultEdge> buildOrientedGraph(MatchingAlgorithm.Matching<V, E> matching)
  {

    DirectedGraphBuilder builder = DefaultDirectedGraph.createBuilder(DefaultEdge.class);

    //顶点集合
    graph.vertexSet().forEach(vertex -> {
          builder.addVertex(vertex);
    });

    graph.edgeSet().forEach(edge -> {
      V source = graph.getEdgeSource(edge);
      V target = graph.getEdgeTarget(edge);
      //左集合顶点的边
      if (leftVertices.contains(source))
      {
          //从左到右的有向边
          builder.addEdge(source, target);
          //如果是匹配边（双向）
          if (matching.getEdges().contains(edge)) {
            builder.addEdge(target, source);
          }
      }
      //右边顶点
      else
      {
          //从右边到左的有向边
          builder.addEdge(target, source);
          //如果是匹配边
          if (matching.getEdges().contains(edge)) {
              // 双向
              builder.addEdge(source, target);
          }
      }
    });

    return builder.build();
  }


  /**
   * Builds a graph whose vertices are matched edges. Each unmatched edge with both endpoints in
   * the set becomes an arc from the first matched edge found at its source to the first one found
   * at its target. Example: matched a-x and b-y plus unmatched a-y give the arc a-x → b-y. Edges
   * that leave the set are ignored.
   */
  public final Graph<E, DefaultEdge> buildMatchedSubgraph(MatchingAlgorithm.Matching<V, E> matching, Set<V> vertices)
  {
    GraphBuilderBase builder = DefaultDirectedGraph.createBuilder(DefaultEdge.class);

    // 遍历每个源图的边
    //找出匹配边
    for (E edge : graph.edgeSet())
    {
      V source = graph.getEdgeSource(edge);
      V target = graph.getEdgeTarget(edge);

      //顶点在给定的顶点集合中
      if (vertices.contains(source) && vertices.contains(target))
      {
        //如果是匹配边
        if (matching.getEdges().contains(edge)) {
            builder.addVertex(edge);
        }
        else
        {
            E sourceEdge = null;

            //起点关联的边
            for (E currentSourceEdge : graph.edgesOf(source))
            {
              //找到匹配边
              if (matching.getEdges().contains(currentSourceEdge)) {
                  // Add new corresponding vertex
                  sourceEdge = currentSourceEdge;
                  builder.addVertex(sourceEdge);
                  break;
              }
            }

            E targetEdge = null;
          for (E currentTargetEdge : graph.edgesOf(target))
          {
            if (matching.getEdges().contains(currentTargetEdge)) {
                // Add new corresponding vertex
                targetEdge = currentTargetEdge;
                builder.addVertex(targetEdge);
                break;
            }
          }

          builder.addEdge(sourceEdge, targetEdge);
        }

      }

    }

    return builder.build();

  }

  /**
   * 基于二分图的特殊分解
   */
  //提供一个匹配关系
  public Decomposition<V, E> decompose(MatchingAlgorithm.Matching<V, E> matching, boolean computeComponents)
  {
    //基于匹配，分隔顶点
    // 将定点分成3类
    //1.左右顶点没有访问到的顶点
    //2. 可达左顶点
    //3. 可达右顶点
    Set<V> leftSources = new HashSet<>();
    Set<V> rightSources = new HashSet<>();

    //基于匹配，将顶点分类
    classifyVertices(matching, leftSources, rightSources);

    //通过匹配，构建一个有向图
    Graph<V, DefaultEdge> orientedGraph = buildOrientedGraph(matching);

    //从左侧起点可达的顶点集合
    Set<V> leftReachable = new HashSet<>();

    // DepthFirstIterator returns its start vertex first and then only vertices reachable from it.
    // As a result, leftReachable ends up holding the unmatched left vertices and everything their
    // alternating paths reach.
    leftSources.stream().
        //将可达的结果设置到leftReachable中
        map(new SetCollector<>(leftReachable)).
        //深度迭代器
        map(source -> new DepthFirstIterator<>(orientedGraph, source)).
        forEachOrdered(iterator -> {
            while (iterator.hasNext())
            {
              V v = iterator.next();
              leftReachable.add(v);
            }
        });
    //在反转的图上从右侧起点搜索
    Graph<V, DefaultEdge> reversedGraph = new EdgeReversedGraph<> (orientedGraph);

    Set<V> rightReachable = new HashSet<>();

    // On the reversed graph the moves are mirrored: a right vertex reaches the left side along any
    // edge and returns right only along a matched edge.
    rightSources.stream().
        //右边顶点可达顶点
        map(new SetCollector2<>(rightReachable))
        .map(source ->
            new DepthFirstIterator<>(reversedGraph, source)).forEachOrdered(iterator -> {
              while (iterator.hasNext())
              {
                V v = iterator.next();
                rightReachable.add(v);
              }
        });

    //合并所有的顶点
    Set<V> allVertices = new HashSet<>();
    // Whatever neither search reached is left here; these vertices are the ones grouped into
    // components.
    allVertices.addAll(leftVertices);
    allVertices.addAll(rightVertices);
    //移除左右可达的顶点
    allVertices.removeAll(leftReachable);
    allVertices.removeAll(rightReachable);

    //计算连通分量
    if (computeComponents)
    {
      List<Set<V>> components = new ArrayList<>();

      //由匹配边构建的图
      Graph<E, DefaultEdge> matchedSubgraph = buildMatchedSubgraph(matching, allVertices);

      KosarajuStrongConnectivity<E, DefaultEdge> inspector = new KosarajuStrongConnectivity<>(matchedSubgraph, 0);

      List<Set<E>> scs = inspector.stronglyConnectedSets();

      for (Set<E> currentSet : scs)
      {
        // Each edge in a set passes through an EdgeTargetCollector over this object and axes, and
        // then its target is added to axes.
        Set<V> axes = new HashSet<>();

        // 收集每条边的起点和终点
        currentSet.stream().map(new EdgeTargetCollector<>(this, axes)).forEachOrdered(edge -> {
          V target = graph.getEdgeTarget(edge);
          axes.add(target);
        });

        components.add(axes);
      }

      return new Decomposition<>(leftReachable, rightReachable, components);
    }
    else
    {
      // On this path getComponents always holds exactly one set, which may be empty.
      return new Decomposition<>(leftReachable, rightReachable, Collections.singletonList(allVertices));
    }
  }

  /**
   * 直接对图进行二分解
   */
  public Decomposition<V, E> decomposeDefault(boolean computeComponents)
  {
    // Builds the matching from the stored graph and sides, then decomposes with it.
    BipartiteMatchingBuilder<V, E> matchingBuilder = new BipartiteMatchingBuilder<>(graph, leftVertices, rightVertices);
    return decompose(matchingBuilder.build(), computeComponents);
  }

  /**
   * These helpers add a value to a set and return the value, so they fit a stream map stage.
   * addEdgeSource adds the edge's source in the decomposition's graph but returns the edge itself.
   */
  public static <E> Object addToSet( Set<E> set, E element) {
    set.add(element);
    return element;
  }

  public static Object addToReversedSet(Set set, Object element) {
    set.add(element);
    return element;
  }

  public static Object addEdgeSource(BipartiteDecomposition decomposition, Set set, Object edge) {
    set.add(decomposition.graph.getEdgeSource(edge));
    return edge;
  }
}
