package unnamed;

/**
 * 合并2个函数
 */
public final class CombinedFunction implements Function3 {

    /**
     * 前一个函数
     */
    public final Function3 first;

    /**
     * 后一个函数
     */
    public final Function3 second;

    public CombinedFunction(Function3 first, Function3 second) {
        this.first = first;
        this.second = second;
    }

    public static Function3 of(Function3 f1, Function3 f2) {
        return new CombinedFunction(f1, f2);
    }

    /**
     * Hands both functions and the input to Functions.applyCombined, keeping first and second in
     * that order.
     */
    @Override
    public Object apply(final Object t) {
        return Functions.applyCombined(first, second, t);
    }
}
