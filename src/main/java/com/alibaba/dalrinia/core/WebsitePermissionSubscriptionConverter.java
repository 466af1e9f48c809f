/*
 * Passes WebsitePermissionSubscription objects across the native boundary as raw pointers. lift
 * and read wrap a pointer in a new subscription, while lower and write take the pointer from
 * getHandle. Inside a buffer, the value is a fixed 8-byte address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class WebsitePermissionSubscriptionConverter implements FfiConverter {
   @NonNull
   public static final WebsitePermissionSubscriptionConverter INSTANCE = new WebsitePermissionSubscriptionConverter(0);

   public WebsitePermissionSubscriptionConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePermissionSubscription) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((WebsitePermissionSubscription) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      allocationSize((WebsitePermissionSubscription) o);
      // Always 8 bytes, the size of the stored address.
      return 8L;
   }

   @Override
   public Object lift(Object o) {
      return lift((Pointer) o);
   }

   @Override
   public WebsitePermissionSubscription liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WebsitePermissionSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull WebsitePermissionSubscription value) {
      return 8L;
   }

   @NonNull
   public WebsitePermissionSubscription lift(@NonNull Pointer ffiValue) {
      return new WebsitePermissionSubscription(ffiValue);
   }

   @NonNull
   public WebsitePermissionSubscription liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Pointer lower(@NonNull WebsitePermissionSubscription rustValue) {
      // Returns whatever getHandle yields, with no clone made in this converter.
      return rustValue.getHandle();
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WebsitePermissionSubscription value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WebsitePermissionSubscription read(@NonNull ByteBuffer buf) {
      // Reads the 8-byte address back into a Pointer and wraps it in a new subscription.
      Pointer ptr = new Pointer(buf.getLong());
      return new WebsitePermissionSubscription(ptr);
   }

   @Override
   public Object lower(Object o) {
      return lower((WebsitePermissionSubscription) o);
   }

   public void write(@NonNull WebsitePermissionSubscription value, @NonNull ByteBuffer buf) {
      // Stores the address from getHandle, matching lower, so write and read round-trip through
      // the same 8-byte slot.
      buf.putLong(Pointer.nativeValue(value.getHandle()));
   }

   public WebsitePermissionSubscriptionConverter(int i) {
   }
}
