/*
 * Passes SkillMarketSubscription objects across the boundary as native handles rather than as
 * serialized fields. lower returns a JNA Pointer from cloneHandle, and write stores that pointer's
 * address as an 8-byte long. read and liftPointer wrap an address or a Pointer in a new
 * SkillMarketSubscription. Unlike the converters that implement FfiConverterRustBuffer, this one
 * implements FfiConverter directly, so liftFfi expects a Pointer, not a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterSkillMarketSubscription implements FfiConverter {
   @NonNull
   public static final FfiConverterSkillMarketSubscription INSTANCE = new FfiConverterSkillMarketSubscription();

   public FfiConverterSkillMarketSubscription() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillMarketSubscription)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // The cast selects the typed write overload, so this is not a recursive call.
      this.write((SkillMarketSubscription)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      this.computeSize((SkillMarketSubscription)value);
      return 8L;
   }

   @Override
   public Object liftFfi(Object value) {
      return this.liftPointer((Pointer)value);
   }

   @Override
   public SkillMarketSubscription liftFromRustBuffer(RustBuffer.ByValue value) {
      return (SkillMarketSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // a handle is written as one 8-byte pointer
   public long computeSize(@NonNull SkillMarketSubscription value) {
      return 8L;
   }

   @NonNull
   public SkillMarketSubscription liftPointer(@NonNull Pointer pointer) {
      return new SkillMarketSubscription(pointer);
   }

   @NonNull
   public SkillMarketSubscription liftRawHelper(@NonNull RustBuffer.ByValue rbuf) {
      return (SkillMarketSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Pointer lower(@NonNull SkillMarketSubscription value) {
      // Each lowering calls cloneHandle again, so lowering the same object twice produces two
      // separate cloneHandle results.
      return value.cloneHandle();
   }

   @NonNull
   public RustBuffer.ByValue lowerHelper(@NonNull SkillMarketSubscription value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public SkillMarketSubscription read(@NonNull ByteBuffer buf) {
      // The long read here is the address that write stored with putLong, rebuilt as a Pointer.
      Pointer p = new Pointer(buf.getLong());
      return new SkillMarketSubscription(p);
   }

   @Override
   public Object lower(Object value) {
      return this.lower((SkillMarketSubscription)value);
   }

   public void write(@NonNull SkillMarketSubscription value, @NonNull ByteBuffer buf) {
      buf.putLong(Pointer.nativeValue(value.cloneHandle()));
   }

   public FfiConverterSkillMarketSubscription(int i) {
   }
}
