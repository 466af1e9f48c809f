/*
 * Serialises an ExpertSuiteUseReference record field by field into a RustBuffer byte stream and
 * back. The six strings requestId, resourceId, origin, displayName, protocolName and marker go
 * through FfiConverterString. content follows through ChatArtifactListConverter, and
 * insertedSeparator comes last through StringConverter. write, read and allocationSize must visit
 * the fields in this order with these converters, because the stream carries no field names; any
 * mismatch shifts every later field. The Object-typed overrides cast and delegate to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatComposerDraftContent;
import unnamed.ExpertSuiteUseReference;
import android.annotation.NonNull;

public final class RecordConverter4 implements FfiConverterRustBuffer {
   @NonNull
   public static final RecordConverter4 INSTANCE = new RecordConverter4(0);

   public RecordConverter4() {
   }

   @Override
   public ExpertSuiteUseReference lift(RustBuffer.ByValue value) {
      return (ExpertSuiteUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteUseReference) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ExpertSuiteUseReference) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ExpertSuiteUseReference) value);
   }

   @Override
   public Object liftValue(Object value) {
      return (ExpertSuiteUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ExpertSuiteUseReference liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ExpertSuiteUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ExpertSuiteUseReference value) {
      // The sum of each field's encoded size, one term per value that write emits. A field added
      // to write but not here would make the total too small for the bytes written.
      return FfiConverterString.INSTANCE.allocationSize(value.requestId) + FfiConverterString.INSTANCE.allocationSize(value.resourceId) + FfiConverterString.INSTANCE.allocationSize(value.origin) + FfiConverterString.INSTANCE.allocationSize(value.displayName) + FfiConverterString.INSTANCE.allocationSize(value.protocolName) + FfiConverterString.INSTANCE.allocationSize(value.marker) + ChatArtifactListConverter.INSTANCE.allocationSize(value.content) + StringConverter.INSTANCE.allocationSize(value.insertedSeparator);
   }

   @NonNull
   public ExpertSuiteUseReference liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ExpertSuiteUseReference liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@NonNull ExpertSuiteUseReference value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ExpertSuiteUseReference value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ExpertSuiteUseReference read(@NonNull ByteBuffer buf) {
      // Each read consumes one field's bytes and advances buf, so these assignments must stay in
      // write's order; swapping two would give their values to the wrong fields.
      String requestId = FfiConverterString.INSTANCE.read(buf);
      String resourceId = FfiConverterString.INSTANCE.read(buf);
      String origin = FfiConverterString.INSTANCE.read(buf);
      String displayName = FfiConverterString.INSTANCE.read(buf);
      String protocolName = FfiConverterString.INSTANCE.read(buf);
      String marker = FfiConverterString.INSTANCE.read(buf);
      // content is sized, written and read by ChatArtifactListConverter, and the content passes
      // straight to the constructor.
      ChatComposerDraftContent content = ChatArtifactListConverter.INSTANCE.read(buf);
      // Java evaluates constructor arguments left to right, and the inline StringConverter read
      // comes last, so it consumes the bytes that follow content, which is where write put them.
      return new ExpertSuiteUseReference(requestId, resourceId, origin, displayName, protocolName, marker, content, StringConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ExpertSuiteUseReference) value);
   }

   public void write(@NonNull ExpertSuiteUseReference value, @NonNull ByteBuffer buf) {
      // requestId is written first, because read expects it at the start of the record.
      FfiConverterString.INSTANCE.write(value.requestId, buf);
      FfiConverterString.INSTANCE.write(value.resourceId, buf);
      FfiConverterString.INSTANCE.write(value.origin, buf);
      FfiConverterString.INSTANCE.write(value.displayName, buf);
      FfiConverterString.INSTANCE.write(value.protocolName, buf);
      FfiConverterString.INSTANCE.write(value.marker, buf);
      // content sits between marker and insertedSeparator in the stream, the same place read and
      // allocationSize handle it.
      ChatArtifactListConverter.INSTANCE.write(value.content, buf);
      // insertedSeparator goes through StringConverter.INSTANCE rather than FfiConverterString.
      // read and allocationSize use that same converter for it.
      StringConverter.INSTANCE.write(value.insertedSeparator, buf);
   }

   /**
    * The argument is ignored; INSTANCE is built through this constructor.
    */
   public RecordConverter4(int unused) {
   }
}
