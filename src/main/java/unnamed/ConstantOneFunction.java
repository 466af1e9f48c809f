/*
 * A ToIntFunction that maps every input to 1 after passing it to ImmutableMultiset.a.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;

import java.util.function.ToIntFunction;

public final class ConstantOneFunction implements ToIntFunction {
    public ConstantOneFunction() {}

    @Override
    public final int applyAsInt(Object obj) {
        ImmutableMultiset.a(obj);
        return 1;
    }

    public ConstantOneFunction(int i) {}
}
