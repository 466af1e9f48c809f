/*
 * Turns a UriLoadRequest into bytes and back as two fields: first the policy through
 * FfiConverterDataLoadingPolicy, then the uri through StringConverter. read and writeValue must
 * keep that order, since fields are taken from the buffer by position. The interface methods that
 * take Object cast and pass the value on to the typed methods. Whole RustBuffer values go through
 * the FfiConverter.DefaultImpls helpers with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.UriLoadRequest;

public final class UriLoadRequestConverter implements FfiConverter {
   @NonNull
   public static final UriLoadRequestConverter INSTANCE = new UriLoadRequestConverter(0);

   public UriLoadRequestConverter() {
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((UriLoadRequest)value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue value) {
      return (UriLoadRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public UriLoadRequest liftFfi(Object value) {
      return (UriLoadRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public UriLoadRequest lift(RustBuffer.ByValue value) {
      return (UriLoadRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull UriLoadRequest value) {
      // A null request throws NullPointerException before any size is worked out.
      value.getClass();
      FfiConverterDataLoadingPolicy policyConverter = FfiConverterDataLoadingPolicy.INSTANCE;
      policyConverter.sizeOf(value.policy);
      StringConverter uriConverter = StringConverter.INSTANCE;
      // The result is the uri size plus a fixed 4 bytes, so a uri of size 25 gives 29.
      return uriConverter.size(value.uri) + 4L;
   }

   @NonNull
   public UriLoadRequest liftValue(@NonNull RustBuffer.ByValue value) {
      return (UriLoadRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public UriLoadRequest liftValueAlt(@NonNull RustBuffer.ByValue value) {
      return (UriLoadRequest)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((UriLoadRequest)value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull UriLoadRequest value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAlt(@NonNull UriLoadRequest value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public UriLoadRequest read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // The policy is read first and the uri second, matching the order used in writeValue.
      return new UriLoadRequest(FfiConverterDataLoadingPolicy.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((UriLoadRequest)value, buf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UriLoadRequest)value);
   }

   public void writeValue(@NonNull UriLoadRequest value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterDataLoadingPolicy policyConverter = FfiConverterDataLoadingPolicy.INSTANCE;
      // The policy must be written before the uri, because read takes it from the buffer first.
      policyConverter.writeTo(value.policy, buf);
      StringConverter uriConverter = StringConverter.INSTANCE;
      uriConverter.write(value.uri, buf);
   }

   public UriLoadRequestConverter(int i) {
   }
}
