/*
 * The seven strings sit in a fixed order: appVersion, build, systemName, systemVersion,
 * deviceModel, environment, then language, each sized, written and read by FfiConverterString.
 * With no separators or names between them, field order is the whole contract: computeSize, write
 * and read must list the same fields in the same order. Whole-buffer lift and lower go through
 * FfiConverter.DefaultImpls with this converter, and INSTANCE holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.FeedbackDevicePayload;

/**
 * Converts FeedbackDevicePayload to and from the byte layout shared with the native side: its seven
 * string fields back to back, with no tag or count in front.
 */
public final class SevenFieldRecordConverter implements FfiConverter {
   @NonNull
   public static final SevenFieldRecordConverter INSTANCE = new SevenFieldRecordConverter(0);

   public SevenFieldRecordConverter() {
   }

   @Override
   public FeedbackDevicePayload lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackDevicePayload)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((FeedbackDevicePayload)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // Casts the Object argument and sums the seven string sizes through computeSize.
      return this.computeSize((FeedbackDevicePayload)value);
   }

   @Override
   public FeedbackDevicePayload liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public FeedbackDevicePayload liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull FeedbackDevicePayload record) {
      // The total is simply the sum of the seven per-string sizes FfiConverterString reports; for
      // example, seven strings reporting 10 bytes each give 70. Adding a field means adding its
      // size here as well as in write and read.
      return FfiConverterString.INSTANCE.computeSize(record.appVersion) + FfiConverterString.INSTANCE.computeSize(record.build) + FfiConverterString.INSTANCE.computeSize(record.systemName) + FfiConverterString.INSTANCE.computeSize(record.systemVersion) + FfiConverterString.INSTANCE.computeSize(record.deviceModel) + FfiConverterString.INSTANCE.computeSize(record.environment) + FfiConverterString.INSTANCE.computeSize(record.language);
   }

   @NonNull
   public FeedbackDevicePayload liftValue(@NonNull RustBuffer.ByValue value) {
      return (FeedbackDevicePayload)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public FeedbackDevicePayload liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (FeedbackDevicePayload)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull FeedbackDevicePayload record) {
      // The cast to Object chooses the Object overload, so this does not recurse.
      return this.lowerToRustBuffer((Object)record);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull FeedbackDevicePayload record) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
   }

   @Override
   @NonNull
   public FeedbackDevicePayload read(@NonNull ByteBuffer buffer) {
      // Each read takes the next string from the buffer, and Java passes constructor arguments
      // left to right, so the first string written (appVersion) becomes the first argument; the
      // FeedbackDevicePayload constructor's parameter order must follow write's field order.
      return new FeedbackDevicePayload(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(FeedbackDevicePayload)value);
   }

   public void write(@NonNull FeedbackDevicePayload record, @NonNull ByteBuffer buffer) {
      // The seven writes must keep this order, which read's argument order mirrors; swapping two
      // lines would exchange those fields' values after a round trip.
      FfiConverterString.INSTANCE.write(record.appVersion, buffer);
      FfiConverterString.INSTANCE.write(record.build, buffer);
      FfiConverterString.INSTANCE.write(record.systemName, buffer);
      FfiConverterString.INSTANCE.write(record.systemVersion, buffer);
      FfiConverterString.INSTANCE.write(record.deviceModel, buffer);
      FfiConverterString.INSTANCE.write(record.environment, buffer);
      FfiConverterString.INSTANCE.write(record.language, buffer);
   }

   public SevenFieldRecordConverter(int unused) {
   }
}
