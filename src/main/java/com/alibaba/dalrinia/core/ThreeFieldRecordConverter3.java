/*
 * Serializes a ConnectorGroup as name, uri and a list of rows, in that order. Each field uses its
 * own converter: FfiConverterString for name, StringConverter for uri and
 * FfiConverterSequenceTypeConnectorsRow for rows. computeSize adds the three sizes, and
 * allocationSize returns that sum. read and write call the same three converters in the same
 * order. RustBuffer lifting and lowering pass this converter to FfiConverter.DefaultImpls, and the
 * Object overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConnectorGroup;
import android.annotation.NonNull;

public final class ThreeFieldRecordConverter3 implements FfiConverter {
   @NonNull
   public static final ThreeFieldRecordConverter3 INSTANCE = new ThreeFieldRecordConverter3(0);

   public ThreeFieldRecordConverter3() {
   }

   public long computeSize(@NonNull ConnectorGroup value) {
      value.getClass();
      long size = FfiConverterString.INSTANCE.computeSize(value.name);
      // uri is sized by StringConverter, a different converter from the one used for name,
      // matching the converter that write uses for uri.
      long total = StringConverter.INSTANCE.size(value.uri) + size;
      // The list's size comes from the sequence converter, so the total grows with the number and
      // content of rows.
      return FfiConverterSequenceTypeConnectorsRow.INSTANCE.allocationSizeOfList(value.rows) + total;
   }

   @NonNull
   public ConnectorGroup liftValue(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ConnectorGroup liftValueCompat(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ConnectorGroup value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ConnectorGroup value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ConnectorGroup read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Java evaluates constructor arguments left to right, so the bytes are consumed as name,
      // uri, rows; reordering these arguments would hand fields the wrong bytes.
      return new ConnectorGroup(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
            FfiConverterSequenceTypeConnectorsRow.INSTANCE.read(buf));
   }

   public void write(@NonNull ConnectorGroup value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterString.INSTANCE.write(value.name, buf);
      StringConverter.INSTANCE.write(value.uri, buf);
      // Rows go last through writeList, matching the read of the sequence at the end.
      FfiConverterSequenceTypeConnectorsRow.INSTANCE.writeList(value.rows, buf);
   }

   @Override
   public ConnectorGroup lift(RustBuffer.ByValue value) {
      return (ConnectorGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ConnectorGroup liftFfi(Object value) {
      return (ConnectorGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ConnectorGroup) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorGroup) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ConnectorGroup) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ConnectorGroup) value);
   }

   @Override
   public ConnectorGroup liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ConnectorGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public ThreeFieldRecordConverter3(int ignored) {
   }
}
