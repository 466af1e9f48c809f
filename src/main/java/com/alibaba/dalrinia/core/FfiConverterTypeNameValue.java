/*
 * Encodes a TemplateValue as its key string followed by its value, using FfiConverterString for
 * the key and ScheduleTemplateListConverter for the value. read and write visit the two fields in
 * the same order, and calculateSize adds their sizes. The Object-typed interface methods cast to
 * TemplateValue and forward to the typed ones, while lifting and lowering go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.TemplateValue;

public final class FfiConverterTypeNameValue implements FfiConverter {

   /**
    * Stateless shared instance, created in the static initializer at the end of the class.
    */
   @NonNull
   public static final FfiConverterTypeNameValue INSTANCE;

   public FfiConverterTypeNameValue() {
   }

   @Override
   public TemplateValue lift(RustBuffer.ByValue value) {
      return (TemplateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TemplateValue) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((TemplateValue) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return calculateSize((TemplateValue) value);
   }

   @Override
   public Object liftObject(Object value) {
      return (TemplateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftChecked(RustBuffer.ByValue value) {
      return (TemplateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The total is the key's encoded size plus the value's encoded size, with no tag or count
    * added. A 9-byte key and a 21-byte value give 30.
    */
   public long calculateSize(@NonNull TemplateValue templateValue) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      long stringSize = stringConverter.calculateSize(templateValue.key);
      ScheduleTemplateListConverter nameValueConverter = ScheduleTemplateListConverter.INSTANCE;
      long nameValueSize = nameValueConverter.calculateSize(templateValue.value);
      return nameValueSize + stringSize;
   }

   @NonNull
   public TemplateValue liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public TemplateValue liftFromRustBufferHandle(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull TemplateValue value) {
      return lowerIntoBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TemplateValue templateValue) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, templateValue);
   }

   @Override
   @NonNull
   public TemplateValue read(@NonNull ByteBuffer byteBuffer) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      // The key has to be read before the value, because write puts it first and each read
      // advances the buffer position.
      String key = stringConverter.read(byteBuffer);
      ScheduleTemplateListConverter nameValueConverter = ScheduleTemplateListConverter.INSTANCE;
      // The value is read inside the constructor call, after key has been read on the line above,
      // so the field order on the wire is preserved.
      return new TemplateValue(key, nameValueConverter.read(byteBuffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoBuffer((TemplateValue) value);
   }

   /**
    * The write order, key then value, is the order read depends on; swapping these calls would
    * misparse every TemplateValue.
    */
   public void write(@NonNull TemplateValue value, @NonNull ByteBuffer buf) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      stringConverter.write(value.key, buf);
      ScheduleTemplateListConverter nameValueConverter = ScheduleTemplateListConverter.INSTANCE;
      nameValueConverter.write(value.value, buf);
   }

   /**
    * Used only by the static block; the int parameter is ignored.
    */
   public FfiConverterTypeNameValue(int marker) {
   }

   static {
      INSTANCE = new FfiConverterTypeNameValue(0);
   }
}
