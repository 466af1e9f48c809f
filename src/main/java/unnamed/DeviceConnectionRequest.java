/*
 * Holds a mutable request aimed at a target device, along with its DeviceRequestState and an
 * optional DevicesException, with value semantics over all three fields. equals, hashCode and
 * toString read the current fields, and copy and copy$default build new instances. The setters
 * change this instance in place, so an instance stored as a hash key must not be mutated while
 * stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DeviceRequestState;
import com.alibaba.dalrinia.core.DevicesException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceConnectionRequest {
   @NonNull
   public static final DeviceConnectionRequest.Companion Companion = new DeviceConnectionRequest.Companion(0);
   @NonNull
   public String targetDeviceId;
   @NonNull
   public DeviceRequestState state;
   /**
    * Null when no error is attached; hashCode maps null to 0, and toString prints it as null.
    */
   @Nullable
   public DevicesException error;

   public DeviceConnectionRequest(@NonNull String targetDeviceId, @NonNull DeviceRequestState state, @Nullable DevicesException error) {
      this.targetDeviceId = targetDeviceId;
      this.state = state;
      this.error = error;
   }

   /**
    * Each mask bit picks the source's field over the passed one: 1 for targetDeviceId, 2 for
    * state, 4 for error. For example, mask 5 with state S yields the source's id and error
    * together with S. The marker is never read.
    */
   public static DeviceConnectionRequest copy$default(DeviceConnectionRequest source, String targetDeviceId, DeviceRequestState state, DevicesException error, int mask, Object marker) {
      if ((mask & 1) != 0) {
         targetDeviceId = source.targetDeviceId;
      }

      if ((mask & 2) != 0) {
         state = source.state;
      }

      if ((mask & 4) != 0) {
         error = source.error;
      }

      return source.copy(targetDeviceId, state, error);
   }

   @NonNull
   public final String component1() {
      return this.targetDeviceId;
   }

   @NonNull
   public final DeviceRequestState component2() {
      return this.state;
   }

   @Nullable
   public final DevicesException component3() {
      return this.error;
   }

   @NonNull
   public final DeviceConnectionRequest copy(@NonNull String targetDeviceId, @NonNull DeviceRequestState state, @Nullable DevicesException error) {
      return new DeviceConnectionRequest(targetDeviceId, state, error);
   }

   @NonNull
   public final String getTargetDeviceId() {
      return this.targetDeviceId;
   }

   @NonNull
   public final DeviceRequestState getState() {
      return this.state;
   }

   @Nullable
   public final DevicesException getError() {
      return this.error;
   }

   @Override
   public int hashCode() {
      int targetHash = this.targetDeviceId.hashCode();
      int stateHash = this.state.hashCode();
      int errorHash = this.error == null ? 0 : this.error.hashCode();
      // Folds the fields in order with multiplier 31. For example, hashes 2 and 3 with a null
      // error give (2*31+3)*31+0 = 2015.
      return (targetHash * 31 + stateHash) * 31 + errorHash;
   }

   public final void setError(@Nullable DevicesException error) {
      this.error = error;
   }

   public final void setState(@NonNull DeviceRequestState state) {
      this.state = state;
   }

   public final void setTargetDeviceId(@NonNull String targetDeviceId) {
      this.targetDeviceId = targetDeviceId;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceConnectionRequest)) {
         return false;
      } else {
         DeviceConnectionRequest that = (DeviceConnectionRequest)other;
         if (!EqualityUtils.areEqual(this.targetDeviceId, that.targetDeviceId)) {
            return false;
         } else {
            // state is compared by reference with != rather than through EqualityUtils, while
            // error goes through EqualityUtils.areEqual.
            return this.state != that.state ? false : EqualityUtils.areEqual(this.error, that.error);
         }
      }
   }

   @Override
   @NonNull
   public String toString() {
      return "DeviceConnectionRequest(targetDeviceId="
         + this.targetDeviceId
         + ", state="
         + this.state
         + ", error="
         + this.error
         + ')';
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }
}
