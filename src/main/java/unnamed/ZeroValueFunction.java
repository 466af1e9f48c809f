/*
 * Returns the boxed Double 0.0 for any input. The cast to wq3 still throws ClassCastException for
 * non-null input of another type.
 */
package unnamed;

import java.util.function.Function;

public final class ZeroValueFunction implements Function {
    public ZeroValueFunction() {
    }

    @Override
    public final Object apply(Object input) {
        wq3 scheme = (wq3) input;
        return 0.0;
    }

    public ZeroValueFunction(int i) {
    }
}
