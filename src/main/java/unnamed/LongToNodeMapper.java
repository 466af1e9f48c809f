/*
 * Stateless LongMapper singleton that passes each long to Nodes.A and returns the result;
 * getInstance returns the shared INSTANCE.
 */
package unnamed;

import java8.util.stream.Nodes;

public final class LongToNodeMapper implements LongMapper {
    public static final LongToNodeMapper INSTANCE = new LongToNodeMapper(0);

    public LongToNodeMapper() {}

    public static LongMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(long j) {
        return Nodes.A(j);
    }

    public LongToNodeMapper(int i) {}
}
