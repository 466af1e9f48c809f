/*
 * Adapts dynamic-colour lookups to java.util.function.Function. The outer class delegates to a
 * held MaterialDynamicColors instance. The two nested classes cast their argument to a scheme type
 * and call a static MaterialDynamicColors method on it.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function<DynamicScheme, Object> {
    public final MaterialDynamicColors colors;
    public DynamicColorFunction(MaterialDynamicColors colors) {
      this.colors = colors;
    }

    @Override
    public final Object apply(DynamicScheme scheme) {
      return colors.T2();
    }

    /**
     * The colour function over a ThemeScheme; any other argument type throws ClassCastException.
     */
    public static final class ThemeSchemeColor implements Function {

        public ThemeSchemeColor() {
        }

        @Override
        public final Object apply(Object dynamicScheme) {
            return MaterialDynamicColors.p0((ThemeScheme) dynamicScheme);
        }

        public ThemeSchemeColor(int n) {
        }
    }

    /**
     * The colour function over a wq3 argument; any other argument type throws ClassCastException.
     */
    public static final class Wq3SchemeColor implements Function {
        public Wq3SchemeColor() {
        }

        @Override
        public final Object apply(Object dynamicScheme) {
            return MaterialDynamicColors.a0((wq3) dynamicScheme);
        }

        public Wq3SchemeColor(int i) {
        }
    }
}
