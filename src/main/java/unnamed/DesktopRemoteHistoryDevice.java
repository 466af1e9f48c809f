package unnamed;

import com.alibaba.dalrinia.core.DevicePresence;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Mutable value holder; equals and hashCode depend on every field, so mutating one changes its
 * hash while it is inside a hash-based collection.
 */
public final class DesktopRemoteHistoryDevice {
   @NonNull3
   public static final Companion Companion = new Companion(0);
   @NonNull3
   public DevicePresence presence;
   @Nullable2
   public String name;
   @NonNull3
   public DesktopRemoteTarget target;

   public DesktopRemoteHistoryDevice(@NonNull3 DesktopRemoteTarget target, @Nullable2 String name, @NonNull3 DevicePresence presence) {
      this.target = target;
      this.name = name;
      this.presence = presence;
   }

   @NonNull3
   public final DesktopRemoteTarget getTarget() {
      return this.target;
   }

   @Nullable2
   public final String getName() {
      return this.name;
   }

   @NonNull3
   public final DevicePresence getPresence() {
      return this.presence;
   }

   public final void setName(@Nullable2 String name) {
      this.name = name;
   }

   public final void setTarget(@NonNull3 DesktopRemoteTarget target) {
      this.target = target;
   }

   public final void setPresence(@NonNull3 DevicePresence presence) {
      this.presence = presence;
   }

   /**
    * Mask bits choose the source of each field: 1 target, 2 name, 4 presence come from device
    * rather than the argument. Example: mask 3 keeps target and name and uses the passed presence.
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

   @NonNull3
   public final DesktopRemoteTarget component1() {
      return this.target;
   }

   @Nullable2
   public final String component2() {
      return this.name;
   }

   @NonNull3
   public final DevicePresence component3() {
      return this.presence;
   }

   @NonNull3
   public final DesktopRemoteHistoryDevice copy(@NonNull3 DesktopRemoteTarget target, @Nullable2 String name, @NonNull3 DevicePresence presence) {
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
      return this.presence.hashCode() + combined;
   }

   public boolean equals(@Nullable2 Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DesktopRemoteHistoryDevice)) {
         return false;
      } else {
         DesktopRemoteHistoryDevice device = (DesktopRemoteHistoryDevice) other;
         if (!Equality.areEqual(this.target, device.target)) {
            return false;
         } else if (!Equality.areEqual(this.name, device.name)) {
            return false;
         } else {
            // Presence is compared by reference, not with equals.
            return this.presence == device.presence;
         }
      }
   }

   @NonNull3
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
