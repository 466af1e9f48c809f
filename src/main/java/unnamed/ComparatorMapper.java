/*
 * Function that casts its input to Comparator and returns what ComparatorUtils.wrap produces; the
 * int constructor ignores its argument.
 */
package unnamed;

import java.util.Comparator;
import java.util.function.Function;

public final class ComparatorMapper implements Function {
    public ComparatorMapper() {
    }

    @Override
    public final Object apply(Object comparator) {
        return ComparatorUtils.wrap((Comparator) comparator);
    }

    public ComparatorMapper(int i) {
    }
}
