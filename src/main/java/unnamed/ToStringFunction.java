/*
 * Shared Function that turns a StringBuilder into its current String; getInstance hands out the
 * single INSTANCE, and neither constructor keeps state.
 */
package unnamed;

import java.util.function.Function;

public final class ToStringFunction implements Function<StringBuilder, String> {

    public static final ToStringFunction INSTANCE = new ToStringFunction(0);

    public ToStringFunction() {
    }

    public static Function<StringBuilder, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(StringBuilder input) {

        return input.toString();
    }

    public ToStringFunction(int flags) {
    }
}
