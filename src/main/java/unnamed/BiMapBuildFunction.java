package unnamed;

import com.google.common.collect.ImmutableBiMap;

import java.util.function.Function;

/**
 * Casts the argument to ImmutableBiMap.Builder and returns buildOrThrow(); any other type throws
 * ClassCastException.
 */
public final class BiMapBuildFunction implements Function {
   public BiMapBuildFunction() {
   }

   @Override
   public final Object apply(Object builder) {
      return ((ImmutableBiMap.Builder)builder).buildOrThrow();
   }

   public BiMapBuildFunction(int ignored) {
   }
}
