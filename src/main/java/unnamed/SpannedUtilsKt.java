/*
 * Turns any CharSequence into a Spanned through SpannedString.valueOf. spanArray and
 * spanArrayDefault never return normally and both end by throwing through
 * Intrinsics.throwUndefinedForReified; spanArrayDefault first sets end to the length when bit 2 of
 * mask is set.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.Spanned;
import android.text.SpannedString;
import kotlin.jvm.internal.Intrinsics;

public final class SpannedUtilsKt {
   @NonNull
   public static final Spanned toSpanned(@NonNull CharSequence $this$toSpanned) {
      return SpannedString.valueOf($this$toSpanned);
   }

   // Default-argument bridge for spanArray.
   public static Object[] spanArrayDefault(Spanned spanned, int start, int end, int mask, Object marker) {
      if ((mask & 2) != 0) {
         end = spanned.length();
      }

      Intrinsics.throwUndefinedForReified();
      throw null;
   }

   public static final <T> T[] spanArray(Spanned $this$spanArray, int start, int end) {
      Intrinsics.throwUndefinedForReified();
      throw null;
   }
}
