/*
 * Reads the char at the given index and passes it, boxed as a Character, to a Kotlin function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CharSequenceInvokeKt {
   public static Object invoke(CharSequence sequence, int index, Function1 function) {
      return function.invoke(sequence.charAt(index));
   }
}
