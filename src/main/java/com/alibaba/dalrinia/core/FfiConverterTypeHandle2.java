package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Carries a ChatModelSelectionBridge as a native pointer rather than as its fields, so its
 * serialized form is always 8 bytes.
 */
public final class FfiConverterTypeHandle2 implements FfiConverter {
   @NonNull3
   public static final FfiConverterTypeHandle2 INSTANCE = new FfiConverterTypeHandle2(0);

   public FfiConverterTypeHandle2() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelSelectionBridge) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatModelSelectionBridge) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      sizeOf((ChatModelSelectionBridge) value);
      return 8L;
   }

   @Override
   public Object lift(Object value) {
      return lift((Pointer) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull3 ChatModelSelectionBridge value) {
      return 8L;
   }

   @NonNull3
   public ChatModelSelectionBridge lift(@NonNull3 Pointer pointer) {
      return new ChatModelSelectionBridge(pointer);
   }

   @NonNull3
   public ChatModelSelectionBridge liftFromBuffer(@NonNull3 RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public Pointer lower(@NonNull3 ChatModelSelectionBridge value) {
      // Passes the result of clonePointer, not the object's stored pointer. write() does the same.
      return value.clonePointer();
   }

   @NonNull3
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 ChatModelSelectionBridge value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public ChatModelSelectionBridge read(@NonNull3 ByteBuffer buf) {
      // The 8-byte value is wrapped in a new bridge without any check.
      return new ChatModelSelectionBridge(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object value) {
      return lower((ChatModelSelectionBridge) value);
   }

   public void write(@NonNull3 ChatModelSelectionBridge value, @NonNull3 ByteBuffer buf) {
      // Stored as the pointer's 64-bit native address, which matches the 8 bytes computeSize
      // reports.
      buf.putLong(Pointer.nativeValue(value.clonePointer()));
   }

   public FfiConverterTypeHandle2(int i) {
   }
}
