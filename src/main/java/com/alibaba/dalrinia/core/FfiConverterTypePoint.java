/*
 * Encodes an authentication request record as two strings back to back, attemptId first and state
 * second, each through FfiConverterString. Size is the sum of the two string sizes, read rebuilds
 * the record from two string reads, and write emits the fields in the same order. The Object-typed
 * overrides cast and forward to the typed methods. One INSTANCE is made in the static initializer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DingTalkAuthRequest;
import android.annotation.NonNull;

public final class FfiConverterTypePoint implements FfiConverter {
   @NonNull
   public static final FfiConverterTypePoint INSTANCE;

   public FfiConverterTypePoint() {}

   @Override
   public Object liftValue(RustBuffer.ByValue value) {
      return (DingTalkAuthRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DingTalkAuthRequest)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      write((DingTalkAuthRequest)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((DingTalkAuthRequest)value);
   }

   @Override
   public DingTalkAuthRequest lift(Object value) {
      return (DingTalkAuthRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return (DingTalkAuthRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull DingTalkAuthRequest request) {
      request.getClass();
      long attemptIdSize = FfiConverterString.INSTANCE.computeSize(request.attemptId);
      long stateSize = FfiConverterString.INSTANCE.computeSize(request.state);
      // The record has no header of its own, so its size is exactly the two string encodings added
      // together.
      return stateSize + attemptIdSize;
   }

   @NonNull
   public DingTalkAuthRequest lift(@NonNull RustBuffer.ByValue value) {
      return (DingTalkAuthRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DingTalkAuthRequest liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (DingTalkAuthRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull DingTalkAuthRequest request) {
      return lowerIntoRustBuffer(request);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull DingTalkAuthRequest request) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, request);
   }

   @Override
   @NonNull
   public DingTalkAuthRequest read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      // Java evaluates arguments left to right, so the first string read becomes the first
      // constructor argument. Since write puts attemptId before state, the constructor's
      // parameters must follow that order.
      return new DingTalkAuthRequest(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((DingTalkAuthRequest)value);
   }

   public void write(@NonNull DingTalkAuthRequest request, @NonNull ByteBuffer buffer) {
      request.getClass();
      buffer.getClass();
      // Changing this order requires changing read, because the two strings carry no field tags.
      FfiConverterString.INSTANCE.write(request.attemptId, buffer);
      FfiConverterString.INSTANCE.write(request.state, buffer);
   }

   /**
    * The static initializer uses this constructor for INSTANCE.
    */
   public FfiConverterTypePoint(int marker) {}

   static {
      FfiConverterTypePoint instance = new FfiConverterTypePoint(0);
      INSTANCE = instance;
   }
}
