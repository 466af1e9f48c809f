/*
 * Finds a graph's center by two breadth-first passes. The first pass finds a farthest vertex from
 * an arbitrary start, and the second finds the farthest vertex from that one. The middle of the
 * path between them, walked back through BFS parents, is returned as one or two center vertices.
 * For a tree this path is a diameter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.traverse.BreadthFirstIterator;

/**
 * 找出图的最小离心率顶点，即找到中心点
 *
 * @param <V> 顶点类型
 * @param <E> 边类型
 */
public class GraphCenterFinder<V, E> {

    public final Graph<V, E> graph;

    /**
     * 构造器
     *
     * @param graph 具体实现的图类型
     */
    public GraphCenterFinder(Graph<V, E> graph) {
        this.graph = Objects.requireNonNull(graph);
    }

    /**
     * 查找
     *
     * @param iterator 用于广度优先查找的迭代器
     * @return 深度最大的顶点
     */
    public final V findMaxVertex(BreadthFirstIterator<V, E> iterator) {
        // The strict comparison keeps the first vertex in BFS order that reaches the greatest
        // depth. An empty iterator yields null.
        int max = Integer.MIN_VALUE;
        V mstIndex = null;
        while (iterator.hasNext()) {
            V i = iterator.next();
            int depth = iterator.getDepth(i);
            if (max < depth) {
                max = depth;
                mstIndex = i;
            }
        }
        return mstIndex;
    }

    /**
     * 寻找图的中心点
     *
     * @return 中心顶点的集合
     */
    public Set<V> findCenter() {
        GraphTests.F(graph);

        // 1 开始任意点
        if (graph.vertexSet().isEmpty()) {
            return new LinkedHashSet<>();
        }
        V start = graph.vertexSet().iterator().next();

        // 2 最长路径起点
        V mst = findMaxVertex(new BreadthFirstIterator<>(graph, start));

        // 3 从起点再做广度优先遍历
        BreadthFirstIterator<V, E> iterator = new BreadthFirstIterator<>(graph, mst);

        // 4 最长路径终点
        V med = findMaxVertex(iterator);

        // 5 沿父节点回溯得到最长路径
        List<V> pri = new ArrayList<>();
        do {
            pri.add(med);
            med = iterator.getParent(med);
        } while (med != null);

        // 6 寻找中心点
        if (pri.size() % 2 == 1) {
            return Collections.singleton(pri.get(pri.size() / 2));
        } else {
            Set<V> center = ie1.f(2);
            center.add(pri.get(pri.size() / 2));
            center.add(pri.get(pri.size() / 2 - 1));
            return center;
        }
    }
}
