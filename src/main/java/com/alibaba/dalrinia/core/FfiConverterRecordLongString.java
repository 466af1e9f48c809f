/*
 * Converts a ScheduledInstructionView to and from a byte buffer as three fields in a fixed order.
 * First comes the revision as an 8-byte long, then the content through ChatArtifactListConverter,
 * then readableText through FfiConverterString. write puts the fields in that order and read takes
 * them back in the same order. allocationSize adds up the same three parts, so all three methods
 * must change together if a field is added or moved. The lift and lower entry points hand this
 * converter to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduledInstructionView;

public final class FfiConverterRecordLongString implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterRecordLongString INSTANCE = new FfiConverterRecordLongString(0);

   public FfiConverterRecordLongString() {
   }

   @Override
   public ScheduledInstructionView lift(RustBuffer.ByValue value) {
      return (ScheduledInstructionView)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledInstructionView)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ScheduledInstructionView)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ScheduledInstructionView)value);
   }

   @Override
   public ScheduledInstructionView lift(Object value) {
      return (ScheduledInstructionView)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ScheduledInstructionView liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ScheduledInstructionView)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The size is the sum of the three field sizes. For example, content needing 12 bytes and text
    * needing 9 gives 12 + 8 + 9 = 29.
    */
   public long allocationSize(@NonNull ScheduledInstructionView value) {
      // The revision is a fixed 8-byte long.
      long size = ChatArtifactListConverter.INSTANCE.allocationSize(value.content) + 8L;
      return FfiConverterString.INSTANCE.allocationSize(value.readableText) + size;
   }

   @NonNull
   public ScheduledInstructionView liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduledInstructionView)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ScheduledInstructionView liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduledInstructionView)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduledInstructionView value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ScheduledInstructionView value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduledInstructionView read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments from left to right, so the long, the content and the
      // text are read in the order write stored them.
      return new ScheduledInstructionView(buf.getLong(), ChatArtifactListConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ScheduledInstructionView)value);
   }

   public void write(@NonNull ScheduledInstructionView value, @NonNull ByteBuffer buf) {
      // This field order must match read and allocationSize, or later fields would be decoded from
      // the wrong bytes.
      buf.putLong(value.revision);
      ChatArtifactListConverter.INSTANCE.write(value.content, buf);
      FfiConverterString.INSTANCE.write(value.readableText, buf);
   }

   public FfiConverterRecordLongString(int i) {
   }
}
