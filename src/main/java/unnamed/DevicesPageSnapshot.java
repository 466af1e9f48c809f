/*
 * Immutable holder for one state of a devices page: the gateway, the device list, the connection
 * summaries, a freshness value for each of those two lists, the pending requests and an optional
 * failure. The constructor stores the given list references as they are, and nothing in this class
 * wraps them. The componentN methods return the fields in constructor order. copy and copy$default
 * build a changed snapshot from an existing one. equals, hashCode and toString all walk the fields
 * in that same order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.settings.DevicesFailure;
import cn.dalrinia.mobile.android.biz.settings.DevicesFreshness;
import cn.dalrinia.mobile.android.biz.settings.DevicesGateway;

import java.util.List;

public final class DevicesPageSnapshot {
   @NonNull
   public final DevicesGateway gateway;
   @NonNull
   public final List<DeviceItem> devices;
   @NonNull
   public final List<DeviceConnectionSummary> connections;
   @NonNull
   public final DevicesFreshness devicesFreshness;
   @NonNull
   public final DevicesFreshness connectionsFreshness;
   @NonNull
   public final List<DeviceRequest> requests;
   /**
    * The only field that may be null. hashCode maps a null error to 0, and equals treats two null
    * errors as equal.
    */
   @Nullable
   public final DevicesFailure error;

   public DevicesPageSnapshot(@NonNull DevicesGateway gateway, @NonNull List<DeviceItem> devices,
         @NonNull List<DeviceConnectionSummary> connections, @NonNull DevicesFreshness devicesFreshness,
         @NonNull DevicesFreshness connectionsFreshness, @NonNull List<DeviceRequest> requests,
         @Nullable DevicesFailure error) {
      this.gateway = gateway;
      this.devices = devices;
      this.connections = connections;
      this.devicesFreshness = devicesFreshness;
      this.connectionsFreshness = connectionsFreshness;
      this.requests = requests;
      this.error = error;
   }

   /**
    * Each mask bit selects the snapshot's own field instead of the passed argument: 0x1 gateway,
    * 0x2 devices, 0x4 connections, 0x8 devicesFreshness, 0x10 connectionsFreshness, 0x20 requests
    * and 0x40 error. For example, mask 0x5e (0x02|0x04|0x08|0x10|0x40) keeps every field but
    * gateway and requests, which come from the arguments.
    */
   public static DevicesPageSnapshot copy$default(DevicesPageSnapshot snapshot, DevicesGateway gateway, List devices,
         List connections, DevicesFreshness devicesFreshness, DevicesFreshness connectionsFreshness, List requests,
         DevicesFailure error, int mask, Object marker) {
      return snapshot.copy((mask & 1) != 0 ? snapshot.gateway : gateway, (mask & 2) != 0 ? snapshot.devices : devices,
            (mask & 4) != 0 ? snapshot.connections : connections,
            (mask & 8) != 0 ? snapshot.devicesFreshness : devicesFreshness,
            (mask & 0x10) != 0 ? snapshot.connectionsFreshness : connectionsFreshness,
            (mask & 0x20) != 0 ? snapshot.requests : requests, (mask & 0x40) != 0 ? snapshot.error : error);
   }

   @NonNull
   public final DevicesGateway component1() {
      return this.gateway;
   }

   @NonNull
   public final List<DeviceItem> component2() {
      return this.devices;
   }

   @NonNull
   public final List<DeviceConnectionSummary> component3() {
      return this.connections;
   }

   @NonNull
   public final DevicesFreshness component4() {
      return this.devicesFreshness;
   }

   @NonNull
   public final DevicesFreshness component5() {
      return this.connectionsFreshness;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof DevicesPageSnapshot)) {
         return false;
      }
      DevicesPageSnapshot snapshot = (DevicesPageSnapshot) other;
      // gateway, both freshness values and error are compared by reference. The three lists go
      // through Equality.areEqual.
      if (this.gateway != snapshot.gateway) {
         return false;
      }
      if (!Equality.areEqual(this.devices, snapshot.devices)) {
         return false;
      }
      if (!Equality.areEqual(this.connections, snapshot.connections)) {
         return false;
      }
      if (this.devicesFreshness != snapshot.devicesFreshness) {
         return false;
      }
      if (this.connectionsFreshness != snapshot.connectionsFreshness) {
         return false;
      }
      if (!Equality.areEqual(this.requests, snapshot.requests)) {
         return false;
      }
      return this.error == snapshot.error;
   }

   @NonNull
   public final List<DeviceRequest> component6() {
      return this.requests;
   }

   @Nullable
   public final DevicesFailure component7() {
      return this.error;
   }

   @NonNull
   public final DevicesPageSnapshot copy(@NonNull DevicesGateway gateway, @NonNull List<DeviceItem> devices,
         @NonNull List<DeviceConnectionSummary> connections, @NonNull DevicesFreshness devicesFreshness,
         @NonNull DevicesFreshness connectionsFreshness, @NonNull List<DeviceRequest> requests,
         @Nullable DevicesFailure error) {
      // Every field comes from the arguments and none from this snapshot, so callers must pass all
      // seven. copy$default handles partial updates.
      return new DevicesPageSnapshot(gateway, devices, connections, devicesFreshness, connectionsFreshness, requests, error);
   }

   @Override
   public int hashCode() {
      // Folds the fields in equals order with multiplier 31. The last field, error, is added
      // without a final multiply. gateway and both freshness values are dereferenced here, so a
      // null in any of them throws.
      int result = this.gateway.hashCode() * 31;
      result = HashCodes.combine(this.devices, result, 31);
      result = HashCodes.combine(this.connections, result, 31);
      result = (this.devicesFreshness.hashCode() + result) * 31;
      result = (this.connectionsFreshness.hashCode() + result) * 31;
      result = HashCodes.combine(this.requests, result, 31);
      DevicesFailure error = this.error;
      return result + (error == null ? 0 : error.hashCode());
   }

   @NonNull
   public final List<DeviceConnectionSummary> getConnections() {
      return this.connections;
   }

   @NonNull
   public final DevicesFreshness getConnectionsFreshness() {
      return this.connectionsFreshness;
   }

   @NonNull
   public final List<DeviceItem> getDevices() {
      return this.devices;
   }

   @NonNull
   public final DevicesFreshness getDevicesFreshness() {
      return this.devicesFreshness;
   }

   @Nullable
   public final DevicesFailure getError() {
      return this.error;
   }

   @NonNull
   public final DevicesGateway getGateway() {
      return this.gateway;
   }

   @NonNull
   public final List<DeviceRequest> getRequests() {
      return this.requests;
   }

   @Override
   @NonNull
   public String toString() {
      // Lists are rendered through their own toString, so a long device list gives a long string.
      return "DevicesPageSnapshot(gateway=" + this.gateway + ", devices=" + this.devices + ", connections="
            + this.connections + ", devicesFreshness=" + this.devicesFreshness + ", connectionsFreshness="
            + this.connectionsFreshness + ", requests=" + this.requests + ", error=" + this.error + ")";
   }
}
