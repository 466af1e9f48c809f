/*
 * Function that wraps its argument in an immutable one-element set; both constructors do nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.function.Function;

public final class SingletonFunction implements Function {

    public SingletonFunction() {}

    @Override
    public final Object apply(final Object t) {
        return Collections.singleton(t);
    }

    public SingletonFunction(int i) {}

}
