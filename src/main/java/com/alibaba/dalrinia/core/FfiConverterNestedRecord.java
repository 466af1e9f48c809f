/*
 * Serializes NestedRecord values as six consecutive fields: two strings, an optional nested
 * object, a nullable boolean, an optional value and a final string. Each field is handled by its
 * own converter singleton. writeRecord, read and computeSize all visit the fields in that same
 * order, and that shared order is the layout contract, so a change in one method must be made in
 * the other two. The lift and lower calls cast their argument and pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NestedRecord;
import android.annotation.NonNull;

public final class FfiConverterNestedRecord implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterNestedRecord INSTANCE = new FfiConverterNestedRecord();

   public FfiConverterNestedRecord() {
   }

   @Override
   public NestedRecord lift(RustBuffer.ByValue value) {
      return (NestedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NestedRecord)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((NestedRecord)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((NestedRecord)value);
   }

   @Override
   public NestedRecord liftFfi(Object value) {
      return (NestedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public NestedRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return (NestedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Adds each field's size to the running sum of the fields before it. The total matches what
    * writeRecord emits only while each converter's size method agrees with that converter's write
    * method.
    */
   public long computeSize(@NonNull NestedRecord value) {
      long sizeForFirstText = StringConverter.INSTANCE.size(value.firstText);
      long sizeForSecondText = StringConverter.INSTANCE.size(value.secondText) + sizeForFirstText;
      long sizeForNestedObject = FfiConverterOptionalNestedObject.INSTANCE.serializedSize(value.nestedObject) + sizeForSecondText;
      long sizeForOptionalFlag = NullableBooleanConverter.INSTANCE.allocationSize(value.optionalFlag) + sizeForNestedObject;
      long sizeForOptionalValue = OptionalValueConverter.INSTANCE.allocationSize(value.optionalValue) + sizeForOptionalFlag;
      return StringConverter.INSTANCE.size(value.lastText) + sizeForOptionalValue;
   }

   @NonNull
   public NestedRecord liftHelper(@NonNull RustBuffer.ByValue value) {
      return (NestedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public NestedRecord liftRawHelper(@NonNull RustBuffer.ByValue rbuf) {
      return (NestedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull NestedRecord value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerHelper(@NonNull NestedRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public NestedRecord read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the six reads pull fields from the
      // buffer in the order writeRecord put them there.
      return new NestedRecord(StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterOptionalNestedObject.INSTANCE.read(buf), NullableBooleanConverter.INSTANCE.read(buf), OptionalValueConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((NestedRecord)value);
   }

   public void writeRecord(@NonNull NestedRecord value, @NonNull ByteBuffer buf) {
      StringConverter.INSTANCE.write(value.firstText, buf);
      StringConverter.INSTANCE.write(value.secondText, buf);
      // The three optional fields go straight to their converters, with no null check in this
      // method.
      FfiConverterOptionalNestedObject.INSTANCE.writeTo(value.nestedObject, buf);
      NullableBooleanConverter.INSTANCE.write(value.optionalFlag, buf);
      OptionalValueConverter.INSTANCE.writeValue(value.optionalValue, buf);
      StringConverter.INSTANCE.write(value.lastText, buf);
   }

   /**
    * Ignores its int and builds the same stateless converter as the no-argument constructor.
    */
   public FfiConverterNestedRecord(int i) {
   }
}
