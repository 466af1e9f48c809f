/*
 * Guava Function that casts its input to a List, passes it to FuturesGetChecked.a and returns that
 * result; the int constructor ignores its argument.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FuturesGetChecked;

import java.util.List;

public final class CheckedListFunction
implements Function {
    public CheckedListFunction() {
    }

    @Override
    public final Object apply(Object object) {
        return FuturesGetChecked.a((List)object);
    }

    public CheckedListFunction(int i) {
    }
}
