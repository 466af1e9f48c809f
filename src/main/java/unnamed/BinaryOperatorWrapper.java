/*
 * Lets a one-argument Function stand where a two-argument BiFunction is needed: apply passes the
 * stored function and both arguments to b.a0 and returns its result unchanged.
 */
package unnamed;

import java.util.function.Function;
import java8.util.function.BiFunction;
import java8.util.stream.b;

/**
 * Adapts a {@link Function} to {@link BiFunction}.
 */
public final class BinaryOperatorWrapper implements BiFunction {
    public final Function operator;

    public BinaryOperatorWrapper(Function op) {
        operator = op;
    }

    public static BiFunction wrap(Function op) {
        return new BinaryOperatorWrapper(op);
    }

    @Override
    public Object apply(Object t1, Object t2) {
        return b.a0(operator, t1, t2);
    }
}
