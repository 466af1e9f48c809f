/*
 * Guava Function that ignores its input and returns the same boxed int on every call.
 */
package unnamed;

import com.google.common.base.Function;

public final class IntConstantFunction implements Function {

    public final int value;

    public IntConstantFunction(int value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        return this.value;
    }
}
