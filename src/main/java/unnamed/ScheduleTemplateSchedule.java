/*
 * Describes a schedule by kind, time string, optional weekdays list and optional day of month, as
 * a mutable value object with Kotlin data-class members. copy and copy$default create new
 * instances, while the setters change this one in place. equals, hashCode and toString all read
 * the same four fields. Nothing here checks that weekdays or dayOfMonth fits the kind, and either
 * may be null for any kind.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleTemplateScheduleKind;

import java.util.List;

import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTemplateSchedule {

   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public ScheduleTemplateScheduleKind kind;

   @NonNull
   public String time;

   /**
    * Nullable; compared with List.equals, so the order and repeats of the UInt values matter.
    */
   @Nullable
   public List<UInt> weekdays;

   @Nullable
   public UInt dayOfMonth;

   public ScheduleTemplateSchedule(ScheduleTemplateScheduleKind kind, String time, List<UInt> weekdays, UInt dayOfMonth) {
      this.kind = kind;
      this.time = time;
      this.weekdays = weekdays;
      this.dayOfMonth = dayOfMonth;
   }

   /**
    * Each set bit of mask takes that field from schedule instead of from the argument: 1 for kind,
    * 2 for time, 4 for weekdays and 8 for dayOfMonth. For example, mask 13 (1+4+8) keeps
    * everything except time, so only the new time is applied.
    */
   public static ScheduleTemplateSchedule copy$default(ScheduleTemplateSchedule schedule, ScheduleTemplateScheduleKind kind, String time, List weekdays, UInt dayOfMonth, int mask, Object marker) {
      if ((mask & 1) != 0) {
         kind = schedule.kind;
      }

      if ((mask & 2) != 0) {
         time = schedule.time;
      }

      if ((mask & 4) != 0) {
         weekdays = schedule.weekdays;
      }

      if ((mask & 8) != 0) {
         dayOfMonth = schedule.dayOfMonth;
      }

      return schedule.copy(kind, time, weekdays, dayOfMonth);
   }

   @NonNull
   public final ScheduleTemplateScheduleKind getKind() {
      return this.kind;
   }

   @NonNull
   public final String getTime() {
      return this.time;
   }

   @Nullable
   public final List<UInt> getWeekdays() {
      return this.weekdays;
   }

   @Nullable
   public final UInt getDayOfMonth() {
      return this.dayOfMonth;
   }

   @NonNull
   public final ScheduleTemplateSchedule copy(@NonNull ScheduleTemplateScheduleKind kind, @NonNull String time, @Nullable List<UInt> weekdays, @Nullable UInt dayOfMonth) {
      return new ScheduleTemplateSchedule(kind, time, weekdays, dayOfMonth);
   }

   /**
    * Compares kind by reference with !=, then time, weekdays and dayOfMonth with null-aware
    * equality, and stops at the first difference.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScheduleTemplateSchedule)) {
         return false;
      } else {
         ScheduleTemplateSchedule that = (ScheduleTemplateSchedule)other;
         if (this.kind != that.kind) {
            return false;
         } else if (!Intrinsics.areEqual(this.time, that.time)) {
            return false;
         } else if (!Intrinsics.areEqual(this.weekdays, that.weekdays)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.dayOfMonth, that.dayOfMonth);
         }
      }
   }

   @Nullable
   public final UInt component4() {
      return this.dayOfMonth;
   }

   @NonNull
   public final ScheduleTemplateScheduleKind component1() {
      return this.kind;
   }

   @NonNull
   public final String component2() {
      return this.time;
   }

   @Nullable
   public final List<UInt> component3() {
      return this.weekdays;
   }

   public final void setDayOfMonth(@Nullable UInt dayOfMonth) {
      this.dayOfMonth = dayOfMonth;
   }

   public final void setKind(@NonNull ScheduleTemplateScheduleKind kind) {
      this.kind = kind;
   }

   public final void setTime(@NonNull String time) {
      this.time = time;
   }

   public final void setWeekdays(@Nullable List<UInt> weekdays) {
      this.weekdays = weekdays;
   }

   /**
    * Starts from kind's hash times 31, folds time in through HashCodes.accumulate, adds weekdays'
    * hash, then multiplies by 31 before adding dayOfMonth's hash. A null list or day contributes
    * 0, and changing any field through a setter changes the result.
    */
   public int hashCode() {
      int result = this.kind.hashCode() * 31;
      int withTime = HashCodes.accumulate(this.time, result, 31);
      List<UInt> weekdays = this.weekdays;
      int weekdaysHash;
      if (weekdays == null) {
         weekdaysHash = 0;
      } else {
         weekdaysHash = weekdays.hashCode();
      }

      int dayOfMonthHash = 0;
      UInt dayOfMonth = this.dayOfMonth;
      if (dayOfMonth != null) {
         dayOfMonthHash = dayOfMonth.hashCode();
      }

      return (withTime + weekdaysHash) * 31 + dayOfMonthHash;
   }

   @NonNull
   public String toString() {
      return "ScheduleTemplateSchedule(kind=" + this.kind + ", time=" + this.time + ", weekdays=" + this.weekdays + ", dayOfMonth=" + this.dayOfMonth + ')';
   }

   /**
    * Overload that takes a DefaultConstructorMarker; it delegates to the main constructor and
    * ignores the marker.
    */
   public ScheduleTemplateSchedule(ScheduleTemplateScheduleKind kind, String time, List weekdays, UInt dayOfMonth, DefaultConstructorMarker marker) {
      this(kind, time, weekdays, dayOfMonth);
   }

   /**
    * Empty holder with no state whose constructors do nothing.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
