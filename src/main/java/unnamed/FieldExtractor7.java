/*
 * Function that casts its argument to wq3 and returns its i field.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractor7 implements Function {
    public FieldExtractor7() {}

    @Override
    public final Object apply(Object value) {
        return ((wq3) value).i;
    }

    public FieldExtractor7(int i) {}
}
