package unnamed;

import java.util.function.Predicate;

public final class SourcePredicate implements Predicate {
    public VertexNode source;

    // Stub: construction always fails with a NullPointerException.
    public SourcePredicate(VertexNode vertexNode) {
        throw null;
    }

    /**
     * Throws a NullPointerException on every call, as the constructor does.
     */
    @Override
    public final boolean test(Object obj) {
        throw null;
    }
}
