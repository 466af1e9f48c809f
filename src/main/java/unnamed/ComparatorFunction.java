/*
 * Wraps a comparator as a two-argument operator whose apply returns what Orderings.min gives for
 * the two arguments under the stored comparator.
 */
package unnamed;

import java.util.Comparator;

public final class ComparatorFunction implements TernaryOperator {
    public final Comparator comparator;

    public ComparatorFunction(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public Object apply(Object a, Object b) {
        return Orderings.min(this.comparator, a, b);
    }

    public static TernaryOperator of(Comparator comparator) {
        return new ComparatorFunction(comparator);
    }
}
