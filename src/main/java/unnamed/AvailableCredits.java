/*
 * Mutable holder for a nullable remaining amount and a nullable exceeded flag, with Kotlin
 * data-class style members: component accessors, copy, copy$default and value-based equals,
 * hashCode and toString over both fields. Both fields are public and settable, so changing one
 * after the object is placed in a hash-based collection changes its hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AvailableCredits {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @Nullable
   public Boolean exceeded;
   @Nullable
   public Double remaining;

   public AvailableCredits(@Nullable Double remaining, @Nullable Boolean exceeded) {
      super();
      this.remaining = remaining;
      this.exceeded = exceeded;
   }

   /**
    * Each set bit in mask replaces the matching argument with core's current value: bit 1 for
    * remaining, bit 2 for exceeded. For example, mask 2 keeps core.exceeded and uses the remaining
    * passed in. marker is not read.
    */
   public static AvailableCredits copy$default(
         AvailableCredits core, Double remaining, Boolean exceeded, int mask, Object marker
   ) {
      if ((mask & 1) != 0) {
         remaining = core.remaining;
      }

      if ((mask & 2) != 0) {
         exceeded = core.exceeded;
      }

      return core.copy(remaining, exceeded);
   }

   @Nullable
   public final Double component1() {
      return this.remaining;
   }

   @Nullable
   public final Boolean component2() {
      return this.exceeded;
   }

   @NonNull
   public final AvailableCredits copy(@Nullable Double remaining, @Nullable Boolean exceeded) {
      return new AvailableCredits(remaining, exceeded);
   }

   /**
    * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so Double
    * comparison follows Double.equals: NaN equals NaN, but 0.0 does not equal -0.0.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AvailableCredits)) {
         return false;
      } else if (!Intrinsics.areEqual(this.remaining, ((AvailableCredits) other).remaining)) {
         return false;
      } else {
         return Intrinsics.areEqual(this.exceeded, ((AvailableCredits) other).exceeded);
      }
   }

   @Nullable
   public final Boolean getExceeded() {
      return this.exceeded;
   }

   @Nullable
   public final Double getRemaining() {
      return this.remaining;
   }

   @Override
   public int hashCode() {
      int remainingHash;
      // A null field contributes 0. For example, remaining null and exceeded Boolean.TRUE (hash
      // 1231) give 0 * 31 + 1231 = 1231.
      if (this.remaining == null) {
         remainingHash = 0;
      } else {
         remainingHash = this.remaining.hashCode();
      }

      int exceededHash = 0;
      if (this.exceeded != null) {
         exceededHash = this.exceeded.hashCode();
      }

      return remainingHash * 31 + exceededHash;
   }

   public final void setExceeded(@Nullable Boolean exceeded) {
      this.exceeded = exceeded;
   }

   public final void setRemaining(@Nullable Double remaining) {
      this.remaining = remaining;
   }

   @NonNull
   @Override
   public String toString() {
      return "AvailableCredits(remaining=" + this.remaining + ", exceeded=" + this.exceeded + ")";
   }

   /**
    * Has no members besides constructors, and the int and marker overloads ignore their arguments.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int n) {
      }
   }
}
