/*
 * Exposes a single static run method that takes a function over ContractBuilder; calling it has no
 * effect, whatever block is passed.
 */
package unnamed;

import kotlin.Unit;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;
import kotlin.jvm.functions.Function1;

public final class ActionKt {
   @SinceKotlin(
      version = "1.3"
   )
   @InlineOnly
   public static final void run(Function1<? super ContractBuilder, Unit> block) {
      // The block is never invoked.
   }
}
