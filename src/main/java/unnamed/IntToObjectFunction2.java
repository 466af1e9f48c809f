/*
 * Stateless singleton IntToObjectFunction whose apply passes the int to WhileOps.b and returns
 * that result; getInstance returns the shared INSTANCE.
 */
package unnamed;

import java8.util.stream.WhileOps;

public final class IntToObjectFunction2 implements IntToObjectFunction {
    public static final IntToObjectFunction2 INSTANCE = new IntToObjectFunction2(0);

    public IntToObjectFunction2() {
    }

    public IntToObjectFunction2(int unused) {
    }

    public static IntToObjectFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(int value) {
        return WhileOps.b(value);
    }
}
