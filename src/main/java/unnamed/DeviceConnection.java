/*
 * Records a link between a target device and a controlling device, together with the link status,
 * the target's presence and two long timestamps, as a mutable value holder. componentN methods
 * return the fields in constructor order for positional unpacking, copy builds a new instance from
 * explicit values, and copy$default fills any masked field from an existing connection first.
 * equals and hashCode cover all six fields, so changing one through a setter also changes equality
 * and the hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DeviceConnectionStatus;
import com.alibaba.dalrinia.core.DevicePresence;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceConnection {
   @NonNull
   public static final DeviceConnection.Companion Companion = new DeviceConnection.Companion(0);
   @NonNull
   public String targetDeviceId;
   @NonNull
   public String controllerDeviceId;
   /**
    * equals compares status and targetPresence by reference with !=, so equal connections must
    * hold the same instances.
    */
   @NonNull
   public DeviceConnectionStatus status;
   @NonNull
   public DevicePresence targetPresence;
   /**
    * No unit is fixed by this class; both timestamps are stored, hashed and compared as raw longs.
    */
   public long createdAt;
   public long updatedAt;

   /**
    * Stores arguments without checks; a null id, status or presence is accepted here and throws
    * only later, in hashCode.
    */
   public DeviceConnection(@NonNull String targetDeviceId, @NonNull String controllerDeviceId, @NonNull DeviceConnectionStatus status, @NonNull DevicePresence targetPresence, long createdAt, long updatedAt) {
      super();
      this.targetDeviceId = targetDeviceId;
      this.controllerDeviceId = controllerDeviceId;
      this.status = status;
      this.targetPresence = targetPresence;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
   }

   /**
    * component1 through component6 follow constructor order: targetDeviceId, controllerDeviceId,
    * status, targetPresence, createdAt, updatedAt.
    */
   @NonNull
   public final String component1() {
      return this.targetDeviceId;
   }

   @NonNull
   public final String component2() {
      return this.controllerDeviceId;
   }

   @NonNull
   public final DeviceConnectionStatus component3() {
      return this.status;
   }

   @NonNull
   public final DevicePresence component4() {
      return this.targetPresence;
   }

   public final long component5() {
      return this.createdAt;
   }

   public final long component6() {
      return this.updatedAt;
   }

   @NonNull
   public final DeviceConnection copy(@NonNull String targetDeviceId, @NonNull String controllerDeviceId, @NonNull DeviceConnectionStatus status, @NonNull DevicePresence targetPresence, long createdAt, long updatedAt) {
      return new DeviceConnection(targetDeviceId, controllerDeviceId, status, targetPresence, createdAt, updatedAt);
   }

   // Each set bit of mask takes the value from connection instead of the argument.
   public static DeviceConnection copy$default(DeviceConnection connection, String targetDeviceId, String controllerDeviceId, DeviceConnectionStatus status, DevicePresence targetPresence, long createdAt, long updatedAt, int mask, Object unused) {
      // Bits 1, 2, 4, 8, 16 and 32 select the six fields in order. Example: mask 62 = 2 + 4 + 8 +
      // 16 + 32 keeps everything from connection and takes only targetDeviceId from the argument.
      // The trailing Object argument is not read.
      if ((mask & 1) != 0) {
         targetDeviceId = connection.targetDeviceId;
      }

      if ((mask & 2) != 0) {
         controllerDeviceId = connection.controllerDeviceId;
      }

      if ((mask & 4) != 0) {
         status = connection.status;
      }

      if ((mask & 8) != 0) {
         targetPresence = connection.targetPresence;
      }

      if ((mask & 16) != 0) {
         createdAt = connection.createdAt;
      }

      if ((mask & 32) != 0) {
         updatedAt = connection.updatedAt;
      }

      // copy reads none of its receiver's fields, so the result depends only on the merged
      // arguments and connection is left unchanged.
      return connection.copy(targetDeviceId, controllerDeviceId, status, targetPresence, createdAt, updatedAt);
   }

   @Override
   @NonNull
   public String toString() {
      return "DeviceConnection(targetDeviceId=" + this.targetDeviceId + ", controllerDeviceId=" + this.controllerDeviceId + ", status=" + this.status + ", targetPresence=" + this.targetPresence + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ')';
   }

   @Override
   public int hashCode() {
      // Folds the fields with multiplier 31 in declaration order, letting int overflow wrap; it
      // covers the same six fields equals compares, so equal connections hash alike.
      int result = this.targetDeviceId.hashCode();
      result = result * 31 + this.controllerDeviceId.hashCode();
      result = result * 31 + this.status.hashCode();
      result = result * 31 + this.targetPresence.hashCode();
      result = result * 31 + Long.hashCode(this.createdAt);
      result = result * 31 + Long.hashCode(this.updatedAt);
      return result;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Returns false at the first mismatch; the two ids go through Intrinsics.areEqual and the
      // two timestamps through ==.
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceConnection)) {
         return false;
      } else {
         DeviceConnection that = (DeviceConnection)other;
         if (!Intrinsics.areEqual(this.targetDeviceId, that.targetDeviceId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.controllerDeviceId, that.controllerDeviceId)) {
            return false;
         } else if (this.status != that.status) {
            return false;
         } else if (this.targetPresence != that.targetPresence) {
            return false;
         } else if (this.createdAt != that.createdAt) {
            return false;
         } else {
            return this.updatedAt == that.updatedAt;
         }
      }
   }

   @NonNull
   public final String getTargetDeviceId() {
      return this.targetDeviceId;
   }

   public final void setTargetDeviceId(@NonNull String targetDeviceId) {
      this.targetDeviceId = targetDeviceId;
   }

   @NonNull
   public final String getControllerDeviceId() {
      return this.controllerDeviceId;
   }

   public final void setControllerDeviceId(@NonNull String controllerDeviceId) {
      this.controllerDeviceId = controllerDeviceId;
   }

   @NonNull
   public final DeviceConnectionStatus getStatus() {
      return this.status;
   }

   public final void setStatus(@NonNull DeviceConnectionStatus status) {
      this.status = status;
   }

   @NonNull
   public final DevicePresence getTargetPresence() {
      return this.targetPresence;
   }

   public final void setTargetPresence(@NonNull DevicePresence targetPresence) {
      this.targetPresence = targetPresence;
   }

   public final long getCreatedAt() {
      return this.createdAt;
   }

   public final void setCreatedAt(long createdAt) {
      this.createdAt = createdAt;
   }

   public final long getUpdatedAt() {
      return this.updatedAt;
   }

   public final void setUpdatedAt(long updatedAt) {
      this.updatedAt = updatedAt;
   }

   /**
    * Stateless holder; neither the marker nor the int argument is read.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int i) {
      }
   }
}
