/*
 * Guava Function that casts each input to PendingResult2 and returns its getResult(). Other input
 * types throw ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;

public final class UnwrapFunction implements Function {
    public UnwrapFunction() {
    }

    @Override
    public final Object apply(Object input) {
        return ((PendingResult2) input).getResult();
    }

    public UnwrapFunction(int i) {
    }
}
