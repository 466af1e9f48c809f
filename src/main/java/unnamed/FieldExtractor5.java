/*
 * Returns field f of the input after casting it to wq3. Input of any other type throws
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractor5 implements Function {
    public FieldExtractor5() {
    }

    @Override
    public final Object apply(Object input) {
        return ((wq3) input).f;
    }

    public FieldExtractor5(int i) {
    }
}
