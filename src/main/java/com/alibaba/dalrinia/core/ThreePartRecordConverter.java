/*
 * Serializes a WebsiteSessionCookie record for the Rust FFI as three consecutive fields: the
 * domain string, the value string, and expiresUnixSeconds through NullableLongConverter.
 * allocationSize adds the three field sizes, while write and read visit the fields in the same
 * order. Adding or moving a field therefore means editing all three methods together. lift and
 * lower pass this converter to FfiConverter.DefaultImpls, and the Object-typed overrides cast and
 * then delegate.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.WebsiteSessionCookie;

public final class ThreePartRecordConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ThreePartRecordConverter INSTANCE = new ThreePartRecordConverter(0);

   public ThreePartRecordConverter() {
   }

   @Override
   public WebsiteSessionCookie lift(RustBuffer.ByValue value) {
      return (WebsiteSessionCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteSessionCookie) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((WebsiteSessionCookie) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // The typed size is returned because it varies with the string lengths and the optional
      // expiry.
      return allocationSize((WebsiteSessionCookie) o);
   }

   @Override
   public WebsiteSessionCookie lift(Object o) {
      return (WebsiteSessionCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public WebsiteSessionCookie liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WebsiteSessionCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull WebsiteSessionCookie cookie) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      long size = strings.allocationSize(cookie.domain);
      long total = strings.allocationSize(cookie.value) + size;
      // Each part's size comes from its own converter, and the sum is returned. For example, if
      // the string converter reports 10 and 20 bytes and the long converter reports 9, the result
      // is 39.
      return NullableLongConverter.INSTANCE.allocationSize(cookie.expiresUnixSeconds) + total;
   }

   @NonNull
   public WebsiteSessionCookie liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsiteSessionCookie liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull WebsiteSessionCookie cookie) {
      return lowerIntoRustBuffer(cookie);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WebsiteSessionCookie cookie) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, cookie);
   }

   @Override
   @NonNull
   public WebsiteSessionCookie read(@NonNull ByteBuffer buffer) {
      FfiConverterString strings;
      // Arguments are evaluated left to right, so the first string read goes into the first
      // constructor argument, the second string into the next, and the nullable long is read last.
      // This is exactly the order write emits. The strings local is assigned in the first argument
      // and reused in the second.
      return new WebsiteSessionCookie((strings = FfiConverterString.INSTANCE).read(buffer), strings.read(buffer), NullableLongConverter.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((WebsiteSessionCookie) o);
   }

   public void write(@NonNull WebsiteSessionCookie cookie, @NonNull ByteBuffer buffer) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.write(cookie.domain, buffer);
      strings.write(cookie.value, buffer);
      // The expiry must come after both strings; read takes the nullable long from this position.
      NullableLongConverter.INSTANCE.write(cookie.expiresUnixSeconds, buffer);
   }

   public ThreePartRecordConverter(int i) {
   }
}
