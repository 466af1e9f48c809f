/*
 * Encodes an ExpertSuiteDetail record as five fields in a fixed order: card, the commands
 * sequence, the skills sequence, readmeContent and readmeContentCn. Each field is handled by its
 * own converter. computeSize, read and write all visit the fields in that same order, so the bytes
 * written can be read back field by field. The Object-typed overrides cast and forward to the
 * typed methods, and one INSTANCE is built in the static initializer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteDetail;
import android.annotation.NonNull;

public final class FfiConverterTypeRecord2 implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeRecord2 INSTANCE;

   public FfiConverterTypeRecord2() {}

   @Override
   public Object liftValue(RustBuffer.ByValue value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteDetail)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      write((ExpertSuiteDetail)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ExpertSuiteDetail)value);
   }

   @Override
   public ExpertSuiteDetail lift(Object value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull ExpertSuiteDetail detail) {
      detail.getClass();
      // The card's size comes from ExpertSuiteCardConverter.calculateSize, not a computeSize
      // method, and the other four field sizes are added onto it.
      long size = ExpertSuiteCardConverter.INSTANCE.calculateSize(detail.card);
      size = FfiConverterSequenceTypeExpertSuiteCommandRow.INSTANCE.computeSize(detail.commands) + size;
      size = FfiConverterSequenceTypeExpertSuiteSkillRow.INSTANCE.computeSize(detail.skills) + size;
      // The same StringConverter reference sizes both readme strings, and the result is the sum of
      // all five field sizes.
      StringConverter uriConverter = StringConverter.INSTANCE;
      size = uriConverter.computeSize(detail.readmeContent) + size;
      return uriConverter.computeSize(detail.readmeContentCn) + size;
   }

   @NonNull
   public ExpertSuiteDetail lift(@NonNull RustBuffer.ByValue value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ExpertSuiteDetail liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ExpertSuiteDetail detail) {
      return lowerIntoRustBuffer(detail);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ExpertSuiteDetail detail) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, detail);
   }

   @Override
   @NonNull
   public ExpertSuiteDetail read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      StringConverter uriConverter;
      // The assignment to uriConverter happens while the fourth argument is evaluated, before the
      // fifth uses it. With left-to-right evaluation, the five reads run in the same order that
      // write emits the fields.
      return new ExpertSuiteDetail(ExpertSuiteCardConverter.INSTANCE.read(buffer), FfiConverterSequenceTypeExpertSuiteCommandRow.INSTANCE.read(buffer), FfiConverterSequenceTypeExpertSuiteSkillRow.INSTANCE.read(buffer), (uriConverter = StringConverter.INSTANCE).read(buffer), uriConverter.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ExpertSuiteDetail)value);
   }

   public void write(@NonNull ExpertSuiteDetail detail, @NonNull ByteBuffer buffer) {
      detail.getClass();
      buffer.getClass();
      // The card goes first, then both sequences; read depends on this exact order because the
      // fields carry no tags.
      ExpertSuiteCardConverter.INSTANCE.write(detail.card, buffer);
      FfiConverterSequenceTypeExpertSuiteCommandRow.INSTANCE.write(detail.commands, buffer);
      FfiConverterSequenceTypeExpertSuiteSkillRow.INSTANCE.write(detail.skills, buffer);
      StringConverter uriConverter = StringConverter.INSTANCE;
      // Both readme fields use StringConverter, with readmeContent written before readmeContentCn.
      uriConverter.write(detail.readmeContent, buffer);
      uriConverter.write(detail.readmeContentCn, buffer);
   }

   /**
    * Used by the static initializer to create INSTANCE.
    */
   public FfiConverterTypeRecord2(int marker) {}

   static {
      FfiConverterTypeRecord2 instance = new FfiConverterTypeRecord2(0);
      INSTANCE = instance;
   }
}
