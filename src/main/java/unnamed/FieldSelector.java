/*
 * Function that casts each input to ItemHolder and returns its value field; any other input type
 * throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class FieldSelector
        implements Function {
    public FieldSelector() {
    }

    @Override
    public final Object apply(Object item) {
        return ((ItemHolder)item).value;
    }

    public FieldSelector(int i) {
    }
}
