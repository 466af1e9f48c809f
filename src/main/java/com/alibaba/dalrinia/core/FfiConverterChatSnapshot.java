/*
 * Serializes DesktopRemoteDraftReceipt records for the native boundary by writing each field in a
 * fixed order with that field's own converter. read rebuilds a record by reading the fields in the
 * same order. allocationSize adds up the same per-field sizes so the buffer size matches what
 * write produces. The lift and lower entry points go through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.DesktopRemoteDraftReceipt;
import android.annotation.NonNull;

public final class FfiConverterChatSnapshot implements FfiConverter {
   @NonNull
   public static final FfiConverterChatSnapshot INSTANCE = new FfiConverterChatSnapshot(0);

   public FfiConverterChatSnapshot() {}

   @Override
   public DesktopRemoteDraftReceipt lift(RustBuffer.ByValue value) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteDraftReceipt)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((DesktopRemoteDraftReceipt)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((DesktopRemoteDraftReceipt)value);
   }

   @Override
   public DesktopRemoteDraftReceipt liftFfi(Object value) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DesktopRemoteDraftReceipt liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Must count exactly the fields that write emits: six converter-sized fields, the flag, and the
    * trailing text. Adding a field means updating this method, write and read together.
    */
   public long allocationSize(@NonNull DesktopRemoteDraftReceipt value) {
      value.getClass();
      // the promptAccepted flag takes a single byte
      return StringRecordConverter.INSTANCE.allocationSize(value.target) + FfiConverterString.INSTANCE.allocationSize(value.sessionId) + OptionalDesktopRemoteSessionRefConverter.INSTANCE.allocationSize(value.reference) + OptionalDesktopSessionConverter.INSTANCE.allocationSize(value.session) + StringConverter.INSTANCE.allocationSize(value.initialPromptId) + StringConverter.INSTANCE.allocationSize(value.initialTurnId) + 1L + FfiConverterString.INSTANCE.allocationSize(value.text);
   }

   @NonNull
   public DesktopRemoteDraftReceipt liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public DesktopRemoteDraftReceipt liftValueUnchecked(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull DesktopRemoteDraftReceipt v) {
      return this.lowerToRustBuffer(v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteDraftReceipt v) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
   }

   @Override
   @NonNull
   public DesktopRemoteDraftReceipt read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Arguments are evaluated left to right and each one consumes its bytes from buf, so their
      // order must mirror write exactly. The flag byte is read back through BooleanReader.
      return new DesktopRemoteDraftReceipt(
         StringRecordConverter.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         OptionalDesktopRemoteSessionRefConverter.INSTANCE.read(buf),
         OptionalDesktopSessionConverter.INSTANCE.read(buf),
         StringConverter.INSTANCE.read(buf),
         StringConverter.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         FfiConverterString.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((DesktopRemoteDraftReceipt)value);
   }

   /**
    * Field order: target, sessionId, reference, session, initialPromptId, initialTurnId,
    * promptAccepted, text. initialPromptId and initialTurnId use StringConverter, while sessionId
    * and text use FfiConverterString. Each field must use the same converter on the read and write
    * sides.
    */
   public void write(@NonNull DesktopRemoteDraftReceipt value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      StringRecordConverter.INSTANCE.write(value.target, buf);
      FfiConverterString.INSTANCE.write(value.sessionId, buf);
      OptionalDesktopRemoteSessionRefConverter.INSTANCE.write(value.reference, buf);
      OptionalDesktopSessionConverter.INSTANCE.write(value.session, buf);
      StringConverter.INSTANCE.write(value.initialPromptId, buf);
      StringConverter.INSTANCE.write(value.initialTurnId, buf);
      // true is written as 1 and false as 0.
      buf.put((byte)(value.promptAccepted ? 1 : 0));
      FfiConverterString.INSTANCE.write(value.text, buf);
   }

   public FfiConverterChatSnapshot(int marker) {}
}
