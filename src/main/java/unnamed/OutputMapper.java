/*
 * Guava Function that returns o() of its argument cast to h.a_2; other argument types throw
 * ClassCastException.
 */
package unnamed;

import androidx.media3.common.h;
import com.google.common.base.Function;

public final class OutputMapper implements Function {
    public OutputMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((h.a_2) obj).o();
    }

    public OutputMapper(int unused) {
    }
}
