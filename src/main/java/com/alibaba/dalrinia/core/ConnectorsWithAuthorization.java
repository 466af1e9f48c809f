/*
 * Holds a mutable pair of a connectors bridge and an authorization bridge and disposes of both
 * together. destroy hands each bridge to Disposable.Companion.destroyAll, connectors first.
 * equals, hashCode and toString cover both fields. getBridge and getAuthorizationBridge return the
 * same objects as getConnectors and getAuthorization. The fields can be replaced through the
 * setters, which changes the hash code, so an instance should not be mutated while it sits in a
 * hash-based collection.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ConnectorsWithAuthorization implements Disposable {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @NonNull
   public ConnectorsBridge connectors;
   @NonNull
   public ConnectorAuthorizationBridge authorization;

   public ConnectorsWithAuthorization(@NonNull ConnectorsBridge connectors, @NonNull ConnectorAuthorizationBridge authorization) {
      this.connectors = connectors;
      this.authorization = authorization;
   }

   /**
    * Bit 1 of mask keeps the original connectors and bit 2 keeps the original authorization. For
    * example, mask 2 takes the passed connectors with the original authorization, and mask 3
    * copies both fields.
    */
   public static ConnectorsWithAuthorization copy$default(ConnectorsWithAuthorization original, ConnectorsBridge connectors, ConnectorAuthorizationBridge authorization, int mask, Object unused) {
      return original.copy((mask & 1) != 0 ? original.connectors : connectors, (mask & 2) != 0 ? original.authorization : authorization);
   }

   @NonNull
   public final ConnectorsBridge component1() {
      return this.connectors;
   }

   @NonNull
   public final ConnectorAuthorizationBridge component2() {
      return this.authorization;
   }

   @NonNull
   public final ConnectorsWithAuthorization copy(@NonNull ConnectorsBridge connectors, @NonNull ConnectorAuthorizationBridge authorization) {
      return new ConnectorsWithAuthorization(connectors, authorization);
   }

   /**
    * The fields keep pointing at the destroyed bridges afterwards. A copy shares the same bridge
    * objects, so destroying either the copy or the original destroys the bridges of both.
    */
   @Override
   public void destroy() {
      Disposable.Companion companion = Disposable.Companion;
      companion.destroyAll(this.connectors);
      companion.destroyAll(this.authorization);
   }

   @NonNull
   public final ConnectorAuthorizationBridge getAuthorization() {
      return this.authorization;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (!(other instanceof ConnectorsWithAuthorization)) {
            return false;
         }

         ConnectorsWithAuthorization var2 = (ConnectorsWithAuthorization)other;
         // Both bridges must compare equal under Equality.areEqual for the pairs to be equal.
         if (!Equality.areEqual(this.connectors, var2.connectors)) {
            return false;
         }

         if (!Equality.areEqual(this.authorization, var2.authorization)) {
            return false;
         }
      }

      return true;
   }

   @NonNull
   public final ConnectorsBridge getConnectors() {
      return this.connectors;
   }

   /** The connectors bridge under the name the connector pages read it by (bridge). */
   @NonNull
   public final ConnectorsBridge getBridge() {
      return this.connectors;
   }

   /** The authorization bridge under the name the connector pages read it by (authorizationBridge). */
   @NonNull
   public final ConnectorAuthorizationBridge getAuthorizationBridge() {
      return this.authorization;
   }

   /**
    * Replaces the reference only. The previous bridge is not destroyed here.
    */
   public final void setAuthorization(@NonNull ConnectorAuthorizationBridge authorization) {
      this.authorization = authorization;
   }

   public final void setConnectors(@NonNull ConnectorsBridge connectors) {
      this.connectors = connectors;
   }

   @Override
   public int hashCode() {
      int result = this.connectors.hashCode();
      // Multiplies by 31 using a shift and a subtraction. For example, hashes 2 and 3 give 2 × 31
      // + 3 = 65.
      result = (result << 5) - result + this.authorization.hashCode();
      return result;
   }

   @Override
   @NonNull
   public String toString() {
      return "ConnectorsWithAuthorization(connectors=" + this.connectors + ", authorization=" + this.authorization + ')';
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
