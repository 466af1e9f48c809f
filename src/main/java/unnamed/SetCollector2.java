/*
 * Function that adds each input to the given set and returns the input unchanged.
 */
package unnamed;

import java.util.Set;
import java.util.function.Function;

public final class SetCollector2 implements Function {
    public final Set target;

    public SetCollector2(Set set) {
        this.target = set;
    }

    @Override
    public final Object apply(Object obj) {
        target.add(obj);
        return obj;
    }
}
