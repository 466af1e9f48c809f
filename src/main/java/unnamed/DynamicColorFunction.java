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
      // The scheme argument is ignored; the result depends only on colors.
      return colors.T2();
    }
  }
