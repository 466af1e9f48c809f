/*
 * Java-callable helpers for Kotlin's Pair and Triple: one builds a Pair, and two overloads turn a
 * Pair or a Triple into a list. The list holds the elements first to last, two entries for a Pair
 * and three for a Triple.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;

public final class TupleKt {
   @NonNull
   public static final <A, B> Pair<A, B> pair(A first, B second) {
      return new Pair<>(first, second);
   }

   @NonNull
   public static final <T> List<T> toList(@NonNull Pair<? extends T, ? extends T> pair) {
      return CollectionsKt.listOf(pair.getFirst(), pair.getSecond());
   }

   @NonNull
   public static final <T> List<T> toList(@NonNull Triple<? extends T, ? extends T, ? extends T> triple) {
      return CollectionsKt.listOf(triple.getFirst(), triple.getSecond(), triple.getThird());
   }
}
