/*
 * Mutable pairing of a timeline item with an integer index, with Kotlin data-class style members.
 * Both fields have setters and both take part in equals and hashCode, so changing either one
 * changes the object's equality and hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.TimelineItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatItemPlacement {
   @NonNull
   public static final Companion Companion = new Companion(0);
   public int index;
   @NonNull
   public TimelineItem item;

   public ChatItemPlacement(TimelineItem item, int index) {
      super();
      this.item = item;
      this.index = index;
   }

   /**
    * Bit 1 of mask keeps core's item and bit 2 keeps core's index. Any other bit has no effect,
    * and marker is not read.
    */
   public static ChatItemPlacement copy$default(
         ChatItemPlacement core, TimelineItem item, int index, int mask, Object marker
   ) {
      if ((mask & 1) != 0) {
         item = core.item;
      }

      if ((mask & 2) != 0) {
         index = core.index;
      }

      return core.copy(item, index);
   }

   @NonNull
   public final TimelineItem component1() {
      return this.item;
   }

   public final int component2() {
      return this.index;
   }

   @NonNull
   public final ChatItemPlacement copy(@NonNull TimelineItem item, int index) {
      return new ChatItemPlacement(item, index);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatItemPlacement)) {
         return false;
      } else if (!Intrinsics.areEqual(this.item, ((ChatItemPlacement) other).item)) {
         return false;
      } else {
         return this.index == ((ChatItemPlacement) other).index;
      }
   }

   public final int getIndex() {
      return this.index;
   }

   @NonNull
   public final TimelineItem getItem() {
      return this.item;
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the index itself, so an item hashing to 2 at index 5 gives 2 * 31
      // + 5 = 67.
      return this.item.hashCode() * 31 + Integer.hashCode(this.index);
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final void setItem(@NonNull TimelineItem item) {
      this.item = item;
   }

   @NonNull
   @Override
   public String toString() {
      // The index is written by UIntFormatter.formatUInt, which also receives the builder and the
      // closing ')'.
      StringBuilder builder = new StringBuilder("ChatItemPlacement(item=").append(this.item).append(", index=");
      return UIntFormatter.formatUInt(this.index, builder, ')');
   }

   /**
    * Ignores marker and delegates to the two-argument constructor.
    */
   public ChatItemPlacement(TimelineItem item, int index, DefaultConstructorMarker marker) {
      this(item, index);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int n) {
      }
   }
}
