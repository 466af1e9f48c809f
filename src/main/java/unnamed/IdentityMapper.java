/*
 * Function that returns its argument unchanged; getInstance hands out one shared INSTANCE, and
 * both constructors do nothing.
 */
package unnamed;

import java.util.function.Function;

public final class IdentityMapper implements Function {
    public static final IdentityMapper INSTANCE = new IdentityMapper(0);

    public IdentityMapper() {}

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return obj;
    }

    public IdentityMapper(int i) {}
}
