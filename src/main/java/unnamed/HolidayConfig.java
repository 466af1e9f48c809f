/*
 * Immutable value holding a year string and two string lists, in the shape of a Kotlin data class.
 * The lists are stored as passed, not copied. component1 to component3, copy, toString, hashCode
 * and equals all cover the same three fields in the same order. The two default-argument entry
 * points use bit masks to choose which arguments fall back to a default.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import kotlin.collections.EmptyList;

public final class HolidayConfig {
   @NonNull
   public final String year;
   @NonNull
   public final List<String> workingDays;
   @NonNull
   public final List<String> holiday;

   public HolidayConfig(@NonNull String year, @NonNull List<String> workingDays, @NonNull List<String> holiday) {
      this.year = year;
      this.workingDays = workingDays;
      this.holiday = holiday;
   }

   // Kotlin default-arguments constructor
   public HolidayConfig(String year, List workingDays, List holiday, int mask, DefaultsMarker marker) {
      // Bit 2 replaces workingDays and bit 4 replaces holiday with Kotlin's empty list, while year
      // is always taken as given and marker is ignored; mask 6 empties both lists.
      this(year, (mask & 2) != 0 ? EmptyList.INSTANCE : workingDays, (mask & 4) != 0 ? EmptyList.INSTANCE : holiday);
   }

   @NonNull
   public final String component1() {
      return this.year;
   }

   @NonNull
   public final List<String> component2() {
      return this.workingDays;
   }

   @NonNull
   public final List<String> component3() {
      return this.holiday;
   }

   @NonNull
   public final String getYear() {
      return this.year;
   }

   @NonNull
   public final List<String> getWorkingDays() {
      return this.workingDays;
   }

   @NonNull
   public final List<String> getHoliday() {
      return this.holiday;
   }

   @NonNull
   public final HolidayConfig copy(@NonNull String year, @NonNull List<String> workingDays, @NonNull List<String> holiday) {
      return new HolidayConfig(year, workingDays, holiday);
   }

   // Kotlin default-arguments copy
   public static HolidayConfig copy$default(HolidayConfig config, String year, List workingDays, List holiday, int mask, Object unused) {
      // Each set bit keeps the receiver's value for that field, with 1 for year, 2 for workingDays
      // and 4 for holiday; mask 5 keeps year and holiday and takes the new workingDays.
      if ((mask & 1) != 0) {
         year = config.year;
      }

      if ((mask & 2) != 0) {
         workingDays = config.workingDays;
      }

      if ((mask & 4) != 0) {
         holiday = config.holiday;
      }

      return config.copy(year, workingDays, holiday);
   }

   @Override
   @NonNull
   public String toString() {
      // Builds the text HolidayConfig(year=..., workingDays=..., holiday=...) with each list in
      // its own toString form; holiday and the closing parenthesis are handed to
      // StringAppender.appendObjectChar.
      return StringAppender.appendObjectChar(new StringBuilder("HolidayConfig(year=").append(this.year).append(", workingDays=").append(this.workingDays).append(", holiday="), this.holiday, ')');
   }

   @Override
   public int hashCode() {
      // year's hash times 31 goes to HashCodeUtil.accumulate together with workingDays, and
      // holiday's hash is added to that result; each field is hashed directly, so all three must
      // be non-null, as their annotations state.
      int result = this.year.hashCode() * 31;
      int combined = HashCodeUtil.accumulate(this.workingDays, result, 31);
      return this.holiday.hashCode() + combined;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HolidayConfig)) {
         return false;
      } else {
         HolidayConfig config = (HolidayConfig)other;
         // Intrinsics.areEqual compares with equals and treats two nulls as equal; the fields are
         // checked in declaration order and the first mismatch returns false.
         if (!Intrinsics.areEqual(this.year, config.year)) {
            return false;
         } else if (!Intrinsics.areEqual(this.workingDays, config.workingDays)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.holiday, config.holiday);
         }
      }
   }
}
