/*
 * Represents an arithmetic progression of unsigned 64-bit values kept in signed long fields, with
 * a signed step: positive steps count up from start to last, and negative steps count down. The
 * constructor checks the step and derives last through UnsignedRanges.lastLong. isEmpty compares
 * the bounds unsigned, and equals, hashCode and iteration all build on the three fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Iterator;

import kotlin.ULong;
import kotlin.ExperimentalUnsignedTypes;
import kotlin.jvm.internal.DefaultConstructorMarker;

@FormerlyExperimental(
   markerClass = {ExperimentalUnsignedTypes.class}
)
@AvailableSince(
   version = "1.5"
)
public class ULongProgression implements Iterable<ULong>, MappedCollectionMarker {
   @NonNull
   public static final Companion Companion = new Companion(0);
   public final long start;
   public final long last;
   public final long step;

   public ULongProgression(long start, long endInclusive, long step) {
      if (step == 0L) {
         Preconditions2.fail("Step must be non-zero.");
      }

      // Long.MIN_VALUE is refused because negating it overflows back to itself, and toString
      // negates a negative step for display.
      if (step == Long.MIN_VALUE) {
         Preconditions2.fail("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
      }

      this.start = start;
      this.last = UnsignedRanges.lastLong(start, endInclusive, step);
      this.step = step;
   }

   public ULongProgression(long start, long endInclusive, long step, DefaultConstructorMarker marker) {
      this(start, endInclusive, step);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (!(other instanceof ULongProgression)) {
         return false;
      } else {
         // Any two empty progressions are equal whatever their fields, which is why hashCode gives
         // every empty one the same -1.
         return this.isEmpty() && ((ULongProgression)other).isEmpty() ? true : this.start == ((ULongProgression)other).start && this.last == ((ULongProgression)other).last && this.step == ((ULongProgression)other).step;
      }
   }

   public final long getFirst() {
      return this.start;
   }

   public final long getLast() {
      return this.last;
   }

   public final long getStep() {
      return this.step;
   }

   @Override
   public int hashCode() {
      if (this.isEmpty()) {
          return -1;
      } else {
          long first = this.start;
          long last = this.last;
          long step = this.step;
          // Each long is folded to an int by XOR of its high and low halves, and the three results
          // are combined with factor 31.
          return ((int)(first ^ first >>> 32) * 31 + (int)(last ^ last >>> 32)) * 31 + (int)(step ^ step >>> 32);
      }
   }

   public boolean isEmpty() {
       long step = this.step;
       int comparison = Long.compareUnsigned(this.start, this.last);
       // The comparison is unsigned. With start -1L (2^64 - 1 unsigned), last 1L and step 1 the
       // progression is empty, although a signed comparison would call it non-empty.
       return step > 0L ? comparison > 0 : comparison < 0;
   }

   @Override
   @NonNull
   public final Iterator<ULong> iterator() {
      // Each call returns a fresh ULongRangeIterator, so the progression can be iterated more than
      // once.
      return new ULongRangeIterator(this.start, this.last, this.step);
   }

   @Override
   @NonNull
   public String toString() {
       StringBuilder builder;
       long shownStep;
       if (this.step > 0L) {
           builder = new StringBuilder();
           LongAppender.appendWithSuffix(this.start, 10, builder, "..");
           LongAppender.appendWithSuffix(this.last, 10, builder, " step ");
           shownStep = this.step;
       } else {
           builder = new StringBuilder();
           LongAppender.appendWithSuffix(this.start, 10, builder, " downTo ");
           LongAppender.appendWithSuffix(this.last, 10, builder, " step ");
           // A descending progression prints its step as a positive number; step -2 is shown as
           // "... downTo ... step 2".
           shownStep = -this.step;
       }
       return builder.append(shownStep).toString();
   }

   public static final class Companion {
      public Companion() {
      }

      @NonNull
      public final ULongProgression create(long start, long endInclusive, long step) {
         return new ULongProgression(start, endInclusive, step);
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
