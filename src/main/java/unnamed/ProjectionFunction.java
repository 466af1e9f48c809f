/*
 * Maps each input, cast to wq3, to its field i; the int constructor ignores its argument.
 */
package unnamed;

import java.util.function.Function;

public final class ProjectionFunction implements Function {
    public ProjectionFunction() {
    }

    @Override
    public final Object apply(Object o) {
        return ((wq3) o).i;
    }

    public ProjectionFunction(int i) {
    }
}
