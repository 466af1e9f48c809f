/*
 * Function that returns its argument unchanged, null included.
 */
package unnamed;

import java.util.function.Function;

public final class IdentityFunction implements Function {
    @Override
    public final Object apply(Object from) {
        return from;
    }
}
