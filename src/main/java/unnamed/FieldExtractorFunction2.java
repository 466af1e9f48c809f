/*
 * Function that casts each input to wq3 and returns its i field; any other input type throws
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractorFunction2 implements Function {
    public FieldExtractorFunction2() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((wq3) obj).i;
    }

    public FieldExtractorFunction2(int i) {
    }
}
