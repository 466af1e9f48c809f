/*
 * Groups a DesktopRemoteTarget, an optional name and a DevicePresence into one mutable record.
 * Copying, componentN destructuring, equals and toString use the three fields in the order target,
 * name, presence, so a copy made with no changes equals its source.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DevicePresence;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteHistoryDevice {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @NonNull
   public DevicePresence presence;
   @Nullable
   public String name;
   @NonNull
   public DesktopRemoteTarget target;

   public DesktopRemoteHistoryDevice(@NonNull DesktopRemoteTarget target, @Nullable String name, @NonNull DevicePresence presence) {
      this.target = target;
      this.name = name;
      this.presence = presence;
   }

   @NonNull
   public final DesktopRemoteTarget getTarget() {
      return this.target;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   @NonNull
   public final DevicePresence getPresence() {
      return this.presence;
   }

   /**
    * These setters change fields that equals and hashCode read, so an instance kept in a hashed
    * collection must not be modified while it is stored.
    */
   public final void setName(@Nullable String name) {
      this.name = name;
   }

   public final void setTarget(@NonNull DesktopRemoteTarget target) {
      this.target = target;
   }

   public final void setPresence(@NonNull DevicePresence presence) {
      this.presence = presence;
   }

   /**
    * Bits of mask choose which arguments give way to the device's current values: 1 for target, 2
    * for name, 4 for presence. With mask 3 only presence comes from the call, giving a device with
    * the same target and name but the new presence.
    */
   public static DesktopRemoteHistoryDevice copy$default(DesktopRemoteHistoryDevice device, DesktopRemoteTarget target, String name, DevicePresence presence, int mask, Object unused) {
      if ((mask & 1) != 0) {
         target = device.target;
      }

      if ((mask & 2) != 0) {
         name = device.name;
      }

      if ((mask & 4) != 0) {
         presence = device.presence;
      }

      return device.copy(target, name, presence);
   }

   @NonNull
   public final DesktopRemoteTarget component1() {
      return this.target;
   }

   @Nullable
   public final String component2() {
      return this.name;
   }

   @NonNull
   public final DevicePresence component3() {
      return this.presence;
   }

   /**
    * Builds a new instance from the arguments and leaves the source device unchanged.
    */
   @NonNull
   public final DesktopRemoteHistoryDevice copy(@NonNull DesktopRemoteTarget target, @Nullable String name, @NonNull DevicePresence presence) {
      return new DesktopRemoteHistoryDevice(target, name, presence);
   }

   /**
    * Hashes only the target's deviceId, while equals compares whole targets, so targets that are equal
    * must share an id for the hash contract to hold. A null name contributes 0.
    */
   public int hashCode() {
      int result = this.target.deviceId.hashCode() * 31;
      String name = this.name;
      int combined = (result + (name == null ? 0 : name.hashCode())) * 31;
      // With a deviceId hash of h and a null name, the result is (h * 31 + 0) * 31 + presence
      // hash.
      return this.presence.hashCode() + combined;
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DesktopRemoteHistoryDevice)) {
         return false;
      } else {
         DesktopRemoteHistoryDevice device = (DesktopRemoteHistoryDevice) other;
         // Target and name are compared through Equality.areEqual, while presence is compared by
         // reference with ==.
         if (!Equality.areEqual(this.target, device.target)) {
            return false;
         } else if (!Equality.areEqual(this.name, device.name)) {
            return false;
         } else {
            return this.presence == device.presence;
         }
      }
   }

   @NonNull
   public String toString() {
      return "DesktopRemoteHistoryDevice(target=" + this.target + ", name=" + this.name + ", presence=" + this.presence + ')';
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
