/*
 * Holds a static noOp method whose body does nothing when called.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class EmptyKt {
   @SinceKotlin(
      version = "1.6"
   )
   public static void noOp() {
   }
}
