package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes an object handle across the boundary as its raw native pointer value, which is 8 bytes
 * wherever it appears.
 */
public final class FfiConverterSkillMarketSubscription implements FfiConverter {
   @NonNull3
   public static final FfiConverterSkillMarketSubscription INSTANCE = new FfiConverterSkillMarketSubscription();

   public FfiConverterSkillMarketSubscription() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillMarketSubscription)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((SkillMarketSubscription)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The computed size is discarded, because every value takes exactly 8 bytes.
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
   public long computeSize(@NonNull3 SkillMarketSubscription value) {
      return 8L;
   }

   @NonNull3
   public SkillMarketSubscription liftPointer(@NonNull3 Pointer pointer) {
      return new SkillMarketSubscription(pointer);
   }

   @NonNull3
   public SkillMarketSubscription liftRawHelper(@NonNull3 RustBuffer.ByValue rbuf) {
      return (SkillMarketSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull3
   public Pointer lower(@NonNull3 SkillMarketSubscription value) {
      // Lowering and write both go through cloneHandle, so the two paths hand over the same kind
      // of pointer.
      return value.cloneHandle();
   }

   @NonNull3
   public RustBuffer.ByValue lowerHelper(@NonNull3 SkillMarketSubscription value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public SkillMarketSubscription read(@NonNull3 ByteBuffer buf) {
      // Reads the 8-byte address that write stored and wraps it in a new object directly, without
      // calling cloneHandle.
      Pointer p = new Pointer(buf.getLong());
      return new SkillMarketSubscription(p);
   }

   @Override
   public Object lower(Object value) {
      return this.lower((SkillMarketSubscription)value);
   }

   public void write(@NonNull3 SkillMarketSubscription value, @NonNull3 ByteBuffer buf) {
      buf.putLong(Pointer.nativeValue(value.cloneHandle()));
   }

   public FfiConverterSkillMarketSubscription(int i) {
   }
}
