/*
 * Guava Function that casts its input to m.c and returns m.n of it; any other input type throws
 * ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;

public final class Unwrapper implements Function {
    public Unwrapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return androidx.media3.exoplayer.m.n((androidx.media3.exoplayer.m.c) obj);
    }

    public Unwrapper(int marker) {
    }
}
