/*
 * Immutable value of a once part, a cancel-until time and an auto-work part, made from a
 * WorkTimeModel by Companion.fromModel. With no model, the mask constructor supplies all three
 * parts: a freshly built OnceObject, time 0 and a freshly built AutoObject. copy and
 * copyWithDefaults produce changed instances. equals, hashCode and toString cover all three
 * fields.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import unnamed.HashUtils3;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WorkTimeObject {
   @NonNull
   public static final WorkTimeObject.Companion Companion = new WorkTimeObject.Companion(0);
   @NonNull
   public final OnceObject once;
   public final long cancelUntilTime;
   @NonNull
   public final AutoObject autoWork;

   public WorkTimeObject(@NonNull OnceObject once, long cancelUntilTime, @NonNull AutoObject autoWork) {
      this.once = once;
      this.cancelUntilTime = cancelUntilTime;
      this.autoWork = autoWork;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public WorkTimeObject(OnceObject once, long cancelUntilTime, AutoObject autoWork, int mask, DefaultConstructorMarker marker) {
      // Bit 1 replaces once, bit 2 sets the time to 0 and bit 4 replaces autoWork. The no-argument
      // constructor passes 7, so all three are replaced.
      this((mask & 1) != 0?new OnceObject(0L, 0L, 3, null):once, (mask & 2) != 0?0L:cancelUntilTime, (mask & 4) != 0?new AutoObject(null, 0L, 0L, 0, 15, null):autoWork);
   }

   public WorkTimeObject() {
      this(null, 0L, null, 7, null);
   }

   /**
    * The bits work the other way here: a set bit keeps the field of self. For example, mask 5
    * keeps once and autoWork and takes the given cancelUntilTime.
    */
   public static WorkTimeObject copyWithDefaults(WorkTimeObject self, OnceObject once, long cancelUntilTime, AutoObject autoWork, int mask, Object ignored) {
      if((mask & 1) != 0) {
         once = self.once;
      }

      if((mask & 2) != 0) {
         cancelUntilTime = self.cancelUntilTime;
      }

      if((mask & 4) != 0) {
         autoWork = self.autoWork;
      }

      return self.copy(once, cancelUntilTime, autoWork);
   }

   @NonNull
   public final OnceObject getOnce() {
      return this.once;
   }

   public final long getCancelUntilTime() {
      return this.cancelUntilTime;
   }

   @NonNull
   public final AutoObject getAutoWork() {
      return this.autoWork;
   }

   @NonNull
   public final WorkTimeObject copy(@NonNull OnceObject once, long cancelUntilTime, @NonNull AutoObject autoWork) {
      return new WorkTimeObject(once, cancelUntilTime, autoWork);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if(this != other) {
         if(other instanceof WorkTimeObject) {
            WorkTimeObject object = (WorkTimeObject)other;
            // Intrinsics.areEqual handles null and otherwise defers to the nested objects' equals.
            if(!Intrinsics.areEqual(this.once, object.once)) {
               return false;
            }

            if(this.cancelUntilTime != object.cancelUntilTime) {
               return false;
            }

            if(!Intrinsics.areEqual(this.autoWork, object.autoWork)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @NonNull
   public final AutoObject getAutoWorkValue() {
      return this.autoWork;
   }

   public final long getCancelUntilTimeValue() {
      return this.cancelUntilTime;
   }

   @NonNull
   public final OnceObject getOnceValue() {
      return this.once;
   }

   @Override
   public int hashCode() {
      // Starts from once's hash times 31, folds in the time through HashUtils3.combineLong, then
      // adds autoWork's hash. These are the same fields as equals, so equal objects hash alike.
      int result = this.once.hashCode() * 31;
      int combined = HashUtils3.combineLong(this.cancelUntilTime, result, 31);
      return this.autoWork.hashCode() + combined;
   }

   @Override
   @NonNull
   public String toString() {
      return "WorkTimeObject(once=" + this.once + ", cancelUntilTime=" + this.cancelUntilTime + ", autoWork=" + this.autoWork + ")";
   }


   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int ignored) {
      }

      @NonNull
      public final WorkTimeObject fromModel(@Nullable WorkTimeModel model) {
         // A null model gives the mask-7 defaults. Otherwise each nested model, which may be null,
         // goes to its own Companion.fromModel, and the time is copied over.
         return model == null?new WorkTimeObject((OnceObject)null, 0L, (AutoObject)null, 7, (DefaultConstructorMarker)null):new WorkTimeObject(OnceObject.Companion.fromModel(model.getOnce()), model.getCancelUntilTime(), AutoObject.Companion.fromModel(model.getAutoWork()));
      }
   }

}
