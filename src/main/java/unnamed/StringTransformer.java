/*
 * Guava Function that casts its input to String and passes it to StringParser2.parse; input that
 * is not a String throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;

public final class StringTransformer implements Function {

    public StringTransformer() {
    }

    /**
     * The argument is ignored.
     */
    public StringTransformer(int ignored) {
    }

    @Override
    public final Object apply(Object obj) {
        return StringParser2.parse((String) obj);
    }
}
