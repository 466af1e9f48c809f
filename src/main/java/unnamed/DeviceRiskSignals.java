/*
 * Holds five nullable strings (wua, miniWua, umidToken, userAgent and deviceIp) in the shape of a
 * Kotlin data class: public mutable fields with getters and setters, componentN accessors in
 * constructor order, field-by-field equals and hashCode, a toString listing all five, and copy
 * plus copy$default for copying with some fields replaced. Because the fields can change after
 * construction, equality and hash codes change with them. An instance mutated while used as a hash
 * key or set element is no longer found.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceRiskSignals {
   @NonNull
   public static final DeviceRiskSignals.Companion Companion = new DeviceRiskSignals.Companion(0);
   @Nullable
   public String wua;
   @Nullable
   public String miniWua;
   @Nullable
   public String umidToken;
   @Nullable
   public String userAgent;
   @Nullable
   public String deviceIp;

   public DeviceRiskSignals(@Nullable String wua, @Nullable String miniWua, @Nullable String umidToken, @Nullable String userAgent, @Nullable String deviceIp) {
      this.wua = wua;
      this.miniWua = miniWua;
      this.umidToken = umidToken;
      this.userAgent = userAgent;
      this.deviceIp = deviceIp;
   }

   @Nullable
   public final String getWua() {
      return this.wua;
   }

   public final void setWua(@Nullable String wua) {
      this.wua = wua;
   }

   @Nullable
   public final String getMiniWua() {
      return this.miniWua;
   }

   public final void setMiniWua(@Nullable String miniWua) {
      this.miniWua = miniWua;
   }

   @Nullable
   public final String getUmidToken() {
      return this.umidToken;
   }

   public final void setUmidToken(@Nullable String umidToken) {
      this.umidToken = umidToken;
   }

   @Nullable
   public final String getUserAgent() {
      return this.userAgent;
   }

   public final void setUserAgent(@Nullable String userAgent) {
      this.userAgent = userAgent;
   }

   @Nullable
   public final String getDeviceIp() {
      return this.deviceIp;
   }

   public final void setDeviceIp(@Nullable String deviceIp) {
      this.deviceIp = deviceIp;
   }

   /**
    * component1 to component5 return the fields in constructor order for destructuring; reordering
    * the constructor would silently swap destructured values.
    */
   @Nullable
   public final String component1() {
      return this.wua;
   }

   @Nullable
   public final String component2() {
      return this.miniWua;
   }

   @Nullable
   public final String component3() {
      return this.umidToken;
   }

   @Nullable
   public final String component4() {
      return this.userAgent;
   }

   @Nullable
   public final String component5() {
      return this.deviceIp;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceRiskSignals)) {
         return false;
      } else {
         DeviceRiskSignals signals = (DeviceRiskSignals) other;
         // Null-tolerant comparison in constructor order, stopping at the first difference; two
         // instances with all five fields null are equal.
         if (!Intrinsics.areEqual(this.wua, signals.wua)) {
            return false;
         } else if (!Intrinsics.areEqual(this.miniWua, signals.miniWua)) {
            return false;
         } else if (!Intrinsics.areEqual(this.umidToken, signals.umidToken)) {
            return false;
         } else if (!Intrinsics.areEqual(this.userAgent, signals.userAgent)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.deviceIp, signals.deviceIp);
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields with multiplier 31, null counting as 0. All null gives 0, only deviceIp =
      // "a" gives 97, and only wua = "a" gives 97 times 31 to the fourth, 89581537.
      int result = (this.wua == null ? 0 : this.wua.hashCode()) * 31;
      result = (result + (this.miniWua == null ? 0 : this.miniWua.hashCode())) * 31;
      result = (result + (this.umidToken == null ? 0 : this.umidToken.hashCode())) * 31;
      result = (result + (this.userAgent == null ? 0 : this.userAgent.hashCode())) * 31;
      return result + (this.deviceIp == null ? 0 : this.deviceIp.hashCode());
   }

   @Override
   @NonNull
   public String toString() {
      // Null fields appear as the text null, and all five values, tokens included, are written
      // verbatim.
      StringBuilder builder = (new StringBuilder()).append("DeviceRiskSignals(wua=").append(this.wua).append(", miniWua=").append(this.miniWua).append(", umidToken=").append(this.umidToken).append(", userAgent=").append(this.userAgent).append(", deviceIp=");
      String ip = this.deviceIp;
      builder.append(ip).append(')');
      return builder.toString();
   }

   /**
    * Each set bit in mask keeps the current field instead of the argument: 1 wua, 2 miniWua, 4
    * umidToken, 8 userAgent, 16 deviceIp. Mask 17 keeps wua and deviceIp and takes the other three
    * arguments; the last parameter is not read.
    */
   public static DeviceRiskSignals copy$default(DeviceRiskSignals signals, String wua, String miniWua, String umidToken, String userAgent, String deviceIp, int mask, Object unused) {
      if ((mask & 1) != 0) {
         wua = signals.wua;
      }

      if ((mask & 2) != 0) {
         miniWua = signals.miniWua;
      }

      if ((mask & 4) != 0) {
         umidToken = signals.umidToken;
      }

      if ((mask & 8) != 0) {
         userAgent = signals.userAgent;
      }

      if ((mask & 16) != 0) {
         deviceIp = signals.deviceIp;
      }

      return signals.copy(wua, miniWua, umidToken, userAgent, deviceIp);
   }

   @NonNull
   public final DeviceRiskSignals copy(@Nullable String wua, @Nullable String miniWua, @Nullable String umidToken, @Nullable String userAgent, @Nullable String deviceIp) {
      // Returns a new instance and leaves this one unchanged.
      return new DeviceRiskSignals(wua, miniWua, umidToken, userAgent, deviceIp);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int ignored) {
      }
   }
}
