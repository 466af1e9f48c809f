/*
 * Turns a Submission into bytes and back as six fields in a fixed order: id, context, text, model,
 * references and options. Each field goes through its own converter. sizeOf, read and writeValue
 * each walk that same order, so adding or moving a field means changing all three together. The
 * interface methods that take Object cast and forward to the typed methods. Whole RustBuffer
 * values are lifted and lowered by FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.Submission;

public final class SubmissionConverter implements FfiConverter {
   @NonNull
   public static final SubmissionConverter INSTANCE = new SubmissionConverter(0);

   public SubmissionConverter() {
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((Submission)value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue value) {
      return (Submission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public Submission liftFfi(Object value) {
      return (Submission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Submission lift(RustBuffer.ByValue value) {
      return (Submission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull Submission value) {
      // A null submission throws NullPointerException before any field is sized.
      value.getClass();
      // The total is the sum of the six field sizes. For example, id 12, context 8, text 30, model
      // 10, references 4 and options 4 give 68.
      return 0L
         + FfiConverterString.INSTANCE.computeSize(value.id)
         + ChatComposerContextConverter.INSTANCE.sizeOf(value.context)
         + FfiConverterString.INSTANCE.computeSize(value.text)
         + FfiConverterString.INSTANCE.computeSize(value.model)
         + ChatComposerFileReferenceListConverter.INSTANCE.allocationSize(value.references)
         + FfiConverterMapStringString.Instance.allocationSize(value.options);
   }

   @NonNull
   public Submission liftValue(@NonNull RustBuffer.ByValue value) {
      return (Submission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Submission liftValueAlt(@NonNull RustBuffer.ByValue value) {
      return (Submission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Submission)value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull Submission value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAlt(@NonNull Submission value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public Submission read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Java evaluates constructor arguments from left to right, so the reads happen in write
      // order. The three string reads are told apart only by their position.
      return new Submission(
         FfiConverterString.INSTANCE.read(buf),
         ChatComposerContextConverter.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         ChatComposerFileReferenceListConverter.INSTANCE.read(buf),
         FfiConverterMapStringString.Instance.read(buf)
      );
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((Submission)value, buf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Submission)value);
   }

   public void writeValue(@NonNull Submission value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterString.INSTANCE.write(value.id, buf);
      // Context is written with writeInto but sized with sizeOf and parsed with read, so these
      // three must agree on its layout.
      ChatComposerContextConverter.INSTANCE.writeInto(value.context, buf);
      FfiConverterString.INSTANCE.write(value.text, buf);
      FfiConverterString.INSTANCE.write(value.model, buf);
      // References are written with writeTo, sized with allocationSize and parsed with read, so
      // all three must produce the same bytes.
      ChatComposerFileReferenceListConverter.INSTANCE.writeTo(value.references, buf);
      FfiConverterMapStringString.Instance.write(value.options, buf);
   }

   public SubmissionConverter(int i) {
   }
}
