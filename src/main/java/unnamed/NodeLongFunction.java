/*
 * Stateless long-to-object mapper shared through one static instance; apply hands each value to a
 * static Nodes method and returns its result.
 */
package unnamed;

import java8.util.stream.Nodes;

public final class NodeLongFunction implements LongMapper {

    public static final NodeLongFunction INSTANCE = new NodeLongFunction(0);

    public NodeLongFunction() {
    }

    public static LongMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(long value) {
        return Nodes.m(value);
    }

    public NodeLongFunction(int marker) {
    }
}
