/*
 * Guava Function that casts its argument to a List and returns FuturesGetChecked.b of it; any
 * non-List argument throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FuturesGetChecked;

import java.util.List;

public final class FutureConverter implements Function {
    public FutureConverter() {
    }

    @Override
    public final Object apply(Object obj) {
        return FuturesGetChecked.b((List) obj);
    }

    public FutureConverter(int i) {
    }
}
