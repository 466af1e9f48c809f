/*
 * Serializes ChatFailureCard records to and from a ByteBuffer as six fields in a fixed order: id,
 * title, failure, presentation, audience and actions, each handed to its own field converter. The
 * typed write, read and computeSize carry the format. The lift and lower methods pass this
 * converter to FfiConverter.DefaultImpls. The Object-typed overrides only cast and forward, so an
 * argument of the wrong type fails with a ClassCastException. write, read and computeSize must
 * change together: read consumes fields in the order write emits them, and the byte count must
 * match what write puts.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatFailureCard;
import android.annotation.NonNull;

public final class ChartConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChartConverter INSTANCE = new ChartConverter(0);

   public ChartConverter() {
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFailureCard) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatFailureCard) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ChatFailureCard) value);
   }

   @Override
   public ChatFailureCard lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatFailureCard liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Adds the variable-length sizes of id, title, audience and actions. The sizeOf results for
    * failure and presentation are not used, so those two fields count only through the fixed 8
    * added below.
    */
   public long computeSize(@NonNull ChatFailureCard value) {
      long size = FfiConverterString.INSTANCE.computeSize(value.id);
      size += StringConverter.INSTANCE.computeSize(value.title);
      ChatFailureConverter.INSTANCE.sizeOf(value.failure);
      ChatFailureCardPresentationConverter.instance.sizeOf(value.presentation);
      // fixed sizes of the failure and presentation fields
      size += 8L;
      size += NullableChatFailureCardAudienceConverter.INSTANCE.computeSize(value.audience);
      return size + FfiConverterSequenceChatFailureCardAction.INSTANCE.computeSize(value.actions);
   }

   @NonNull
   public ChatFailureCard lift(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatFailureCard liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatFailureCard value) {
      // Goes through the Object-typed lowerIntoRustBuffer override, which casts back and calls
      // DefaultImpls, the same path lowerToRustBuffer takes.
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatFailureCard value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatFailureCard read(@NonNull ByteBuffer buf) {
      // Java evaluates arguments left to right, so each converter reads its field from where the
      // previous one stopped; this order must stay the same as in write.
      return new ChatFailureCard(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), ChatFailureConverter.INSTANCE.read(buf), ChatFailureCardPresentationConverter.instance.read(buf), NullableChatFailureCardAudienceConverter.INSTANCE.read(buf), FfiConverterSequenceChatFailureCardAction.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatFailureCard) value);
   }

   public void write(@NonNull ChatFailureCard value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.id, buf);
      StringConverter.INSTANCE.write(value.title, buf);
      ChatFailureConverter.INSTANCE.write(value.failure, buf);
      ChatFailureCardPresentationConverter.instance.write(value.presentation, buf);
      NullableChatFailureCardAudienceConverter.INSTANCE.write(value.audience, buf);
      FfiConverterSequenceChatFailureCardAction.INSTANCE.write(value.actions, buf);
   }

   /**
    * Builds INSTANCE; its int argument is ignored.
    */
   public ChartConverter(int i) {
   }
}
