/*
 * A mutable record of one monitoring result: module, monitor point, success flag, and an optional
 * error code and message. It has data-class members: copy and copy$default, equals and hashCode
 * over all five fields, and a toString listing them. Each field has two getters that return the
 * same value, and a setter.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PerformanceAlarm {
   @NonNull
   public String module;
   @NonNull
   public String monitorPoint;
   public boolean success;
   @Nullable
   public String errorCode;
   @Nullable
   public String errorMsg;
   /**
    * Companion has no members other than its constructors.
    */
   @NonNull
   public static final Companion Companion = new Companion(0);

   public PerformanceAlarm(@NonNull String module, @NonNull String monitorPoint, boolean success, @Nullable String errorCode, @Nullable String errorMsg) {
      super();
      this.module = module;
      this.monitorPoint = monitorPoint;
      this.success = success;
      this.errorCode = errorCode;
      this.errorMsg = errorMsg;
   }

   @NonNull
   public final String getModule() {
      return this.module;
   }

   @NonNull
   public final String getMonitorPoint() {
      return this.monitorPoint;
   }

   public final boolean getSuccess() {
      return this.success;
   }

   @Nullable
   public final String getErrorCode() {
      return this.errorCode;
   }

   @Nullable
   public final String getErrorMsg() {
      return this.errorMsg;
   }

   /**
    * Each set bit in mask keeps the current field in place of its argument: 1 module, 2
    * monitorPoint, 4 success, 8 errorCode, 16 errorMsg. For example, mask 30 replaces only module.
    * marker is not read.
    */
   public static PerformanceAlarm copy$default(PerformanceAlarm alarm, String module, String monitorPoint, boolean success, String errorCode, String errorMsg, int mask, Object marker) {
      if ((mask & 1) != 0) {
         module = alarm.module;
      }

      if ((mask & 2) != 0) {
         monitorPoint = alarm.monitorPoint;
      }

      if ((mask & 4) != 0) {
         success = alarm.success;
      }

      if ((mask & 8) != 0) {
         errorCode = alarm.errorCode;
      }

      if ((mask & 16) != 0) {
         errorMsg = alarm.errorMsg;
      }

      return alarm.copy(module, monitorPoint, success, errorCode, errorMsg);
   }

   @NonNull
   public final PerformanceAlarm copy(@NonNull String module, @NonNull String monitorPoint, boolean success, @Nullable String errorCode, @Nullable String errorMsg) {
      return new PerformanceAlarm(module, monitorPoint, success, errorCode, errorMsg);
   }

   @Nullable
   public final String getErrorCodeValue() {
      return this.errorCode;
   }

   @Nullable
   public final String getErrorMsgValue() {
      return this.errorMsg;
   }

   @NonNull
   public final String getModuleName() {
      return this.module;
   }

   @NonNull
   public final String getMonitorPointName() {
      return this.monitorPoint;
   }

   public final boolean isSuccess() {
      return this.success;
   }

   /**
    * All fields feed equals and hashCode, so changing one while the alarm sits in a hashed
    * collection changes its hash.
    */
   public final void setErrorCode(@Nullable String errorCode) {
      this.errorCode = errorCode;
   }

   public final void setErrorMsg(@Nullable String errorMsg) {
      this.errorMsg = errorMsg;
   }

   public final void setModule(@NonNull String module) {
      this.module = module;
   }

   public final void setMonitorPoint(@NonNull String monitorPoint) {
      this.monitorPoint = monitorPoint;
   }

   public final void setSuccess(boolean success) {
      this.success = success;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int ignored) {
      }
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // The same reference is equal at once, without comparing fields.
      if (this != other) {
         if (other instanceof PerformanceAlarm) {
            PerformanceAlarm alarm = (PerformanceAlarm)other;
            // areEqual treats two null error codes or messages as equal.
            if (Intrinsics.areEqual(this.module, alarm.module) && Intrinsics.areEqual(this.monitorPoint, alarm.monitorPoint) && this.success == alarm.success && Intrinsics.areEqual(this.errorCode, alarm.errorCode) && Intrinsics.areEqual(this.errorMsg, alarm.errorMsg)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // module is dereferenced directly, so it must be non-null, as its annotation states.
      int result = this.module.hashCode() * 31;
      result = StringHash.combine(this.monitorPoint, result, 31);
      result = BooleanHash.combine(this.success, result, 31);
      int errorMsgHash = 0;
      int errorCodeHash;
      // A null error code or message adds 0 to the hash.
      if (this.errorCode == null) {
         errorCodeHash = 0;
      } else {
         errorCodeHash = this.errorCode.hashCode();
      }

      if (this.errorMsg != null) {
         errorMsgHash = this.errorMsg.hashCode();
      }

      return (result + errorCodeHash) * 31 + errorMsgHash;
   }

   @Override
   @NonNull
   public String toString() {
      StringBuilder builder = (new StringBuilder("PerformanceAlarm(module=")).append(this.module).append(", monitorPoint=").append(this.monitorPoint).append(", success=").append(this.success).append(", errorCode=").append(this.errorCode).append(", errorMsg=");
      return StringTail.finish(builder, this.errorMsg, ')');
   }
}
