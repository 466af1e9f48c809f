/*
 * Immutable value that pairs matched text with the IntRange it occupies. It provides data-class
 * style members: equality and hashing over both fields, component1 and component2 for
 * destructuring, and copy plus copy$default for building modified copies. In copy$default a bit
 * mask decides which arguments are replaced by the source group's own fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MatchGroup {
   @NotNull
   public final String value;
   @NotNull
   public final IntRange range;

   public MatchGroup(@NotNull String value, @NotNull IntRange range) {
      super();
      // Throws on a null argument, so once construction succeeds neither field is null.
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(range, "range");
      this.value = value;
      this.range = range;
   }

   @NotNull
   public final String getValue() {
      return this.value;
   }

   @NotNull
   public final IntRange getRange() {
      return this.range;
   }

   @NotNull
   public final MatchGroup copy(@NotNull String value, @NotNull IntRange range) {
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(range, "range");
      return new MatchGroup(value, range);
   }

   /**
    * Bit 1 of mask keeps the source's value and bit 2 keeps its range. For example, mask 2 with
    * value "b" yields a group whose value is "b" and whose range is the source's. The last
    * parameter is ignored.
    */
   public static MatchGroup copy$default(MatchGroup group, String value, IntRange range, int mask, Object ignored) {
      if ((mask & 1) != 0) {
         value = group.value;
      }

      if ((mask & 2) != 0) {
         range = group.range;
      }

      return group.copy(value, range);
   }

   @Override
   @NotNull
   public String toString() {
      return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
   }

   @Override
   public int hashCode() {
      // Computes value.hashCode() * 31 + range.hashCode(), using the same two fields that equals
      // compares, so equal groups hash alike.
      return ((this.value != null ? this.value.hashCode() : 0) * 31 + (this.range != null ? this.range.hashCode() : 0));
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Identity shortcut: the same instance is equal without any field comparison.
      if (this != other) {
         if (!(other instanceof MatchGroup)) {
            return false;
         }

         MatchGroup group = (MatchGroup)other;
         if (!Intrinsics.areEqual(this.value, group.value)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.range, group.range)) {
            return false;
         }
      }

      return true;
   }

   @NotNull
   public final String component1() {
      return this.value;
   }

   @NotNull
   public final IntRange component2() {
      return this.range;
   }
}
