package unnamed;

import com.taobao.tixel.dom.Node;

/**
 * Elements are bounded by Node, and the list can be both indexed and iterated.
 */
public interface NodeList2<T extends Node> extends Iterable<T> {

    /**
     * 文档解释: 返回集合中索引对应的 节点(由 index指定的), 中意范围是从 0到 {@link #getLength()}-1分(包括首尾),
     * <p>
     * 否则未定义的
     *
     * @return 索引对应的节点
     */
    T item(int index);

    /**
     * The number of nodes in the list. The range of valid child node indices is 0 to length-1 inclusive.
     *
     * @return 节点的总数
     */
    int getLength();
}
