/*
 * Returns a character sequence's length, throwing NullPointerException first if either argument is
 * null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CharSequenceLength {
    public static int lengthOf(CharSequence charSequence, Function1 invoke) {
        charSequence.getClass();
        invoke.getClass();
        return charSequence.length();
    }
}
