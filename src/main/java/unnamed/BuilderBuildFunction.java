/*
 * Function that casts its argument to an ImmutableList.Builder and returns the list that builder
 * builds.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.function.Function;

public final class BuilderBuildFunction implements Function {
   public BuilderBuildFunction() {
   }

   @Override
   public final Object apply(Object obj) {
      return ((ImmutableList.Builder) obj).build();
   }

   public BuilderBuildFunction(int i) {
   }
}
