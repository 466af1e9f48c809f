/*
 * Defines immutable value types under an abstract Schedule base with seven final nested variants.
 * Once holds a local datetime string and Custom an expression string. Daily, Hourly, Weekly,
 * Monthly and Interval hold ints, and Weekly also holds a list of UInt weekdays. Each variant sets
 * final fields in its constructor and offers getters, componentN accessors, copy and copy$default,
 * plus equals, hashCode and toString built only from those fields. Ints are stored as passed, and
 * strings are kept as plain text.
 */
package com.alibaba.dalrinia.core;

import java.util.List;

import kotlin.UInt;

import unnamed.HashUtils6;
import unnamed.IntAppender;
import unnamed.IntCharAppender;
import unnamed.StringAppender;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Has no fields or abstract methods, so callers tell variants apart with instanceof.
 */
public abstract class Schedule {
   @NonNull
   public static final Schedule.Companion Companion = new Schedule.Companion(0);

   public Schedule() {
   }

   /**
    * Chains to the no-arg constructor; the marker is not read.
    */
   public Schedule(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Every variant calls this constructor with super(0); the int is ignored.
    */
   public Schedule(int marker) {
   }

   public static final class Once extends Schedule {
      @NonNull
      public static final Schedule.Once.Companion Companion = new Schedule.Once.Companion(0);
      /**
       * Kept as the exact text given, so equals and hashCode compare characters, not the moment
       * the text may denote.
       */
      @NonNull
      public final String localDatetime;

      public Once(@NonNull String localDatetime) {
         super(0);
         // Throws NullPointerException on null before the field is set.
         localDatetime.getClass();
         this.localDatetime = localDatetime;
      }

      @NonNull
      public final String getLocalDatetime() {
         return this.localDatetime;
      }

      @NonNull
      public final String component1() {
         return this.localDatetime;
      }

      @NonNull
      public final Schedule.Once copy(@NonNull String localDatetime) {
         localDatetime.getClass();
         return new Schedule.Once(localDatetime);
      }

      /**
       * Bit 1 of mask means take localDatetime from self instead of the argument; with mask 1 the
       * result equals self whatever string is passed. The marker is unused.
       */
      public static Schedule.Once copy$default(Schedule.Once self, String localDatetime, int mask, Object marker) {
         if ((mask & 1) != 0) {
            localDatetime = self.localDatetime;
         }

         return self.copy(localDatetime);
      }

      @NonNull
      @Override
      public String toString() {
         return StringAppender.appendStringAndChar((new StringBuilder("Once(localDatetime=")), this.localDatetime, ')');
      }

      @Override
      public int hashCode() {
         // Equal strings give equal hashes, so a Once hashes exactly like its localDatetime
         // string.
         return this.localDatetime.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Schedule.Once)) {
            return false;
         } else {
            Schedule.Once that = (Schedule.Once)other;
            // Intrinsics.areEqual is Kotlin's null-tolerant equals; both fields are non-null after
            // the constructor check, so this reduces to String.equals.
            return Intrinsics.areEqual(this.localDatetime, that.localDatetime);
         }
      }

      /**
       * Holds no state or methods; its three constructors do nothing.
       */
      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class Daily extends Schedule {
      @NonNull
      public static final Schedule.Daily.Companion Companion = new Schedule.Daily.Companion(0);
      /**
       * The constructor accepts any int for hour and minute and stores it unchanged.
       */
      public final int hour;
      public final int minute;

      public Daily(int hour, int minute) {
         super(0);
         this.hour = hour;
         this.minute = minute;
      }

      public Daily(int hour, int minute, DefaultConstructorMarker marker) {
         this(hour, minute);
      }

      public final int component1() {
         return this.hour;
      }

      public final int component2() {
         return this.minute;
      }

      public final int getHour() {
         return this.hour;
      }

      public final int getMinute() {
         return this.minute;
      }

      @NonNull
      public final Schedule.Daily copy(int hour, int minute) {
         return new Schedule.Daily(hour, minute);
      }

      /**
       * Mask bit 1 keeps self.hour and bit 2 keeps self.minute; with self Daily(9, 30),
       * copy$default(self, 0, 45, 1, null) returns Daily(9, 45).
       */
      public static Schedule.Daily copy$default(Schedule.Daily self, int hour, int minute, int mask, Object marker) {
         if ((mask & 1) != 0) {
            hour = self.hour;
         }

         if ((mask & 2) != 0) {
            minute = self.minute;
         }

         return self.copy(hour, minute);
      }

      @NonNull
      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Daily(hour=");
         IntAppender.appendIntAndString(this.hour, builder, ", minute=");
         return IntCharAppender.appendIntAndChar(this.minute, builder, ')');
      }

      @Override
      public int hashCode() {
         // Integer.hashCode returns the int itself, so Daily(9, 30) hashes to 9 * 31 + 30 = 309.
         int result = Integer.hashCode(this.hour);
         result = result * 31 + Integer.hashCode(this.minute);
         return result;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         // Compares hour before minute and stops at the first difference; the instanceof test
         // keeps other variants unequal even when their numbers match.
         if (this == other) {
            return true;
         } else if (!(other instanceof Schedule.Daily)) {
            return false;
         } else {
            Schedule.Daily that = (Schedule.Daily)other;
            if (this.hour != that.hour) {
               return false;
            } else {
               return this.minute == that.minute;
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class Hourly extends Schedule {
      @NonNull
      public static final Schedule.Hourly.Companion Companion = new Schedule.Hourly.Companion(0);
      public final int minute;

      public Hourly(int minute) {
         super(0);
         this.minute = minute;
      }

      public Hourly(int minute, DefaultConstructorMarker marker) {
         this(minute);
      }

      public final int component1() {
         return this.minute;
      }

      public final int getMinute() {
         return this.minute;
      }

      @NonNull
      public final Schedule.Hourly copy(int minute) {
         return new Schedule.Hourly(minute);
      }

      public static Schedule.Hourly copy$default(Schedule.Hourly self, int minute, int mask, Object marker) {
         if ((mask & 1) != 0) {
            minute = self.minute;
         }

         return self.copy(minute);
      }

      @NonNull
      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Hourly(minute=");
         return IntCharAppender.appendIntAndChar(this.minute, builder, ')');
      }

      @Override
      public int hashCode() {
         // Hourly(30) hashes to 30, the same as Interval(30); equals still keeps them apart
         // through its instanceof check.
         return Integer.hashCode(this.minute);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Schedule.Hourly)) {
            return false;
         } else {
            Schedule.Hourly that = (Schedule.Hourly)other;
            return this.minute == that.minute;
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class Weekly extends Schedule {
      @NonNull
      public static final Schedule.Weekly.Companion Companion = new Schedule.Weekly.Companion(0);
      /**
       * The list reference passed in is stored directly, not copied, so later changes to a mutable
       * list show up in this value's equals and hashCode.
       */
      @NonNull
      public final List<UInt> weekdays;
      public final int hour;
      public final int minute;

      public Weekly(List<UInt> weekdays, int hour, int minute) {
         super(0);
         weekdays.getClass();
         this.weekdays = weekdays;
         this.hour = hour;
         this.minute = minute;
      }

      /**
       * Forwards the raw List unchecked to the typed constructor.
       */
      public Weekly(List weekdays, int hour, int minute, DefaultConstructorMarker marker) {
         this(weekdays, hour, minute);
      }

      @NonNull
      public final List<UInt> component1() {
         return this.weekdays;
      }

      public final int component2() {
         return this.hour;
      }

      public final int component3() {
         return this.minute;
      }

      @NonNull
      public final List<UInt> getWeekdays() {
         return this.weekdays;
      }

      public final int getHour() {
         return this.hour;
      }

      public final int getMinute() {
         return this.minute;
      }

      @NonNull
      public final Schedule.Weekly copy(@NonNull List<UInt> weekdays, int hour, int minute) {
         weekdays.getClass();
         return new Schedule.Weekly(weekdays, hour, minute);
      }

      /**
       * Bits 1, 2 and 4 of mask take weekdays, hour and minute from self; mask 6 keeps self's hour
       * and minute and takes only the new weekdays list.
       */
      public static Schedule.Weekly copy$default(Schedule.Weekly self, List weekdays, int hour, int minute, int mask, Object marker) {
         if ((mask & 1) != 0) {
            weekdays = self.weekdays;
         }

         if ((mask & 2) != 0) {
            hour = self.hour;
         }

         if ((mask & 4) != 0) {
            minute = self.minute;
         }

         return self.copy(weekdays, hour, minute);
      }

      @NonNull
      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Weekly(weekdays=");
         // StringBuilder.append(Object) uses the list's own toString, so the weekdays appear as
         // that list renders them.
         builder.append(this.weekdays);
         builder.append(", hour=");
         IntAppender.appendIntAndString(this.hour, builder, ", minute=");
         return IntCharAppender.appendIntAndChar(this.minute, builder, ')');
      }

      @Override
      public int hashCode() {
         // Starts from the list hash times 31, folds in hour through HashUtils6.combine with 31,
         // then adds the minute's hash, which is the minute value itself.
         int result = this.weekdays.hashCode() * 31;
         result = HashUtils6.combine(this.hour, result, 31);
         return Integer.hashCode(this.minute) + result;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Schedule.Weekly)) {
            return false;
         } else {
            Schedule.Weekly that = (Schedule.Weekly)other;
            // List equality is element by element and ordered, so weekdays [1, 3] and [3, 1] make
            // two Weekly values unequal.
            if (!Intrinsics.areEqual(this.weekdays, that.weekdays)) {
               return false;
            } else if (this.hour != that.hour) {
               return false;
            } else {
               return this.minute == that.minute;
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class Monthly extends Schedule {
      @NonNull
      public static final Schedule.Monthly.Companion Companion = new Schedule.Monthly.Companion(0);
      /**
       * Day, hour and minute are stored as given; the constructor accepts any int.
       */
      public final int day;
      public final int hour;
      public final int minute;

      public Monthly(int day, int hour, int minute) {
         super(0);
         this.day = day;
         this.hour = hour;
         this.minute = minute;
      }

      public Monthly(int day, int hour, int minute, DefaultConstructorMarker marker) {
         this(day, hour, minute);
      }

      public final int component1() {
         return this.day;
      }

      public final int component2() {
         return this.hour;
      }

      public final int component3() {
         return this.minute;
      }

      public final int getDay() {
         return this.day;
      }

      public final int getHour() {
         return this.hour;
      }

      public final int getMinute() {
         return this.minute;
      }

      @NonNull
      public final Schedule.Monthly copy(int day, int hour, int minute) {
         return new Schedule.Monthly(day, hour, minute);
      }

      /**
       * Mask bits 1, 2 and 4 take day, hour and minute from self; with self Monthly(15, 8, 0),
       * copy$default(self, 0, 0, 30, 3, null) gives Monthly(15, 8, 30).
       */
      public static Schedule.Monthly copy$default(Schedule.Monthly self, int day, int hour, int minute, int mask, Object marker) {
         if ((mask & 1) != 0) {
            day = self.day;
         }

         if ((mask & 2) != 0) {
            hour = self.hour;
         }

         if ((mask & 4) != 0) {
            minute = self.minute;
         }

         return self.copy(day, hour, minute);
      }

      @NonNull
      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Monthly(day=");
         IntAppender.appendIntAndString(this.day, builder, ", hour=");
         IntAppender.appendIntAndString(this.hour, builder, ", minute=");
         return IntCharAppender.appendIntAndChar(this.minute, builder, ')');
      }

      @Override
      public int hashCode() {
         // Follows the same pattern as Weekly.hashCode, with day in the list's place.
         int result = Integer.hashCode(this.day) * 31;
         result = HashUtils6.combine(this.hour, result, 31);
         return Integer.hashCode(this.minute) + result;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Schedule.Monthly)) {
            return false;
         } else {
            Schedule.Monthly that = (Schedule.Monthly)other;
            // Compares day, then hour, then minute, returning false at the first difference.
            if (this.day != that.day) {
               return false;
            } else if (this.hour != that.hour) {
               return false;
            } else {
               return this.minute == that.minute;
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class Custom extends Schedule {
      @NonNull
      public static final Schedule.Custom.Companion Companion = new Schedule.Custom.Companion(0);
      /**
       * Kept as plain text; nothing here parses it, and equality is exact string equality.
       */
      @NonNull
      public final String expression;

      public Custom(@NonNull String expression) {
         super(0);
         expression.getClass();
         this.expression = expression;
      }

      @NonNull
      public final String getExpression() {
         return this.expression;
      }

      @NonNull
      public final String component1() {
         return this.expression;
      }

      @NonNull
      public final Schedule.Custom copy(@NonNull String expression) {
         expression.getClass();
         return new Schedule.Custom(expression);
      }

      /**
       * Bit 1 of mask keeps self.expression instead of the argument.
       */
      public static Schedule.Custom copy$default(Schedule.Custom self, String expression, int mask, Object marker) {
         if ((mask & 1) != 0) {
            expression = self.expression;
         }

         return self.copy(expression);
      }

      @NonNull
      @Override
      public String toString() {
         return StringAppender.appendStringAndChar((new StringBuilder("Custom(expression=")), this.expression, ')');
      }

      @Override
      public int hashCode() {
         // Delegates to String.hashCode, in line with the String comparison in equals.
         return this.expression.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Schedule.Custom)) {
            return false;
         } else {
            Schedule.Custom that = (Schedule.Custom)other;
            return Intrinsics.areEqual(this.expression, that.expression);
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class Interval extends Schedule {
      @NonNull
      public static final Schedule.Interval.Companion Companion = new Schedule.Interval.Companion(0);
      /**
       * Stored as given, including zero or negative values.
       */
      public final int minutes;

      public Interval(int minutes) {
         super(0);
         this.minutes = minutes;
      }

      public Interval(int minutes, DefaultConstructorMarker marker) {
         this(minutes);
      }

      public final int component1() {
         return this.minutes;
      }

      public final int getMinutes() {
         return this.minutes;
      }

      @NonNull
      public final Schedule.Interval copy(int minutes) {
         return new Schedule.Interval(minutes);
      }

      /**
       * With mask 1 the result keeps self.minutes; with mask 0 it takes the argument, so
       * copy$default(Interval(15), 60, 0, null) gives Interval(60).
       */
      public static Schedule.Interval copy$default(Schedule.Interval self, int minutes, int mask, Object marker) {
         if ((mask & 1) != 0) {
            minutes = self.minutes;
         }

         return self.copy(minutes);
      }

      @NonNull
      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Interval(minutes=");
         return IntCharAppender.appendIntAndChar(this.minutes, builder, ')');
      }

      @Override
      public int hashCode() {
         // Returns the minutes value itself; Interval(90) hashes to 90.
         return Integer.hashCode(this.minutes);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Schedule.Interval)) {
            return false;
         } else {
            Schedule.Interval that = (Schedule.Interval)other;
            // Only the minutes count matters; two distinct Interval objects with the same count
            // are equal.
            return this.minutes == that.minutes;
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Like the nested companions, has no members beyond its constructors.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int marker) {
      }
   }
}
