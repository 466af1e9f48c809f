package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanByteReader;
import unnamed.BooleanReader;
import unnamed.ByteFlagReader;
import unnamed.ComplexRecord;
import unnamed.FlagReader;
import unnamed.NonNull3;

/**
 * Converter for ComplexRecord. Fields travel back to back with no tags, in this order: name,
 * title, uri, fallbackUri, flagA, flagB, enabled, label, description, tag, active, visible,
 * locked, status.
 */
public final class ComplexRecordConverter implements FfiConverter {
   @NonNull3
   public static final ComplexRecordConverter INSTANCE = new ComplexRecordConverter(0);

   public ComplexRecordConverter() {
   }

   @Override
   public ComplexRecord lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public ComplexRecord liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public ComplexRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * This must count every field that writeRecord puts. The fixed bytes total 8: 1 for enabled, 1
    * each for the three trailing flags, and 4 for the status. The strings and optionals vary in
    * size. A new field must be added here, in read, and in writeRecord.
    */
   public long allocationSizeRecord(@NonNull3 ComplexRecord value) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      long size = strings.computeSize(value.name);
      size = strings.computeSize(value.title) + size;
      StringConverter optionalStrings = StringConverter.INSTANCE;
      size = optionalStrings.size(value.uri) + size;
      size = optionalStrings.size(value.fallbackUri) + size;
      NullableBooleanConverter optionalBooleans = NullableBooleanConverter.INSTANCE;
      size = optionalBooleans.booleanAllocationSize(value.flagA) + size;
      size = optionalBooleans.booleanAllocationSize(value.flagB) + size;
      // one byte for the enabled flag
      size = strings.computeSize(value.label) + (size + 1L);
      size = strings.computeSize(value.description) + size;
      size = strings.computeSize(value.tag) + size;
      FfiConverterPendingIdentitySeatStatus.INSTANCE.computeSize(value.status);
      // the trailing flags and the status take a fixed 7 bytes
      return size + 7L;
   }

   @NonNull3
   public ComplexRecord liftRecord(@NonNull3 RustBuffer.ByValue buf) {
      return (ComplexRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull3
   public ComplexRecord liftRecordRaw(@NonNull3 RustBuffer.ByValue buf) {
      return (ComplexRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull3
   public RustBuffer.ByValue lowerRecordToBuffer(@NonNull3 ComplexRecord value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerRecordDirect(@NonNull3 ComplexRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public ComplexRecord read(@NonNull3 ByteBuffer buf) {
      // The argument order is the wire order and must match writeRecord field for field. Moving
      // one read shifts all the fields after it.
      return new ComplexRecord(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
            NullableBooleanConverter.INSTANCE.read(buf), NullableBooleanConverter.INSTANCE.read(buf),
            ByteFlagReader.read(BooleanConverter.INSTANCE, buf), FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
            BooleanReader.read(BooleanConverter.INSTANCE, buf), BooleanByteReader.read(buf, BooleanConverter.INSTANCE),
            FlagReader.read(buf, BooleanConverter.INSTANCE), FfiConverterPendingIdentitySeatStatus.INSTANCE.read(buf));
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSizeRecord((ComplexRecord)value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   /**
    * Each write below must stay in the order that read expects, because nothing on the wire
    * separates fields.
    */
   public void writeRecord(@NonNull3 ComplexRecord value, @NonNull3 ByteBuffer buf) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.write(value.name, buf);
      strings.write(value.title, buf);
      StringConverter optionalStrings = StringConverter.INSTANCE;
      optionalStrings.write(value.uri, buf);
      optionalStrings.write(value.fallbackUri, buf);
      NullableBooleanConverter optionalBooleans = NullableBooleanConverter.INSTANCE;
      optionalBooleans.writeBoolean(value.flagA, buf);
      optionalBooleans.writeBoolean(value.flagB, buf);
      // enabled sits between the optional flags and label, so moving it changes where every later
      // field starts.
      buf.put((byte)(value.enabled ? 1 : 0));
      strings.write(value.label, buf);
      strings.write(value.description, buf);
      strings.write(value.tag, buf);
      // These three flags are one byte each and come just before the status.
      buf.put((byte)(value.active ? 1 : 0));
      buf.put((byte)(value.visible ? 1 : 0));
      buf.put((byte)(value.locked ? 1 : 0));
      FfiConverterPendingIdentitySeatStatus.INSTANCE.write(value.status, buf);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((ComplexRecord)value, buf);
   }

   public ComplexRecordConverter(int i) {
   }
}
