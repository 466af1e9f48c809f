/*
 * Serializes a LogEntry as six consecutive fields: level, message, target, the field list,
 * language and an optional source location, each through its own converter. read, write and
 * computeSize follow that same sequence, since the buffer marks no boundaries beyond what each
 * converter writes. Lift and lower on whole RustBuffers are delegated to FfiConverter.DefaultImpls
 * with this converter, and INSTANCE carries no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LogEntry;
import android.annotation.NonNull;

public final class SixFieldRecordConverter implements FfiConverter {
   @NonNull
   public static final SixFieldRecordConverter INSTANCE = new SixFieldRecordConverter(0);

   public SixFieldRecordConverter() {
   }

   @Override
   public LogEntry lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LogEntry)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((LogEntry)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((LogEntry)value);
   }

   @Override
   public LogEntry liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public LogEntry liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // The two enum fields always take 4 bytes each.
   public long computeSize(@NonNull LogEntry entry) {
      EnumConverter.INSTANCE.computeSize(entry.level);
      // Partial total: 4 for level plus the two strings and the field list, each sized by its own
      // converter.
      long size = 4L + FfiConverterString.INSTANCE.computeSize(entry.message) + FfiConverterString.INSTANCE.computeSize(entry.target) + LogFieldListConverter.INSTANCE.computeSize(entry.fields);
      LogLanguageConverter.INSTANCE.computeSize(entry.language);
      // Adds 4 for language and then the optional source location. With message, target, fields
      // and location reporting a, b, c and d bytes, the result is 8 + a + b + c + d; for 5, 6, 4
      // and 1 that is 24.
      return size + 4L + FfiConverterOptionalLogSourceLocation.INSTANCE.computeSize(entry.sourceLocation);
   }

   @NonNull
   public LogEntry liftValue(@NonNull RustBuffer.ByValue value) {
      return (LogEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public LogEntry liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (LogEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull LogEntry entry) {
      // Routes to the Object overload through the cast, not back into this method.
      return this.lowerToRustBuffer((Object)entry);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull LogEntry entry) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, entry);
   }

   @Override
   @NonNull
   public LogEntry read(@NonNull ByteBuffer buffer) {
      // Arguments are evaluated left to right, so the six reads consume the buffer in the order
      // write fills it: level, message, target, fields, language, source location.
      return new LogEntry(EnumConverter.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), LogFieldListConverter.INSTANCE.read(buffer), LogLanguageConverter.INSTANCE.read(buffer), FfiConverterOptionalLogSourceLocation.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(LogEntry)value);
   }

   public void write(@NonNull LogEntry entry, @NonNull ByteBuffer buffer) {
      // This order must match read's; moving a line would make read decode one field's bytes with
      // another field's converter.
      EnumConverter.INSTANCE.write(entry.level, buffer);
      FfiConverterString.INSTANCE.write(entry.message, buffer);
      FfiConverterString.INSTANCE.write(entry.target, buffer);
      LogFieldListConverter.INSTANCE.writeItems(entry.fields, buffer);
      LogLanguageConverter converter = LogLanguageConverter.INSTANCE;
      converter.writeValue(entry.language, buffer);
      // Written last, matching its last place in read.
      FfiConverterOptionalLogSourceLocation.INSTANCE.write(entry.sourceLocation, buffer);
   }

   public SixFieldRecordConverter(int unused) {
   }
}
