/*
 * Guava Function that turns a String message into a new StringIndexOutOfBoundsException, which it
 * returns rather than throws.
 */
package unnamed;

import com.google.common.base.Function;

public final class IndexOutOfBoundsExceptionFactory implements Function {

    public IndexOutOfBoundsExceptionFactory() {
    }

    @Override
    public final Object apply(Object obj) {
        return new StringIndexOutOfBoundsException((String) obj);
    }

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public IndexOutOfBoundsExceptionFactory(int i) {
    }
}
