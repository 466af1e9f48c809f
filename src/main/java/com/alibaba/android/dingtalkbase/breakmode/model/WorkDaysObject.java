/*
 * Immutable value pairing a work-day type with a list of day numbers, built from a WorkDaysModel
 * by Companion.fromModel. A missing model, or an extension that yields no days, falls back to the
 * days 1 to 5. A missing model also takes type 1, while a model always keeps its own type.
 * Equality, hashing and copy all use both fields.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WorkDaysObject {
   @NonNull
   public static final WorkDaysObject.Companion Companion = new WorkDaysObject.Companion(0);
   public final int type;
   @NonNull
   public final List<Integer> days;

   public WorkDaysObject(int type, @NonNull List<Integer> days) {
      this.type = type;
      this.days = days;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public WorkDaysObject(int type,  List days, int mask, DefaultConstructorMarker marker) {
      // Example: mask 3, as the no-argument constructor passes, gives type 1 and [1, 2, 3, 4, 5].
      // Mask 2 keeps the given type and replaces only the list.
      this((mask & 1) != 0 ? 1 : type, (mask & 2) != 0 ?  CollectionsKt.listOf((new Integer[]{1,2,3,4,5}))  :days);
   }

   public WorkDaysObject() {
      this(0, null, 3, null);
   }

   /**
    * The bits work the other way here: a set bit keeps the field of self. For example, mask 1
    * copies with self.type and the given days.
    */
   public static  WorkDaysObject copyWithDefaults( WorkDaysObject self, int type,  List days, int mask, Object ignored) {
      return self.copy((mask & 1) != 0 ? self.type : type, (mask & 2) != 0 ? self.days :  days);
   }

   public final int getType() {
      return this.type;
   }

   @NonNull
   public final List<Integer> getDays() {
      return this.days;
   }

   @NonNull
   public final WorkDaysObject copy(int type, @NonNull List<Integer> days) {
      return new WorkDaysObject(type, days);
   }

   @NonNull
   public final List<Integer> getDayList() {
      return this.days;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if(this != other) {
         if(other instanceof WorkDaysObject) {
            WorkDaysObject object = (WorkDaysObject)other;
            if(this.type != object.type) {
               return false;
            }

            // Lists compare element by element in order, so [1, 2] and [2, 1] differ.
            if(!Intrinsics.areEqual(this.days, object.days)) {
               return false;
            }
         } else {
            return false;
         }
      }
      return true;
   }

   public final int getTypeValue() {
      return this.type;
   }

   @Override
   public int hashCode() {
      // Uses the same two fields as equals, so equal objects hash alike.
      return Integer.hashCode(this.type) * 31 + this.days.hashCode();
   }

   @Override
   @NonNull
   public String toString() {
      return ToStringHelper3.appendWithSuffix(new StringBuilder("WorkDaysObject(type=").append(this.type).append(", extension="), this.days, ')');
   }


   //伴生对象
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int ignored) {
      }

      @NonNull
      public final WorkDaysObject fromModel(@Nullable WorkDaysModel model) {
         List parsed = null;
         if(model == null) {
            // With no model, mask 3 gives type 1 and the days 1 to 5.
            return new WorkDaysObject(0, (List) null, 3, (DefaultConstructorMarker)null);
         } else {
            try {
               parsed = FastJsonProxy.parseArrayOfType(model.getExtension(), Integer.TYPE);
            } catch (Exception e) {
               // A parse failure is traced with the raw extension and leaves parsed null, which
               // reaches the default days below.
               TraceUtils.trace("dingtalkbase", "WorkDaysObject", "parse extension error: " + model.getExtension());
            }

            List days;
            // Null and empty results both become [1, 2, 3, 4, 5]. For example, an extension parsed
            // to [1, 3] keeps just those two days.
            if(parsed != null && !parsed.isEmpty()) {
               days = parsed;
            } else {
               days = CollectionsKt.listOf((new Integer[]{1, 2, 3, 4, 5}));
            }

            return new WorkDaysObject(model.getType(), days);
         }
      }

   }

}
