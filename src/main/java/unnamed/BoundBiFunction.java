package unnamed;

public final class BoundBiFunction implements TernaryFunction {
    public final ev4 source;
    public final TernaryFunction function;

    public BoundBiFunction(ev4 source, TernaryFunction p) {
        this.source = source;
        this.function = p;
    }

    public static TernaryFunction of(ev4 source, TernaryFunction p) {
        return new BoundBiFunction(source, p);
    }

    /**
     * Each call passes the bound source and function along with both arguments to
     * BoundPredicate.bi.
     */
    @Override
    public Object apply(Object p1, Object p2) {
        return BoundPredicate.bi(this.source, this.function, p1, p2);
    }
}
