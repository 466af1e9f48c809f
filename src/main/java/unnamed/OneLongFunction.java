/*
 * Maps every input to the constant 1L after passing it to b.L. One shared instance is exposed
 * through INSTANCE and getInstance.
 */
package unnamed;

import java8.util.stream.b;

public final class OneLongFunction implements ToLongFunction {

    public OneLongFunction() {
    }

    public static final OneLongFunction INSTANCE = new OneLongFunction(0);

    public static ToLongFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public long applyAsLong(Object t) {
        b.L(t);
        return 1L;
    }

    public OneLongFunction(int i) {
    }
}
