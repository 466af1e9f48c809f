/*
 * Holds the outcome of a scheduled connector pick as an optional value and an optional failure;
 * either may be null. equals, hashCode, toString and copy give it value semantics over both
 * fields, and destroy releases both. The fields are public and can be reassigned through setters.
 * If either changes after the object is placed in a hash-based collection, its equals and hashCode
 * results change too.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ScheduledConnectorPickerResult implements Disposable {

   @NonNull
   public static final Companion Companion = new Companion(0);
   @Nullable
   public ConnectorsWithAuthorization value;
   @Nullable
   public ErrorKind failure;


   public ScheduledConnectorPickerResult(@Nullable ConnectorsWithAuthorization value, @Nullable ErrorKind failure) {

      this.value = value;
      this.failure = failure;
   }

   /**
    * Bit 1 of mask keeps the existing value and bit 2 keeps the existing failure. For example,
    * mask 2 with a new value yields a copy with that new value and the old failure, while mask 3
    * ignores both arguments.
    */
   public static ScheduledConnectorPickerResult copy$default(ScheduledConnectorPickerResult result, ConnectorsWithAuthorization value, ErrorKind failure, int mask, Object marker) {
      if((mask & 1) != 0) {
         value = result.value;
      }

      if((mask & 2) != 0) {
         failure = result.failure;
      }

      return result.copy(value, failure);
   }

   @Nullable
   public final ConnectorsWithAuthorization getValue() {
      return this.value;
   }

   @Nullable
   public final ErrorKind getFailure() {
      return this.failure;
   }

   @NonNull
   public final ScheduledConnectorPickerResult copy(@Nullable ConnectorsWithAuthorization value, @Nullable ErrorKind failure) {
      return new ScheduledConnectorPickerResult(value, failure);
   }

   @Override
   public void destroy() {
      // Both held objects are handed to destroyAll. The fields keep their references after this
      // call.
      Disposable.Companion.destroyAll(this.value);
      Disposable.Companion.destroyAll(this.failure);
   }

   @Override
   public int hashCode() {
      ConnectorsWithAuthorization value = this.value;
      // The hash is 31 × hash(value) + hash(failure), with null counting as 0. For example, a null
      // value and a failure hashing to 7 give 7.
      int result = (value == null ? 0 : value.hashCode()) * 31;
      ErrorKind failure = this.failure;
      return result + (failure != null ? failure.hashCode() : 0);
   }

   @Override
   @NonNull
   public String toString() {
      return "ScheduledConnectorPickerResult(value=" + this.value + ", failure=" + this.failure + ")";
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ScheduledConnectorPickerResult)) return false;
      ScheduledConnectorPickerResult result = (ScheduledConnectorPickerResult)other;
      // areEqual compares null-safely, so two results whose fields are both null are equal.
      if (!Intrinsics.areEqual(this.value, result.value)) return false;
      if (!Intrinsics.areEqual(this.failure, result.failure)) return false;
      return true;
   }

   @Nullable
   public final ConnectorsWithAuthorization getCurrentValue() {

      return this.value;
   }

   public final void setValue(@Nullable ConnectorsWithAuthorization value) {
      this.value = value;
   }

   @Nullable
   public final ErrorKind getCurrentFailure() {

      return this.failure;
   }

   public final void setFailure(@Nullable ErrorKind failure) {
      this.failure = failure;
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
