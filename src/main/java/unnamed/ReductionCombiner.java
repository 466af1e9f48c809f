/*
 * Combiner that casts both arguments to b$1b_ and returns whatever the left one's b method returns
 * when given the right. The shared INSTANCE is returned by getInstance.
 */
package unnamed;

import java8.util.stream.b$1b_;

public final class ReductionCombiner implements TernaryOperator {
    public static final ReductionCombiner INSTANCE = new ReductionCombiner(0);

    public ReductionCombiner() {}

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object left, Object right) {
        // Arguments of any other type throw ClassCastException, and a null left argument throws
        // NullPointerException.
        return ((b$1b_) left).b((b$1b_) right);
    }

    public ReductionCombiner(int unused) {}
}
