/*
 * Shared operator that combines two java8.util.stream.v.c values, left then right, into a new
 * Nodes.e.b; getInstance returns INSTANCE.
 */
package unnamed;

import java8.util.stream.Nodes;

public final class NodeMerger implements TernaryOperator {
    public static final NodeMerger INSTANCE = new NodeMerger(0);

    public NodeMerger() {
    }

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object left, Object right) {
        return new Nodes.e.b((java8.util.stream.v) (java8.util.stream.v.c) left,
                (java8.util.stream.v) (java8.util.stream.v.c) right);
    }

    public NodeMerger(int i) {
    }
}
