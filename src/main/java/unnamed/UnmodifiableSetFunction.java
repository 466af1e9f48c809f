/*
 * Function wrapping its Set argument with Collections.unmodifiableSet; a non-Set throws
 * ClassCastException, and the int constructor ignores its argument.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final /* synthetic */ class UnmodifiableSetFunction implements java.util.function.Function {
    public UnmodifiableSetFunction() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return Collections.unmodifiableSet((Set) obj);
    }

    public UnmodifiableSetFunction(int i) {}
}
